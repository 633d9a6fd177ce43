/*
 * RecyclerView holder base that remembers the position and orientation of its last bind and
 * empties its views before each new bind.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private int position;
    private int orientation;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * clear() runs after storing the values, so subclasses can read them while resetting their
     * views.
     */
    public void onBind(int position, int orientation) {
        this.position = position;
        this.orientation = orientation;
        clear();
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * used for empty your views. (img, text, video, etc)
     */
    public abstract void clear();
}
