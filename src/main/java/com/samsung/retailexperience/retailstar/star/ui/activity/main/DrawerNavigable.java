/*
 * Callbacks a fragment implements to receive drawer item taps and open, close and drag events.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.support.annotation.NonNull;

public interface DrawerNavigable {
    void clickedDrawer(@NonNull String item, int passedIndex);
    void closedDrawer();
    void openedDrawer();
    void movingDrawer();
}
