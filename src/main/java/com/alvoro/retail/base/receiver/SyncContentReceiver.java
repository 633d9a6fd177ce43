/*
 * Receives content-sync broadcasts and picks its work from the action string. When a sync
 * completes, it clears the Res cache and then starts unzipping the asset archives listed in
 * RetailBaseConst for the supported languages. An aborted sync only clears the cache, and an
 * update clears it only when the update reports a deleted file. The started action and any
 * unlisted action do nothing.
 */
package com.alvoro.retail.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvoro.retail.base.RetailApplication;
import com.alvoro.retail.base.util.RetailBaseConst;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.util.FileUtil;

@Deprecated
public class SyncContentReceiver extends BroadcastReceiver {
    private static final String TAG = SyncContentReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            // Nothing is cleared when a sync starts, so cached resources stay in use until it ends
            // or is aborted.
            case "com.samsung.retailcloud.content.sync.STARTED":
                break;
            case "com.samsung.retailcloud.content.sync.COMPLETED":
                // 동기화가 끝난신호를 받으면.
                Log.i(TAG, "SYNC COMPLETED");

                Res.clearCache();

                // The application context is passed on because the receiver's context is only
                // valid during onReceive.
                FileUtil.getInstance().startUnzipFiles(context.getApplicationContext(), RetailBaseConst.ZIP_ASSETS_LIST, RetailApplication.getSupportedLanguageList() );

                break;
            case "com.samsung.retailcloud.content.sync.ABORTED":
                // 동기화가 중단된 신호면.
                Log.e(TAG, "SYNC ABORTED");
                Res.clearCache();
                break;
            case "com.samsung.retailcloud.content.UPDATE":
                String fileName = intent.getStringExtra("filename");
                // A missing "deleted" extra counts as false, so such an update leaves the cache
                // untouched.
                boolean isDeleteAction = intent.getBooleanExtra("deleted", false);
                Log.i(TAG, fileName + ":" + isDeleteAction);
                if (isDeleteAction) {
                    Res.clearCache();
                }

                break;
        }
    }

}
