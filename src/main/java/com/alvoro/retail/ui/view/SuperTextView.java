package com.alvoro.retail.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvoro.retail.ui.R;

/**
 * @ingroup RetailUI-UI-Widgets
 * @class SuperTextView
 * @brief a caption ("super") box over a video: one TextView with id superText, whose background
 * a subclass chooses
 */
public abstract class SuperTextView extends FrameLayout {

    private TextView superText;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        superText = new TextView(context);
        superText.setId(R.id.superText);
        superText.setTextColor(Color.WHITE);
        superText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        superText.setGravity(Gravity.CENTER);
        addView(superText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Returns a drawable or colour resource id for the caption's background.
     */
    public abstract int getSuperBackground(int indexList);

    /**
     * Shows text in the caption; null empties it.
     */
    public void setSuperText(String text) {
        int background = getSuperBackground(0);
        if (background != 0) {
            superText.setBackgroundResource(background);
        }
        superText.setText(text);
    }
}
