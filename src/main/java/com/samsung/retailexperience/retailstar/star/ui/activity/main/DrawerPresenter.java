/*
 * Connects the view's NavigationDrawer to the current fragment and to analytics. set() registers
 * this presenter with Dynamic, installs the drawer listener and fills the drawer from
 * model/navigation_drawer.json; later Dynamic updates call updated(), which reloads the items
 * through refresh. The listener forwards item taps and drag events to the current fragment only
 * when it implements DrawerNavigable, shifts the fragment container sideways to follow the drawer,
 * and reports open, close and tap events. The injected dynamic field must be filled, as the
 * factory does after construction, before set() runs.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.ui.base.BasePresenter;
import com.samsung.retailexperience.retailstar.star.ui.view.navigationdrawer.NavigationDrawer;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.dynamic.Dynamic;
import com.alvoro.retail.dynamic.DynamicObserver;
import com.alvoro.retail.dynamic.model.DrawerModel;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.ui.ui.fragment.BaseFragment;
import com.alvoro.retail.util.analytics.FragmentActionType;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class DrawerPresenter<V extends MainMvpView> extends BasePresenter<V> implements DrawerMvpPresenter<V>, DynamicObserver {
    @Inject
    public DrawerPresenter(@NonNull DataManager dataManager, @NonNull SchedulerProvider schedulerProvider,
                           @NonNull CompositeDisposable compositeDisposable,
                           @NonNull AnalyticsManager analyticsManager) {
        super(dataManager, schedulerProvider, compositeDisposable, analyticsManager);
    }


    // ---------------------------------------------------------------------------------------------
    // PRIVATE MEMBERS
    // ---------------------------------------------------------------------------------------------
    private static final String tag = DrawerPresenter.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------
    // PRIVATE METHODS
    // ---------------------------------------------------------------------------------------------
    private Activity getActivity() {
        // The view-derived getters return null when no view is attached, and getNavigable also
        // returns null when the current fragment does not implement DrawerNavigable.
        return getMvpView() == null ? null : getMvpView().getActivity();
    }

    private BaseFragment getBaseFragment() {
        return getMvpView() == null ? null : getMvpView().getBaseFragment();
    }

    private DrawerNavigable getNavigable() {
        return (getBaseFragment() instanceof DrawerNavigable) ? (DrawerNavigable)getBaseFragment() : null;
    }

    private NavigationDrawer getDrawer() {
        return getMvpView() == null ? null : getMvpView().getDrawer();
    }

    private FrameLayout getFragmentContainer() {
        // This getter calls getMvpView() without a null check, so its callers need an attached
        // view.
        return getMvpView().getFragmentContainer();
    }

    // ---------------------------------------------------------------------------------------------
    // OVERRIDE METHODS
    // ---------------------------------------------------------------------------------------------
    @Inject
    Dynamic dynamic;

    @Override
    public void updated() {
        // A content change from Dynamic rebuilds the drawer but keeps it open if it was open.
        refresh(false);
    }

    @Override
    public void set() {
        // The presenter is registered before the drawer is filled so that later content changes
        // reach updated(); the view and its drawer must be present, because nothing in this method
        // is null-checked.
        dynamic.registerObserver(this);

        NavigationDrawer drawer = getDrawer();

        drawer.setDrawerListener(drawerListener);
        drawer.setDrawerWidth(getActivity().getResources().getInteger(R.integer.navigation_drawer_width));
        drawer.setDrawerItems(loadDrawerModel());
        // The drawer starts hidden, and setLock(false) below leaves it unlocked.
        drawer.setVisibility(View.GONE);
        drawer.setTag(loadDrawerModel());

        setLock(false);
    }

    @Override
    public void refresh(boolean clean) {
        NavigationDrawer drawer = getDrawer();
        if (drawer != null) {
            // The state is read before closeDrawer changes it, so the previous open state can be
            // restored after the items are replaced.
            int state = drawer.getState();

            drawer.closeDrawer(true);
            drawer.setDrawerItems(loadDrawerModel());
            drawer.setDrawerWidth(getActivity().getResources().getInteger(R.integer.navigation_drawer_width));

            // Reopen the drawer if it was open before the refresh
            if (!clean && state == 2) {
                drawer.openDrawer();
            }
        }
    }

    private DrawerModel loadDrawerModel() {
        // set and refresh both call this afresh, so each of them applies whatever model the JSON
        // asset yields at that moment.
        return ResJsonUtil.getInstance().loadJsonModel(getActivity(), "model/navigation_drawer.json", DrawerModel.class);
    }

    @Override
    public void setOrientation(int orientation) {
        NavigationDrawer drawer = getDrawer();
        if (drawer != null) {
            drawer.setOrientation(orientation);
        }
    }

    @Override
    public void setLock(boolean lock) {
        NavigationDrawer drawer = getDrawer();
        if (drawer != null) {
            drawer.setLock(lock);
        }
    }

    @Override
    public void hide() {
        FrameLayout container = getFragmentContainer();
        NavigationDrawer drawer = getDrawer();

        if (container != null && drawer != null) {
            // The state is captured before closing, so the close event is reported only when
            // getState() did not already return 1.
            int state = getState();
            // Resetting the margin to 0 puts the container back at its resting position at once,
            // while the drawer closes with animation and is then locked.
            applyContainerMargin(container, 0);
            drawer.closeDrawer(true);
            setLock(true);
            if(state != 1)
                getAnalyticsManager().notifyUserEvent(FragmentActionType.TAP.getActionType(), "close_hamburger_menu");
        }
    }

    @Override
    public void close(boolean animate) {
        FrameLayout container = getFragmentContainer();
        NavigationDrawer drawer = getDrawer();

        if (container != null && drawer != null) {
            drawer.closeDrawer(animate);
        }
    }

    @Override
    public int getState() {
        NavigationDrawer drawer = getDrawer();
        // Returns 0 when there is no drawer.
        return drawer == null ? 0 : drawer.getState();
    }

    @Override
    public void toggle() {
        NavigationDrawer drawer = getDrawer();
        if (drawer != null) {
            // isLocked also reports true when there is no drawer, so a locked or missing drawer is
            // never toggled.
            if (!isLocked()) {
                drawer.toggleDrawer();
            }
        }
    }

    @Override
    public boolean isLocked() {
        NavigationDrawer drawer = getDrawer();
        // A missing drawer counts as locked.
        return drawer == null || drawer.isLocked();
    }

    @Override
    public void reset() {
        NavigationDrawer drawer = getDrawer();
        if (drawer != null) {
            drawer.resetExpandableLayouts();
        }
    }

    @Override
    public void reset(int index) {
        NavigationDrawer drawer = getDrawer();
        if (drawer != null) {
            drawer.resetExpandableLayouts(index);
        }
    }

    /**
     * -1 means no drawer item is selected; the value is set from drawer taps or setSelectedIndex
     * and cleared by resetSelectedIndex.
     */
    private int selectedIndex = -1;


    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void resetSelectedIndex() {
        selectedIndex = -1;
    }

    @Override
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }


    private NavigationDrawer.DrawerListener drawerListener = new NavigationDrawer.DrawerListener() {
        @Override
        public void onDrawerItemClick(@NonNull String itemName, String analyticsLabel, int position) {
            // Taps on items with an empty name are ignored.
            if (itemName != null && itemName.length() != 0) {
                DrawerNavigable navigable = getNavigable();
                if (navigable != null) {
                    // The index is recorded only when the current fragment handles drawer events,
                    // just before that fragment is told of the tap; the analytics event also needs
                    // a non-empty label.
                    setSelectedIndex(position);
                    navigable.clickedDrawer(itemName, position);
                    if(analyticsLabel != null && !TextUtils.isEmpty(analyticsLabel))
                        getAnalyticsManager().notifyUserEvent(FragmentActionType.HAMBURGER_MENU_TAP.getActionType(), analyticsLabel);
                }
            }
        }

        @Override
        public void onMovingDrawer(int offset) {
            DrawerNavigable navigable = getNavigable();
            if (navigable != null) {
                navigable.movingDrawer();
                // Math.abs makes the shift independent of the offset's sign: an offset of -240 and
                // one of 240 both move the container by 240.
                moveContainer(getMvpView().getFragmentContainer(), Math.abs(offset));
            }
        }

        private void moveContainer(@NonNull View rl, int offset) {
            applyContainerMargin(rl, offset);
        }

        @Override
        public void onMovedDrawer(boolean isOpened) {
            DrawerNavigable navigable = getNavigable();
            if (navigable != null) {
                // Open and close events are forwarded and reported only while the current fragment
                // implements DrawerNavigable.
                if (isOpened) {
                    navigable.openedDrawer();
                    getAnalyticsManager().notifyUserEvent(FragmentActionType.TAP.getActionType(), "open_hamburger_menu");
                } else {
                    navigable.closedDrawer();
                    getAnalyticsManager().notifyUserEvent(FragmentActionType.TAP.getActionType(), "close_hamburger_menu");
                }
            }
        }
    };

    /**
     * Shifts the container sideways without changing its width: an offset of 240 sets the left and
     * start margins to 240 and the right and end margins to -240. The container's layout params
     * must be MarginLayoutParams, or the cast throws.
     */
    private void applyContainerMargin(@NonNull View container, int offset) {
        if (container != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            params.setMargins(offset, 0, -offset, 0);
            params.setMarginStart(offset);
            params.setMarginEnd(-offset);
            container.requestLayout();
        }
    }


}
