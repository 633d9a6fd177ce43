/*
 * Subclass of SuperTextView that picks a background resource based on whether its superText child
 * already has a background.
 */
package com.alvoro.retail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alvoro.retail.ui.R;

/**
 * @ingroup RetailUI-UI-Widgets
 * @class CoreSuperTextView
 * @brief app SuperTextView derived class
 */
public class CoreSuperTextView extends SuperTextView {

    public CoreSuperTextView(Context context) {
        super(context);
    }

    public CoreSuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreSuperTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getSuperBackground(int IndexList) {
        TextView tv= (TextView) findViewById(R.id.superText);
        int backgroundId;
        // With no background on the child, the default rectangle drawable is returned; otherwise
        // the feature background color. IndexList plays no part in the result.
        if (tv.getBackground() == null) {
            backgroundId = R.drawable.default_rectangle_super_bg;
        } else {
            backgroundId = R.color.feature_background;
        }
        return backgroundId;
    }
}
