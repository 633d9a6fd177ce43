/*
 * Announces a fragment switch to the rest of the app as a system broadcast, using the action and
 * extra keys defined in Consts. A lazily created singleton exposes the one sending method.
 */
package com.alvoro.retail.util;

import android.content.Context;
import android.content.Intent;

public class BroadcastMessage {

    private static final String logTag = BroadcastMessage.class.getSimpleName();
    private static volatile BroadcastMessage instance = null;

    public static BroadcastMessage getInstance() {
        if(instance == null){
            synchronized(AssetUtil.class){
                if(instance == null){
                    instance = new BroadcastMessage();
                }
            }
        }
        return instance;
    }

    private BroadcastMessage(){
    }

    public void sendFragmentChange(Context context, String from, String to, String reason)
    {
        try {
            // Receivers registered for ACTION_CHANGE_FRAGMENT read the previous fragment, next
            // fragment and cause under the three ARG keys. Any exception from sending is printed
            // and not rethrown, so callers get no sign of failure.
            Intent intent = new Intent(Consts.ACTION_CHANGE_FRAGMENT);
            intent.putExtra(Consts.ARG_PREVIOUS_FRAGMENT, from);
            intent.putExtra(Consts.ARG_NEXT_FRAGMENT, to);
            intent.putExtra(Consts.ARG_CHANGE_CAUSE, reason);
            context.sendBroadcast(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
