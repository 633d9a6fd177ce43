/*
 * Turns the retail cloud agent's content-sync broadcasts into ResObserver notifications. Completed
 * and aborted syncs clear Res's cache before observers hear about them. A content update clears
 * the cache only when the file was deleted. Null and unknown actions are ignored.
 */
package com.alvoro.retail.res.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvoro.retail.res.Res;
import com.alvoro.retail.res.ResObserver;

/**
 * Receives the content-sync broadcasts of the retail cloud agent and hands them on to the
 * content-sync observers registered with Res.
 */
public class ContentSyncReceiver extends BroadcastReceiver {
    private static final String TAG = ContentSyncReceiver.class.getSimpleName();

    public static final String ACTION_SYNC_STARTED = "com.samsung.retailcloud.content.sync.STARTED";
    public static final String ACTION_SYNC_COMPLETED = "com.samsung.retailcloud.content.sync.COMPLETED";
    public static final String ACTION_SYNC_ABORTED = "com.samsung.retailcloud.content.sync.ABORTED";
    public static final String ACTION_CONTENT_UPDATE = "com.samsung.retailcloud.content.UPDATE";

    public interface ContentSyncObserver {
        void startedContentSync(String message);
        void abortedContentSync(String message);
        void completedContentSync(String message);
        void updatedContent(String contentCode, String message, boolean isSuccess);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action is dropped.
        if (action == null) {
            return;
        }
        Log.i(TAG, "##### onReceive : " + action);
        switch (action) {
            case ACTION_SYNC_STARTED:
                ResObserver.getInstance().notifyStartedContentSync(action);
                break;
            case ACTION_SYNC_COMPLETED:
                // Cleared first, so observers reacting to the notification load fresh content.
                Res.clearCache();
                ResObserver.getInstance().notifyCompletedContentSync(action);
                break;
            case ACTION_SYNC_ABORTED:
                Res.clearCache();
                ResObserver.getInstance().notifyAbortedContentSync(action);
                break;
            case ACTION_CONTENT_UPDATE:
                // filename may be null. A missing "deleted" extra counts as false, which reports a
                // successful update.
                String fileName = intent.getStringExtra("filename");
                boolean isDeleteAction = intent.getBooleanExtra("deleted", false);
                if (isDeleteAction) {
                    Res.clearCache();
                }
                // isSuccess is true for an update and false for a delete; the action string is
                // passed as the message.
                ResObserver.getInstance().notifyUpdatedContent(fileName, action, !isDeleteAction);
                break;
        }
    }
}
