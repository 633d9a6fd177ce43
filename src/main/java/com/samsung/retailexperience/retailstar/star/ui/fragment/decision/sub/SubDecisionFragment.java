package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.data.model.TitleModel;
import com.samsung.retailexperience.retailstar.star.di.component.FragmentComponent;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerNavigable;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIFragment;
import com.samsung.retailexperience.retailstar.star.ui.view.hscrollview.HScrollView;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.dynamic.model.SubmenuModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.ui.gson.model.ArgumentModel;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.ui.view.CustomFontTextView;
import com.alvoro.retail.util.analytics.FragmentActionType;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import unnamed.AppSettingsLauncher;

/**
 * Description: Sub Decision screen shows selective type of products based on path
 *
 */
public class SubDecisionFragment extends BaseDIFragment implements
        DrawerNavigable,MainMvpView.HScrollViewObserver,
        SubDecisionAdapter.Callback,
        SubDecisionMvpView,
        HScrollView.Adapter.Callback {

    private static final String TAG = SubDecisionFragment.class.getSimpleName();
    @Inject
    SubDecisionMvpPresenter<SubDecisionMvpView> presenter;

    @Inject
    DrawerMvpPresenter<MainMvpView> drawerPresenter;

    @Inject
    PermissionMvpPresenter<MainMvpView> permissionPresenter;

    @Inject
    SubDecisionAdapter adapter;

    @Inject
    JsonParser jsonParser;

    @Inject
    SchedulerProvider schedulerProvider;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.top_back_image)
    ImageView backBtn;

    @BindView(R.id.title)
    CustomFontTextView decisionListTitle;

    @BindView(R.id.hamburger_menu_image)
    ImageView drawerImageView;

    @BindView(R.id.toolbar)
    View mHeader;

    @Inject
    Util util;

    @BindView(R.id.toolbar_title)
    CustomFontTextView toolbarTitle;

    Disposable disposable;

    private FragmentModel<TitleModel> fragmentModel;

    private SubmenuModel submenuModel;

    private boolean innerSubmenu = false;

    HScrollView scrollView;

    /**
     * Sets bundle argument as Fragment Model from json data
     *
     * @param savedInstanceState : Saved state of said fragment
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is loaded and the static jumpToIndex keeps whatever value it
        // already had.
        if (getArguments() != null) {
            ArgumentModel argumentModel = (ArgumentModel) getArguments().getSerializable("ARGUMENTS_MODEL");
            // The fragment JSON named by the arguments is parsed into a typed FragmentModel;
            // everything below depends on it.
            this.fragmentModel = ResJsonUtil.getInstance().loadJsonModel(getContext(), argumentModel.getFragmentJson(), new TypeToken<FragmentModel<TitleModel>>() { }.getType());
            // The submenu is loaded once here; onImageClick and onButtonClick index into this
            // copy, not the items added in updated().
            submenuModel = loadSubMenu(fragmentModel.getMe());
            // This flag decides which stash slot (inner or outer) holds the saved scroll position
            // for this screen.
            innerSubmenu = hasInnerSubmenu(fragmentModel.getMe());

            // Enum valueOf throws IllegalArgumentException if the stored direction name matches no
            // constant.
            setTransactionDir(RetailUIConst.TransactionDir.valueOf(argumentModel.getTransitionDir()));
            // A drawer selection is read and then cleared at once, so it drives the first scroll
            // of this screen only.
            jumpToIndex = drawerPresenter.getSelectedIndex();
            drawerPresenter.resetSelectedIndex();
            onCreated(argumentModel);
        }
    }

    /**
     * Loads sub menu item from json data
     */
    private SubmenuModel loadSubMenu(String submenuKey){
        return jsonParser.getSubMenu(getActivity(), submenuKey);
    }

    /**
     * Checks whether json data has inner submenu or not
     * @return true if json data has inner submenu
     * @Note : inner submenu means sub submenu item.
     */
    private boolean hasInnerSubmenu(String key){
        return jsonParser.getInnerSubmenu(getContext(), key);
    }

    @Override
    public void inject(FragmentComponent fragmentComponent) {
        // The presenter and adapter are wired only after injection, since those fields are null
        // until inject(this) runs.
        if (fragmentComponent != null) {
            fragmentComponent.inject(this);
            presenter.onAttach(this);
            adapter.setCallback(this);
        }
    }

    @Override
    public void eject() {
        presenter.onDetach();
        adapter.setCallback(null);

        // Disposing and nulling the field makes a second eject call do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onCreateAnimatorEnd(boolean enter, int nextAnim,
                                       RetailUIConst.TransactionDir dir)
    {
        super.onCreateAnimatorEnd(enter,  nextAnim,  dir);
    }

    /**
     * Inflates fragment and sets Toolbar title and drawer header
     *
     * @param inflater : Instance of Layout Inflater Class
     * @param container : {@link ViewGroup}
     * @param savedInstanceState : Saved state of Fragment
     * @return view : Inflated fragment view
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // Registering lets the activity call updated(); the matching removal is in onDestroyView.
        if (getActivity() instanceof MainMvpView) {
            ((MainMvpView) getActivity()).registerHScrollViewObserver(this);
        }

        return inflateFragmentView(inflater, container, true);
    }

    /**
     * Saves the scroll position and re-inflates the view for the new configuration
     *
     * @param newConfig New Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Saving first matters: the re-inflation below restores the position from the stash and
        // then clears it.
        saveScrollPosition();

        // View
        inflateFragmentView(LayoutInflater.from(getActivity()), (ViewGroup) getView(), false);
    }

    /**
     * Inflates fragment view
     *
     * @param inflater : Instance of Layout Inflater Class
     * @param container : {@link ViewGroup}
     * @param firstView : Is Fragment inflating first time
     * @return view : Inflated fragment view
     */
    private View inflateFragmentView(LayoutInflater inflater, ViewGroup container, boolean firstView) {
        // The first inflation must return an unattached view. Later ones clear the existing root
        // and inflate into it, and inflate with a root returns that root, so the fragment keeps
        // the same top view.
        if (firstView) {
            setView(inflater.inflate(fragmentModel.getLayoutResId(), container, false));
        } else {
            container.removeAllViewsInLayout();
            setView(inflater.inflate(fragmentModel.getLayoutResId(), container));
        }

        // Binding again after each inflation is needed because the bound fields still point at the
        // old children.
        setUnBinder(ButterKnife.bind(this, getView()));

        // Zero or a negative id means no background is set.
        if (fragmentModel.getBackgroundResId() > 0){
            getView().setBackgroundResource(fragmentModel.getBackgroundResId());
        }

        if (toolbarTitle != null){
            //use the alternative toolbar title unless the device is a Galaxy S9
            if (fragmentModel.getFragment().toolbarTitle2() != null
                    && !stashProvider.isGalaxyS9()) {
                util.setText(getContext(), toolbarTitle,
                        fragmentModel.getFragment().toolbarTitle2(), fragmentModel.getFragment().toolbarTitle2Font(),
                        fragmentModel.getFragment().toolbarTitle2Size(),fragmentModel.getFragment().toolbarTitle2Color());
            } else {
                util.setText(getContext(), toolbarTitle,
                        fragmentModel.getFragment().toolbarTitle(), fragmentModel.getFragment().toolbarTitleFont(),
                        fragmentModel.getFragment().toolbarTitleSize(),fragmentModel.getFragment().toolbarTitleColor());
            }
        }

        if (decisionListTitle != null){
            // setting font for subdecision title
            if (fragmentModel.getFragment().title2() != null
                     && !stashProvider.isGalaxyS9()) {
                util.setText(getContext(), decisionListTitle,
                        fragmentModel.getFragment().title2(), fragmentModel.getFragment().title2Font(),
                        fragmentModel.getFragment().title2Size(),fragmentModel.getFragment().title2Color());
            } else {
                util.setText(getContext(), decisionListTitle,
                        fragmentModel.getFragment().title(), fragmentModel.getFragment().titleFont(),
                        fragmentModel.getFragment().titleSize(),fragmentModel.getFragment().titleColor());
            }
        }

        resetDrawerIcon();
        drawerPresenter.refresh(firstView);

        if (recyclerView != null) {
            // Hidden after every inflation, including the one in updated() just before items are
            // added.
            recyclerView.setVisibility(View.GONE);
        }

        // This must run before the position step because it sets scrollView for the current
        // orientation.
        attachScrollView();

        // Position
        if (firstView) {
            // A pending drawer index takes priority over a stashed position and is reset to -1 so
            // it is applied only once.
            if (jumpToIndex < 0) {
                restoreScrollPosition();
            } else {
                if (scrollView != null) {
                    scrollView.scrollTo(jumpToIndex);
                }
                jumpToIndex = -1;
            }
        } else {
            restoreScrollPosition();
        }

        //when changing orientation, we have to remove the
        //scrollView from the parent view and add it again to the temp parent view
        View view;
        // The activity supplies the scroll view and may still have it attached to the previous
        // layout. A view can have only one parent, so it is removed first. Adding a view that
        // still has a parent throws IllegalStateException.
        if (scrollView == null) {
            view = getView();
        } else {
            if (scrollView != null && scrollView.getParent() != null) {
                ((ViewGroup)scrollView.getParent()).removeView(scrollView);
            }

            // If the root has exactly one child, that child is assumed to be a ViewGroup and
            // receives the scroll view.
            if (((ViewGroup) getView()).getChildCount() == 1) {
                ((ViewGroup)((ViewGroup) getView()).getChildAt(0)).addView(scrollView);
            } else {
                ((ViewGroup)getView()).addView(scrollView);
            }

            view = getView();
        }

        return view;
    }

    // Takes the horizontal scroll view for this screen from the activity and listens to its adapter
    private void attachScrollView() {
        if (getActivity() != null) {
            if (getActivity() instanceof MainMvpView) {
                // The scroll view is looked up by this screen's key and the current orientation.
                scrollView = ((MainMvpView) getActivity()).getScrollView(fragmentModel.getMe(), getResources().getConfiguration().orientation);
            }

            if (scrollView != null) {
                // This routes image and button taps from the scroll view's adapter to this
                // fragment.
                scrollView.getAdapter().setCallback(this);
            }
        }
    }

    /**
     * Loads data from json and refreshes Recycler view
     */
    @Override
    public void updated() {
        Log.d(TAG, "##### updated)+ ");
        Log.d(TAG, "##### updated : getActivity() = " + getActivity());
        Log.d(TAG, "##### updated : getView() = " + getView());
        inflateFragmentView(LayoutInflater.from(getActivity()), (ViewGroup) getView(), false);

        if (recyclerView != null && adapter != null) {
            adapter.addItems(jsonParser.getSubMenu(getActivity(), fragmentModel.getMe()));
        }
    }

    /**
     * Static, so a pending index is shared by every instance; -1 means none.
     */
    public static int jumpToIndex = -1;

    /**
     * Called when the Fragment is visible to the user and actively running. This is generally
     * tied to {@link Activity#onResume() Activity.onResume} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The drawer is unlocked each time this screen resumes.
        drawerPresenter.setLock(false);
    }

    /**
     * Called when the Fragment is no longer resumed.  This is generally
     * tied to {@link Activity#onPause() Activity.onPause} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onPause () {
        super.onPause();
    }

    /**
     * Navigates back
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Called when the view previously created by {@link #onCreateView}
     * has been detached from the fragment.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() instanceof MainMvpView) {
            ((MainMvpView) getActivity()).removeHScrollViewObserver(this);
        }
        // Clearing here keeps a drawer selection from carrying over to the next screen.
        drawerPresenter.resetSelectedIndex();
        super.onDestroyView();
    }

    /**
     * Adapter - Callback Interfaces
     */
    @Override
    public void onClick(final String positionListener) {
        // A null action is ignored.
        if (positionListener != null) {
            //check permissions and show details of failed resources to the user if necessary.
            if (!permissionPresenter.verifyStoragePermissions(getActivity())){

                //show snack bar with a message to go to the settings and enable the permissions
                Snackbar mSnackBar = Snackbar.make(getView(), R.string.message_snackbar, Snackbar.LENGTH_LONG);
                TextView view = (TextView) mSnackBar.getView().findViewById(R.id.snackbar_text);
                view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                //underlined text
                view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // Tapping the underlined message opens this app's settings screen.
                view.setOnClickListener(AppSettingsLauncher.openAppSettings(this));

                mSnackBar.show();

            } else{
                // The navigation bar margin is applied only when the target has no inner submenu.
                if (!hasInnerSubmenu(positionListener)) {
                    applyNavigationBarMargin();
                }

                //do not allow opening the drawer if this transaction is allowed by click on the drawer image.
                if (drawerImageView != null) {
                    drawerImageView.setOnClickListener(null);
                }
                // The position is saved before leaving so that it is restored when this screen is
                // shown again.
                saveScrollPosition();

                if (innerSubmenu) {
                    analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(),
                            "Learn_more");
                } else {
                    // Leaving an outer screen stores 0 for the inner slot, so the inner screen
                    // opens at its start (0 is restored, then cleared to -1).
                    stashProvider.setInnerSubDecisionPosition(0);
                    analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(),
                            "Try_demo");
                }

                changeFragment(positionListener, RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
            }
        }
    }

    /**
     * Opens the application details settings when the storage permission is still missing
     */
    public static void onSnackbarTextClick(SubDecisionFragment fragment, View view) {
        // The permission is checked again because it may have been granted since the snackbar was
        // shown.
        if (!fragment.permissionPresenter.verifyStoragePermissions(fragment.getActivity())) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onImageClick(int position) {
        // A null image action makes the tap do nothing.
        String imageClickListener = submenuModel.get(position).imageAction();
        if (imageClickListener != null) {

            if (!hasInnerSubmenu(imageClickListener)) {
                applyNavigationBarMargin();
            }

            //do not allow opening the drawer if this transaction is allowed by click on the drawer image.
            if (drawerImageView != null) {
                drawerImageView.setOnClickListener(null);
            }

            saveScrollPosition();

            analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(),
                    "Image_demo");

            changeFragment(imageClickListener, RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
        }
    }

    @Override
    public void onButtonClick(int position) {
        // A null button action makes the tap do nothing.
        String buttonClickListener = submenuModel.get(position).buttonAction();
        if (buttonClickListener != null) {

            if (!hasInnerSubmenu(buttonClickListener)) {
                applyNavigationBarMargin();
            }

            //do not allow opening the drawer if this transaction is allowed by click on the drawer image.
            if (drawerImageView != null) {
                drawerImageView.setOnClickListener(null);
            }
            saveScrollPosition();

            analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(),
                    "Try_demo");

            changeFragment(buttonClickListener, RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
        }
    }

    /**
     * Scrolling here also clears the drawer's selected index.
     */
    public void smoothScroll(int position) {
        drawerPresenter.resetSelectedIndex();
        if (scrollView != null) {
            scrollView.smoothScrollTo(position);
        }
    }

    // Saves the current scroll position of the horizontal scroll view
    private void saveScrollPosition() {
        // Without a scroll view nothing is saved, and the stash slot keeps its old value.
        if (scrollView != null) {
            if (innerSubmenu) {
                stashProvider.setInnerSubDecisionPosition(scrollView.positionY());
            } else {
                stashProvider.setSubDecisionPosition(scrollView.positionY());
            }
        }
    }

    private void restoreScrollPosition() {
        if (scrollView != null) {
            if (innerSubmenu) {
                // -1 means nothing is stored. The slot is reset after restoring, so one saved
                // position is applied only once.
                if (stashProvider.getInnerSubDecisionPosition() > -1) {
                    scrollView.positionY((float) stashProvider.getInnerSubDecisionPosition());
                    stashProvider.setInnerSubDecisionPosition(-1);
                }
            } else {
                if (stashProvider.getSubDecisionPosition() > -1) {
                    scrollView.positionY((float) stashProvider.getSubDecisionPosition());
                    stashProvider.setSubDecisionPosition(-1);
                }
            }
        }
    }

    /**
     * Called while navigating back
     */
    @OnClick(R.id.top_back_image)
    void goBack() {

        if (getActivity() != null) {
            // Drawer state 3 swallows the back press. State 2 toggles the drawer and also consumes
            // the press.
            switch (drawerPresenter.getState()) {
                case 3:
                    return;
                case 2:
                    drawerPresenter.toggle();
                    return;
            }
        }
        // Without a back key configured, back does nothing.
        if (fragmentModel != null && fragmentModel.getActionBackKey() != null) {
            //do not allow opening the drawer if this transaction is allowed by click on the drawer image.
            if (drawerImageView != null) {
                drawerImageView.setOnClickListener(null);
            }

            if (fragmentModel != null) {
                // The saved position for this screen is cleared, so returning later does not
                // restore it.
                if (innerSubmenu) {
                    stashProvider.setInnerSubDecisionPosition(-1);
                } else {
                    stashProvider.setSubDecisionPosition(-1);
                }
                drawerPresenter.resetSelectedIndex();
                changeFragment(fragmentModel.getActionBackKey(), RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD, FragmentChangeType.BACK_PRESSED);
            }
        }
    }

    private void resetDrawerIcon() {
        setDrawerIcon(false);
    }

    /**
     * Opens drawer
     */
    @OnClick(R.id.hamburger_menu_image)
    void drawerClick() {
        // The title choice mirrors the one in inflateFragmentView: title2 unless the device is a
        // Galaxy S9.
        if (innerSubmenu) {
            stashProvider.setExpandedDrawer(null);
        } else {
            //use the alternative title unless the device is a Galaxy S9
            if (fragmentModel.getFragment().title2() != null
                    && !stashProvider.isGalaxyS9()) {
                stashProvider.setExpandedDrawer(Res.getString(getContext(), fragmentModel.getFragment().title2()));
            } else {
                stashProvider.setExpandedDrawer(Res.getString(getContext(), fragmentModel.getFragment().title()));
            }
        }

        // The drawer is refreshed before toggling so that it opens with the expanded entry just
        // stored.
        drawerPresenter.refresh(false);
        drawerPresenter.toggle();
    }

    /**
     * Called while the drawer is moving
     */
    @Override
    public void movingDrawer() {

    }

    /**
     * Called when the drawer is opened
     */
    @Override
    public void openedDrawer() {
        setDrawerIcon(true);
    }

    /**
     * Called when the drawer is closed
     */
    @Override
    public void closedDrawer() {
        setDrawerIcon(false);
    }

    @Override
    public void clickedDrawer(String action, int index) {
        if (fragmentModel == null) {
            return;
        }

        // An action equal to this screen's own key scrolls within the screen instead of
        // navigating.
        if (action.equals(fragmentModel.getMe())) {
            smoothScroll(index);
        } else {
            presenter.drawerClicked(action);
        }
    }

    private void setDrawerIcon(boolean isDrawerOpen) {
        if (drawerImageView != null) {
            if (isDrawerOpen) {
                drawerImageView.setImageResource(R.drawable.hamburger_back);
            } else {
                drawerImageView.setImageResource(R.drawable.hamburger_black);
            }
        }
    }

    /**
     * Adjust fragment view to the screen
     */
    private void applyNavigationBarMargin() {
        // The cast throws ClassCastException if the parent's layout params have no margins.
        final ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) getView().getLayoutParams();

        // The margin goes on the side where the navigation bar sits: right for ROTATION_90, left
        // for ROTATION_270, bottom otherwise.
        switch (((WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE)).getDefaultDisplay().
                getRotation()) {
            case Surface.ROTATION_90:
                layoutParams.rightMargin = getNavigationBarHeight();
                break;
            case Surface.ROTATION_270:
                layoutParams.leftMargin = getNavigationBarHeight();
                break;
            default:
                layoutParams.bottomMargin = getNavigationBarHeight();
                break;
        }
    }

    private int getNavigationBarHeight() {
        // This returns 0 when the platform defines no such dimension. For example, a 48dp value at
        // density 3.0 gives 144 px.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
