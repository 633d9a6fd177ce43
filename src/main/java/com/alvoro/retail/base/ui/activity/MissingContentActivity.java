/*
 * Shows a full-screen black page with centred white text that names the missing content file from
 * the intent extra. It has no other controls.
 */
package com.alvoro.retail.base.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.alvoro.retail.base.util.RetailBaseConst;
import com.alvoro.retail.ui.R;

/**
 * Shows which content file is missing (extra WHAT_MISSING_FILE), started by
 * RetailActivity.showMissingContentActivity.
 */
public class MissingContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.WHITE);
        messageView.setBackgroundColor(Color.BLACK);
        // TextView.setTextSize(float) takes scaled pixels, so the text follows the user's font
        // scale.
        messageView.setTextSize(24);
        // If the extra is absent, getStringExtra gives null and String formatting prints it as
        // "null" in the message.
        messageView.setText(getString(R.string.missing_content_file,
                getIntent().getStringExtra(RetailBaseConst.WHAT_MISSING_FILE)));
        setContentView(messageView);
    }
}
