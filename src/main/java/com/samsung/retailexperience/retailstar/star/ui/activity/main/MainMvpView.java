/*
 * Defines what the main activity exposes to its presenters. This includes a callback for when the
 * remote retail service connects, and accessors for the activity, drawer, fragment container,
 * current fragment and its model. It also provides a small observer registry for horizontal scroll
 * view changes.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpActivityView;
import com.samsung.retailexperience.retailstar.star.ui.view.hscrollview.HScrollView;
import com.samsung.retailexperience.retailstar.star.ui.view.navigationdrawer.NavigationDrawer;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.ui.fragment.BaseFragment;

public interface MainMvpView extends MvpActivityView {

    /**
     * ServicePresenter calls this once its service connection is reported, and only while a view
     * is attached.
     */
    void connectedService();

    Activity getActivity();

    BaseFragment getBaseFragment();
    NavigationDrawer getDrawer();
    FrameLayout getFragmentContainer();
    /**
     * Looks up a scroll view by a package tag plus a view id.
     */
    HScrollView getScrollView(String pkgTag, int viewId);
    FragmentModel getFragmentModel();

    void resetUserInteractionTimer();

    void registerHScrollViewObserver(@NonNull HScrollViewObserver observer);
    void removeHScrollViewObserver(@NonNull HScrollViewObserver observer);
    void notifyChangedHScrollView();

    /**
     * Callback type taken by the register and remove methods above, both of which require a
     * non-null observer.
     */
    interface HScrollViewObserver {
        void updated();
    }
}
