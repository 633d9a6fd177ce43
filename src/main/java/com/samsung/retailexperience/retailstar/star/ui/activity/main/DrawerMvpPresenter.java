/*
 * Drawer operations a main-screen presenter exposes to its view: setup and refresh, layout and
 * lock control, open and close state, resetting expandable sections, and tracking the selected
 * item index.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpPresenter;

public interface DrawerMvpPresenter<V extends MainMvpView> extends MvpPresenter<V> {

    void set();
    void refresh(boolean clean);
    void setOrientation(int orientation);
    void setLock(boolean lock);
    void hide();
    void close(boolean animate);
    int getState();
    void toggle();
    boolean isLocked();
    void reset();
    void reset(int index);
    int getSelectedIndex();
    void resetSelectedIndex();
    void setSelectedIndex(int index);
}
