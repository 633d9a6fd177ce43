/*
 * Logs entry into each lifecycle callback and then hands off to BaseRetailActivity, which sets up
 * the window flags, screen mode and keep-screen-on state. The class stays abstract, so subclasses
 * still supply the getInit values. It also opens the missing-content screen for a given file.
 */
package com.alvoro.retail.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alvoro.retail.base.util.RetailBaseConst;

public abstract class RetailActivity extends BaseRetailActivity {

    private static final String TAG = RetailActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The log comes before super, so it appears before the base class applies its window flags
        // and logs the display size.
        Log.d(TAG, "##### onCreate)+ ");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.d(TAG, "##### onStart)+ ");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "##### onResume)+ ");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "##### onPause)+ ");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "##### onDestroy)+ ");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "##### onStop)+ ");
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "##### onBackPressed)+ ");
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showMissingContentActivity(Context context, String arg) {
        try {
            Intent it = new Intent(context, MissingContentActivity.class);
            // setFlags replaces any earlier flags and addFlags then adds to them, so the intent
            // carries both flags. CLEAR_TOP brings an existing MissingContentActivity forward, and
            // NEW_TASK lets a non-Activity context start it.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setAction(RetailBaseConst.ACTION_MISSING_FILE);
            // The receiving screen finds arg under WHAT_MISSING_FILE, on an intent whose action is
            // ACTION_MISSING_FILE.
            it.putExtra(RetailBaseConst.WHAT_MISSING_FILE, arg);
            context.startActivity(it);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
