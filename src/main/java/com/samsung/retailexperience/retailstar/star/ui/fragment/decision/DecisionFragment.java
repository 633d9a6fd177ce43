/*
 * Runs a decision screen built from a JSON fragment description: a looping image carousel with dot
 * indicators that advances every 3000 ms, a horizontal menu strip, a styled title and a drawer
 * toggle icon. Taps on carousel items or strip entries move to other fragments named by JSON
 * paths. onCreate loads the fragment model from the arguments, and inflateView builds the layout
 * from it on first creation and again after each configuration change, calling setupSlideShow and
 * then setupScrollView. The auto-scroll timer, the scroll duration factor and the userScrolling
 * flag are shared by the touch listener, the page listener and the timer callback. onResume starts
 * auto-scroll and onPause stops it, while learnMoreHandler orders button press looks and a delayed
 * navigation through message codes.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.util.AppConst;
import com.samsung.retailexperience.retailstar.star.data.model.TitleModel;
import com.samsung.retailexperience.retailstar.star.di.component.FragmentComponent;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerNavigable;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIFragment;
import com.samsung.retailexperience.retailstar.star.ui.view.hscrollview.HScrollView;
import com.samsung.retailexperience.retailstar.star.util.AppUtil;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.dynamic.model.CarouselModel;
import com.alvoro.retail.dynamic.model.MainModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.ui.gson.model.ArgumentModel;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.ui.view.CustomFontTextView;
import com.alvoro.retail.ui.view.CustomViewPager;
import com.alvoro.retail.util.TimerHandler;
import com.alvoro.retail.util.analytics.FragmentActionType;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class DecisionFragment extends BaseDIFragment implements
                                                     DrawerNavigable,
                                                     DecisionMvpView,
                                                     DecisionSlideShowAdapter.Callback,
                                                     HScrollView.Adapter.Callback {
    private static final String logTag = DecisionFragment.class.getSimpleName();
    /**
     * The pager uses this factor for timer-driven page changes and touchScrollDurationFactor (1.0)
     * once a finger goes down, so automatic and manual page changes get different scroll
     * durations.
     */
    private static final Double autoScrollDurationFactor = 10.0;
    private static final Double touchScrollDurationFactor = 1.0;

    @Inject
    DecisionMvpPresenter<DecisionMvpView> presenter;

    @Inject
    DrawerMvpPresenter<MainMvpView> drawerPresenter;

    @Inject
    PermissionMvpPresenter<MainMvpView> permissionPresenter;

    @Inject
    DecisionAdapter decisionAdapter;

    @BindView(R.id.hamburger_menu_image)
    ImageView drawerImageView;

    @Inject
    SchedulerProvider schedulerProvider;

    @Inject
    Util util;

    @BindView(R.id.title)
    CustomFontTextView title;

    /**
     * Has no binding annotation and is not assigned anywhere in this class, so the learnMoreButton
     * checks below depend on it being set from outside.
     */
    CustomFontTextView learnMoreButton;

    @BindView(R.id.decision_main_image)
    ImageView mainImage;

    @BindView(R.id.decision_menu_list)
    ListView menuListView;

    @BindView(R.id.dex_slideshow_indicator_radio)
    RadioGroup indicatorRadioGroup;

    @BindView(R.id.hscroll_view)
    HScrollView scrollView;

    @BindView(R.id.carousel_view)
    CustomViewPager slideShowView;

    private FragmentModel<TitleModel> fragmentModel;
    private MainModel mainModel;
    private CarouselModel carouselModel;

    private TimerHandler autoScrollTimer;
    /**
     * Holds whichever factor was applied last; handleSlideShowTouch sets it to the touch value and
     * the timer callback sets it back to the auto value.
     */
    private Double scrollDurationFactor = autoScrollDurationFactor;

    /**
     * The last carousel index (0 to count-1) seen by onPageSelected, compared with the new index
     * to pick the swipe direction for analytics.
     */
    private int currentPosition;
    /**
     * True only between onResume and onPause; the timer callback logs auto-swipe events only while
     * it is set.
     */
    private boolean resumed;
    /**
     * Set by a finger move on the pager and cleared by the timer and by onPause, so onPageSelected
     * logs a swipe only for user-driven page changes.
     */
    private boolean userScrolling;

    private FrameLayout overlayLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The arguments carry the ArgumentModel under this key; its fragment JSON path is
            // parsed into a FragmentModel with a TitleModel payload. Without arguments none of
            // this runs and fragmentModel stays null.
            ArgumentModel argModel = (ArgumentModel) getArguments().getSerializable("ARGUMENTS_MODEL");
            this.fragmentModel = ResJsonUtil.getInstance().loadJsonModel(getContext(),
                    argModel.getFragmentJson(),
                    new TypeToken<FragmentModel<TitleModel>>() {
                    }.getType());
            // valueOf maps the stored direction name to the enum constant and throws
            // IllegalArgumentException for a name that is not one of its constants.
            setTransactionDir(RetailUIConst.TransactionDir.valueOf(argModel.getTransitionDir()));
            mainModel = loadMainMenu();
            // Clears any device selected on an earlier screen, since this screen starts the choice
            // again.
            stashProvider.setSelectedDevice(null);
            onCreated(argModel);
        }
    }

    @Override
    public void inject(FragmentComponent component) {
        if(component != null) {
            component.inject(this);
            // The presenter field is filled only by component.inject, so onAttach must come after
            // it; eject detaches the presenter again.
            presenter.onAttach(this);
        }
    }

    @Override
    public void eject() {
        presenter.onDetach();
    }

    @Override
    public void onCreateAnimatorEnd(boolean enter, int nextAnim, RetailUIConst.TransactionDir dir) {
        super.onCreateAnimatorEnd(enter, nextAnim, dir);
    }

    @Override
    public void setArgumentModel(ArgumentModel argumentModel) {
        super.setArgumentModel(argumentModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Must run before the layout is rebuilt: setupSlideShow gives autoScrollTimer a new
        // TimerHandler, and the old timer could not be stopped through the field after that.
        stopAutoScroll();
        inflateView(LayoutInflater.from(getActivity()), (ViewGroup) getView(), false);
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, boolean isFirstTime) {
        if(isFirstTime) {
            // On first creation the layout is inflated without a parent so the fragment machinery
            // can attach it.
            setView(inflater.inflate(fragmentModel.getLayoutResId(), container, false));
        }
        else {
            // After a configuration change the existing root is reused: its children are cleared
            // and the layout is inflated into it. Because inflate with a root returns that root,
            // setView receives the same container.
            container.removeAllViewsInLayout();
            setView(inflater.inflate(fragmentModel.getLayoutResId(), container));
        }
        // The views are bound again on every inflation, since the earlier bindings point at views
        // that were just removed.
        setUnBinder(ButterKnife.bind(this, getView()));

        if(this.fragmentModel.getBackgroundResId() > 0) {
            getView().setBackgroundResource(this.fragmentModel.getBackgroundResId());
        }

        setupSlideShow();

        if(this.menuListView != null) {
            this.menuListView.setVisibility(View.GONE);
        }

        setupScrollView();

        if(title != null) {
            // title2 and its styling are used when the model defines title2 and the stashProvider
            // device check is false; otherwise the primary title styling applies.
            if(fragmentModel.getFragment().title2() != null && !stashProvider.isGalaxyS9()) {
                util.setText(getContext(), title, fragmentModel.getFragment().title2(), fragmentModel.getFragment().title2Font(),
                        fragmentModel.getFragment().title2Size(), fragmentModel.getFragment().title2Color());
            }
            else {
                util.setText(getContext(), title, fragmentModel.getFragment().title(), fragmentModel.getFragment().titleFont(),
                        fragmentModel.getFragment().titleSize(), fragmentModel.getFragment().titleColor());
            }
        }

        // Clear the widget launch origin once the screen is shown
        if(stashProvider.isActivityFromWidget()) {
            // A launch from the widget may have left a different no-interaction timeout on the
            // activity model; it is put back to the default and applied once.
            if(getBaseActivity().getFragmentModel().getTimeoutTime() != AppConst.DEFAULT_TIMEOUT_TIME) {
                getBaseActivity().getFragmentModel().setTimeoutTime(Integer.toString(AppConst.DEFAULT_TIMEOUT_TIME));
                getBaseActivity().setNoInteractionTimeoutDuration();
            }
            // Clearing the origin means later inflations and onResume no longer see a widget
            // launch.
            stashProvider.setActivityFrom(StashProvider.ActivityFrom.NONE);
        }

        util.setText(getContext(), learnMoreButton, fragmentModel.getFragment().learnMoreButtonText(),
                fragmentModel.getFragment().learnMoreButtonTextFont(),
                fragmentModel.getFragment().learnMoreButtonTextSize(),
                fragmentModel.getFragment().learnMoreButtonTextColor());

        restoreDrawerImage();
        // Forwards isFirstTime so the drawer presenter can tell first creation from a rebuild
        // after rotation.
        drawerPresenter.refresh(isFirstTime);
        // The timer was created by setupSlideShow during this inflation and only when a carousel
        // model exists, so without a carousel this call does nothing.
        startAutoScroll();

        return getView();
    }

    @Override
    public void onClick(int position) {
        // The carousel is loaded again from the JSON parser rather than taken from the
        // carouselModel field; the position is used as an index into it.
        CarouselModel model = loadCarousel();
        if(null != model) {
            String action = model.get(position).action();
            if(null != action) {
                // Sub-decision state and position are reset so the next screen starts from its
                // first item.
                stashProvider.resetSubDecisionStates();
                stashProvider.setSubDecisionPosition(0.0f);
                if(this.drawerImageView != null) {
                    // Removing the icon's click listener keeps the drawer from being toggled while
                    // the next fragment is added.
                    this.drawerImageView.setOnClickListener(null);
                }
                // Marks the tapped carousel position as the drawer's selected entry before moving
                // forward.
                drawerPresenter.setSelectedIndex(position);
                analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(), "CarouselItem_" + position);
                changeFragment(action, RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
            }
        }
    }

    private void setupScrollView() {
        this.scrollView.setVisibility(View.VISIBLE);
        // The strip reads its entries from the same fragment JSON, and the current orientation is
        // passed so it can pick its layout.
        this.scrollView.fragmentJson(this.fragmentModel.getMe());
        this.scrollView.orientation(getResources().getConfiguration().orientation);
        DecisionHScrollAdapter adapter = new DecisionHScrollAdapter();
        adapter.setCallback(this);
        this.scrollView.setAdapter(adapter);
        // Items are added after the adapter is set, from a fresh loadMainMenu call rather than the
        // mainModel field.
        adapter.addItems(loadMainMenu());
    }

    @Override
    public void onClick(String nextFragmentJson) {

        // Only the learn-more target needs storage permission; every other path goes straight to
        // the forward transition below.
        if(nextFragmentJson.equals("model/demo/fragment_learn_more.json")){
            if(permissionPresenter.verifyStoragePermissions(getActivity())){
                drawerPresenter.resetSelectedIndex();
                stashProvider.resetSubDecisionStates();
                stashProvider.setSubDecisionPosition(0.0f);
                if(this.drawerImageView != null) {
                    this.drawerImageView.setOnClickListener(null);
                }
                analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(), "List_Item_Go_to_Decision_List_page");
                changeFragment(nextFragmentJson, RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
            }else{
                // Without permission a long snackbar is shown, with its text centered and
                // underlined to show that it can be tapped.
                Snackbar snackBar = Snackbar.make(getView(), R.string.message_snackbar, Snackbar.LENGTH_LONG);
                View view = snackBar.getView();
                TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView.setOnClickListener(view1 -> {
                    // Permission is checked again on tap; if it is still missing, the app's own
                    // details page in system settings opens, addressed by a package: URI built
                    // from the package name.
                    if(!permissionPresenter.verifyStoragePermissions(getActivity())) {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // NEW_TASK is added so the settings screen opens in its own task.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                    }
                });
                snackBar.show();
            }
        }else{
            drawerPresenter.resetSelectedIndex();
            stashProvider.resetSubDecisionStates();
            stashProvider.setSubDecisionPosition(0.0f);
            if(this.drawerImageView != null) {
                this.drawerImageView.setOnClickListener(null);
            }
            analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(), "List_Item_Go_to_Decision_List_page");
            changeFragment(nextFragmentJson, RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
        }

    }

    private void setupSlideShow() {
        if(this.mainImage != null) {
            // The static main image is hidden whenever the carousel is set up, whether or not a
            // carousel model exists.
            this.mainImage.setVisibility(View.GONE);
        }
        slideShowView.setVisibility(View.VISIBLE);
        this.carouselModel = loadCarousel();
        if(this.carouselModel != null) {
            if(isCarouselEmpty()) {
                // An empty carousel has no thumbnail, so the pager keeps its own background.
            }
            else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The first item's thumbnail, landscape or portrait variant, is the pager
                // background.
                slideShowView.setBackground(Res.getDrawable(getContext(), this.carouselModel.get(0).imageLandThumb()));
            }
            else {
                slideShowView.setBackground(Res.getDrawable(getContext(), this.carouselModel.get(0).imageThumb()));
            }
            if(getResources().getBoolean(R.bool.is_right_to_left)) {
                // On right-to-left layouts the pager is mirrored around its vertical axis, so the
                // swipe direction and page order are reversed on screen.
                slideShowView.setRotationY(180);
            }
            DecisionSlideShowAdapter adapter = new DecisionSlideShowAdapter(getActivity(), this.carouselModel);
            adapter.setCallback(this);
            // Pages load asynchronously until the first onPageSelected, which switches the adapter
            // to synchronous loading.
            adapter.async(true);
            slideShowView.setAdapter(adapter);
            // Starting in the middle of the adapter's range leaves pages on both sides; for
            // example, with an adapter count of 10 the pager opens on page 5 without animation.
            int position = adapter.getCount()/2;
            slideShowView.setCurrentItem(position, false);
            slideShowView.setOnTouchListener((v, event) -> handleSlideShowTouch(this, v, event));
            slideShowView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    DecisionSlideShowAdapter adapter = (DecisionSlideShowAdapter) slideShowView.getAdapter();
                    adapter.async(false);
                    int count = getCarouselCount();
                    // Pager positions are folded onto carousel indices; for example, page 13 with
                    // 5 items gives index 3.
                    int index = position % count;

                    if(currentPosition!= index && userScrolling){
                        selectIndicator(index);
                        StringBuilder carouselSwipeEvent = new StringBuilder("CarouselSwipedTo");
                        // Wrap-around cases come first: with 5 items, a move from index 4 to 0
                        // counts as Right and a move from 0 to 4 counts as Left. Otherwise a lower
                        // index means Left and a higher one means Right.
                        if(index == 0 && currentPosition == carouselModel.size()-1){
                            carouselSwipeEvent.append("Right");
                        }else if(index == getCarouselCount()-1 && currentPosition == 0){
                            carouselSwipeEvent.append("Left");
                        }else if(currentPosition > index){
                            carouselSwipeEvent.append("Left");
                        }else{
                            carouselSwipeEvent.append("Right");
                        }
                        carouselSwipeEvent.append(", CurrentItem_").append(index);
                        analyticsManager.notifyUserEvent(
                                FragmentActionType.SWIPE.getActionType(),
                                carouselSwipeEvent.toString());
                    }

                    // Updated on every selection, including auto-advances, so the next swipe
                    // compares against the page actually shown.
                    currentPosition = index;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            setupIndicators();
            // The timer is only created here and starts later through startAutoScroll.
            setAutoScrolling();
        }
    }

    /**
     * Returns false in every case so the pager still receives the event and handles the swipe
     * itself.
     */
    public static boolean handleSlideShowTouch(DecisionFragment decisionFragment, View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger down switches the pager to the touch factor, so a swipe that follows
                // uses factor 1.0 instead of the auto-scroll 10.0.
                decisionFragment.scrollDurationFactor = touchScrollDurationFactor;
                if (null != decisionFragment.slideShowView) {
                    decisionFragment.slideShowView.setScrollDurationFactor(decisionFragment.scrollDurationFactor);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement marks the page change as user-driven and pauses the timer, so no
                // auto-advance fires during a drag.
                decisionFragment.userScrolling = true;
                if (null != decisionFragment.autoScrollTimer) {
                    decisionFragment.autoScrollTimer.stop();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (null != decisionFragment.autoScrollTimer) {
                    // Lifting the finger restarts the timer with TimerHandler's no-argument start,
                    // not the explicit 3000 ms used elsewhere.
                    decisionFragment.autoScrollTimer.start();
                }
                break;
        }

        return false;
    }

    private void setupIndicators() {
        // The dp fallbacks (31 for size, 37 for spacing) are replaced by the dimension resources
        // whenever resources are available.
        int radioSize = (int) AppUtil.getInstance().dp2px(getContext(), 9 + 22);
        int leftMargin = (int) AppUtil.getInstance().dp2px(getContext(), 37);
        if(null != getResources()) {
            radioSize = (int) getResources().getDimension(R.dimen.fragment_decision_slideshow_radiogroup_length);
            leftMargin = (int) getResources().getDimension(R.dimen.fragment_decision_slideshow_radiogroup_margin_left);
        }
        int count = getCarouselCount();
        for(int i = 0; i < count; i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            // The dots are disabled so they only show the current item and do not respond to taps.
            radioButton.setEnabled(false);
            radioButton.setBackgroundResource(R.drawable.fragmet_decision_slideshow_indicator_dot);
            radioButton.setButtonDrawable(0);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(radioSize, radioSize);
            if(i > 0) {
                // Every dot after the first gets the start margin, so spacing appears only between
                // dots.
                params.setMarginStart(leftMargin);
            }
            radioButton.setLayoutParams(params);
            // The button id equals the carousel index, which lets selectIndicator check a dot by
            // index directly.
            radioButton.setId(i);
            indicatorRadioGroup.addView(radioButton);
        }
        indicatorRadioGroup.setEnabled(false);
        indicatorRadioGroup.setVisibility(View.VISIBLE);
        selectIndicator(0);
    }

    private boolean isCarouselEmpty() {
        return (this.carouselModel == null || this.carouselModel.isEmpty());
    }

    private int getCarouselCount() {
        return isCarouselEmpty() ? 0 : this.carouselModel.size();
    }

    private void selectIndicator(int index) {
        if (null != indicatorRadioGroup) {
            // Only checks a dot when the index differs from the currently checked id, which avoids
            // repeated check calls for the same page.
            if (indicatorRadioGroup.getCheckedRadioButtonId() != index) {
                indicatorRadioGroup.check(index);
            }
        }
    }

    /**
     * Creates a new timer each time, replacing any earlier one in the field; the callback advances
     * the pager by one page and rearms itself.
     */
    public void setAutoScrolling() {
        this.autoScrollTimer = new TimerHandler();
        this.autoScrollTimer.setOnTimeoutListener(new TimerHandler.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                // Clears the user flag first, so the page selection triggered by this advance is
                // not logged as a swipe.
                userScrolling = false;
                if(slideShowView != null && autoScrollTimer != null && !isCarouselEmpty()) {
                    scrollDurationFactor = autoScrollDurationFactor;
                    slideShowView.setScrollDurationFactor(scrollDurationFactor);
                    // Advancing by one after setting the auto factor gives the slower,
                    // timer-driven page change; for example, page 12 goes to 13, and with 5 items
                    // dot 3 is checked.
                    slideShowView.setCurrentItem(slideShowView.getCurrentItem()+1);
                    selectIndicator((slideShowView.getCurrentItem() % getCarouselCount()));
                    if(resumed) {
                        analyticsManager.notifyUserEvent(FragmentActionType.AUTO_SWIPE.getActionType(),
                                "CarouselAutoLeftSwiped, CarouselItem_"+slideShowView.getCurrentItem()%getCarouselCount());
                    }
                    // Rearms for the next advance; the callback stops once the view, the timer or
                    // the carousel items are missing.
                    autoScrollTimer.start(3000);
                }
            }
        });
    }

    private void startAutoScroll() {
        if(this.autoScrollTimer != null) {
            this.autoScrollTimer.start(3000);
        }
    }

    private void stopAutoScroll() {
        if(this.autoScrollTimer != null) {
            this.autoScrollTimer.stop();
        }
    }

    private MainModel loadMainMenu() {
        // Both loaders read from the JSON behind this fragment model through jsonParser, so each
        // call parses it again rather than using the cached fields.
        return jsonParser.getMainMenu(getContext(), this.fragmentModel.getMe());
    }

    private CarouselModel loadCarousel() {
        return jsonParser.getMainCarousel(getContext(), this.fragmentModel.getMe());
    }

    @Override
    public void onResume() {
        super.onResume();
        // When opened from the widget, restore the default 30-second timeout
        // if a different timeout value is currently set.
        if(stashProvider.isActivityFromWidget() && getBaseActivity().getFragmentModel().getTimeoutTime() != AppConst.DEFAULT_TIMEOUT_TIME) {
            getBaseActivity().getFragmentModel().setTimeoutTime(Integer.toString(AppConst.DEFAULT_TIMEOUT_TIME));
            getBaseActivity().setNoInteractionTimeoutDuration();
        }
        // Unlocks the drawer every time the screen becomes active.
        drawerPresenter.setLock(false);
        resumed = true;
        startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        stopAutoScroll();
        // Cleared on pause so a drag interrupted by the pause does not mark the next selection as
        // a user swipe.
        userScrolling = false;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onDestroyView() {
        if(this.scrollView != null) {
            // The strip is deinitialized and the reference dropped, so later null checks such as
            // showOverlay's skip it.
            scrollView.deinit();
            scrollView = null;
        }

        if(this.mainImage != null) {
            Res.releaseDrawableRes(mainImage);
            this.mainImage = null;
        }

        // Only the current page and its immediate neighbours are released, found by their
        // SlideImageView tags; the left index is skipped below 0 and the right one at or beyond
        // the adapter count.
        int idx = slideShowView.getCurrentItem();
        if (idx >= 0) {
            int idxLeft = idx - 1;
            int idxRight = idx + 1;

            if (idxLeft >= 0)
                Res.releaseDrawableRes(slideShowView.findViewWithTag("SlideImageView"+idxLeft));

            Res.releaseDrawableRes(slideShowView.findViewWithTag("SlideImageView"+idx));

            if (slideShowView.getAdapter() != null && idxRight < slideShowView.getAdapter().getCount())
                Res.releaseDrawableRes(slideShowView.findViewWithTag("SlideImageView"+idxRight));
        }

        if(this.overlayLayout != null) {
            // Pending handler messages are removed before the overlay goes, so a delayed message
            // cannot reach views after they are destroyed.
            this.learnMoreHandler.removeCallbacksAndMessages(null);
            removeOverlay();
            overlayLayout = null;
        }

        super.onDestroyView();
    }

    private void handleBack() {
        if(getActivity() != null) {
            int drawerState = drawerPresenter.getState();
            // The drawer presenter's state 3 makes back do nothing, and state 2 toggles the drawer
            // instead of leaving the screen.
            if(drawerState == 3) {
                return;
            }
            else
            if(drawerState == 2) {
                drawerPresenter.toggle();
                return;
            }
        }
        // Without a back action in the model, back is consumed here and nothing else happens.
        if(null != fragmentModel && fragmentModel.getActionBackKey() != null) {
            if(this.drawerImageView != null) {
                this.drawerImageView.setOnClickListener(null);
            }
            changeFragment(fragmentModel.getActionBackKey(), RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD_ADD, FragmentChangeType.BACK_PRESSED);
        }
    }

    /**
     * Loads a drawable off the main thread from the first string argument. Weak references keep
     * the task from holding the context or the view alive, and nothing is applied if either one
     * has been collected.
     */
    public static class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
        WeakReference<Context> contextRef;
        WeakReference<ImageView> imageViewRef;

        public ImageLoadTask(Context context, ImageView imageView) {
            contextRef = new WeakReference<Context>(context);
            imageViewRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Drawable doInBackground(String... strings) {
            // Returns null for no arguments or a collected context or view, which onPostExecute
            // treats as nothing to apply.
            if(strings != null && strings.length != 0) {
                if(contextRef != null && contextRef.get() != null) {
                    if(imageViewRef != null && imageViewRef.get() != null) {
                        return Res.getDrawable(contextRef.get(), strings[0]);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            if(drawable != null) {
                if(contextRef != null && contextRef.get() != null) {
                    if(imageViewRef != null && imageViewRef.get() != null) {
                        imageViewRef.get().setImageDrawable(drawable);
                    }
                }
            }
        }
    }

    private void showOverlay() {
        if(this.drawerImageView != null && this.scrollView != null) {
            if(this.overlayLayout != null) {
                removeOverlay();
            }
            int[] location = new int[2];
            this.drawerImageView.getLocationOnScreen(location);
            // The overlay top is the on-screen bottom edge of the menu icon; for example, an icon
            // at y 40 with height 60 gives 100.
            int moveTop = location[1] + this.drawerImageView.getHeight();
            this.scrollView.getLocationOnScreen(location);
            int top = location[1];
            int overlayWidth = mainImage.getWidth();
            int overlayHeight = 0;
            if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the overlay reaches the main image's height minus that top; in
                // portrait it stops at the strip's top, so a strip at y 900 gives a height of 800.
                overlayHeight = mainImage.getHeight() - moveTop;
            }
            else {
                overlayHeight = top - moveTop;
            }
            this.overlayLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(overlayWidth, overlayHeight);
            this.overlayLayout.setLayoutParams(params);
            ((ViewGroup)getView()).addView(this.overlayLayout);
            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) overlayLayout.getLayoutParams();
            // The margin is set on the params object the overlay already holds, after it has been
            // added to the root view.
            mParams.topMargin = moveTop;

            this.overlayLayout.setOnClickListener(v -> onOverlayClicked(this, v));
            // Touches drive the button's pressed look while clicks run the navigation sequence;
            // the touch handler returns false, so clicks still arrive.
            this.overlayLayout.setOnTouchListener((v, event) -> handleOverlayTouch(this, v, event));
        }
    }

    public static void onOverlayClicked(DecisionFragment decisionFragment, View view) {
        if(decisionFragment.learnMoreButton != null) {
            decisionFragment.learnMoreHandler.removeCallbacksAndMessages(null);
            // The pressed look comes after 10 ms and message 3 after 20 ms, which shows the press
            // briefly before the normal look returns and navigation starts.
            decisionFragment.learnMoreHandler.sendEmptyMessageDelayed(2, 10);
            decisionFragment.learnMoreHandler.sendEmptyMessageDelayed(3, 20);
            // Sets the root's margin for the navigation bar on the side that matches the current
            // display rotation.
            decisionFragment.adjustForNavigationBar();
        }
    }

    public static boolean handleOverlayTouch(DecisionFragment decisionFragment, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                decisionFragment.learnMoreHandler.removeCallbacksAndMessages(null);
                decisionFragment.learnMoreHandler.sendEmptyMessageDelayed(2, 10);
            }
            break;

            case MotionEvent.ACTION_UP: {
                decisionFragment.learnMoreHandler.removeCallbacksAndMessages(null);
                // On release the normal look is scheduled; a click that follows this ACTION_UP
                // clears the message again and sends its own 2 and 3 sequence.
                decisionFragment.learnMoreHandler.sendEmptyMessageDelayed(1, 10);
            }
            break;
        }
        return false;
    }

    /**
     * Message codes: 1 normal button look, 2 pressed look, 3 normal look then navigateToAction, 4
     * wait for layout then showOverlay.
     */
    private final Handler learnMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (learnMoreButton != null) {
                        learnMoreButton.setBackground(Res.getDrawable(getContext(), R.drawable.learn_more_btn, true));
                        learnMoreButton.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                break;

                case 2: {
                    if (learnMoreButton != null) {
                        learnMoreButton.setBackground(Res.getDrawable(getContext(), R.drawable.learn_more_btn_pressed, true));
                        learnMoreButton.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                break;

                case 3: {
                    if (learnMoreButton != null) {
                        learnMoreButton.setBackground(Res.getDrawable(getContext(), R.drawable.learn_more_btn, true));
                        learnMoreButton.setTextColor(getResources().getColor(R.color.black));
                        navigateToAction();
                    }
                }
                break;
                case 4: {
                    if (drawerImageView != null && drawerImageView.getWidth() != 0 && drawerImageView.getHeight() != 0
                            && mainImage != null && mainImage.getWidth() != 0 && mainImage.getHeight() != 0) {
                        showOverlay();
                        break;
                    }
                    // Keep polling until the scroll view has been laid out
                    if (scrollView == null || scrollView.getWidth() == 0 || scrollView.getHeight() == 0) {
                        // Rechecks after 100 ms while the strip is missing or has no size yet;
                        // once the icon and main image have nonzero sizes, the overlay is shown.
                        sendEmptyMessageDelayed(4, 100);
                    }
                }
                break;
            }
        }
    };

    private void removeOverlay() {
        // Only removes the view from the root; the caller sets overlayLayout to null when needed.
        if(this.overlayLayout != null) {
            ((ViewGroup)getView()).removeView(this.overlayLayout);
        }
    }

    void navigateToAction(){
        // The icon listener is removed before the fragment change, as on the other forward paths.
        if(this.drawerImageView != null) {
            this.drawerImageView.setOnClickListener(null);
        }
        if(null != fragmentModel && fragmentModel.getAction() != null) {
            changeFragment(fragmentModel.getAction(), RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
        }
    }

    private void restoreDrawerImage() {
        setDrawerImageHidden(false);
    }


    @OnClick(R.id.hamburger_menu_image)
    void drawerClick() {
        // Clears the stored expanded drawer section and refreshes the drawer before toggling it
        // open or closed.
        stashProvider.setExpandedDrawer(null);
        drawerPresenter.refresh(false);
        drawerPresenter.toggle();
    }

    @Override
    public void movingDrawer() {

    }

    @Override
    public void openedDrawer() {
        // The icon is hidden while the drawer is open and shown again when it closes.
        setDrawerImageHidden(true);
    }

    @Override
    public void closedDrawer() {
        setDrawerImageHidden(false);
    }

    @Override
    public void clickedDrawer(String item, int pos) {
        // Only the item label is passed to the presenter; the position is not used.
        if(null != presenter) {
            presenter.drawerClicked(item);
        }
    }

    private void setDrawerImageHidden(boolean hide) {
        if(drawerImageView != null) {
            if(hide) {
                drawerImageView.setVisibility(View.GONE);
            }
            else {
                drawerImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void adjustForNavigationBar() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        final int displayRotation = windowManager.getDefaultDisplay().getRotation();
        // A 90-degree rotation puts the navigation bar margin on the right and 270 on the left; 0,
        // 180 and any other value use the bottom margin.
        switch(displayRotation) {
            case Surface.ROTATION_90:
                params.rightMargin = getNavigationBarHeight();
                break;

            case Surface.ROTATION_270:
                params.leftMargin = getNavigationBarHeight();
                break;

            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
            default:
                params.bottomMargin = getNavigationBarHeight();
                break;
        }
    }

    private int getNavigationBarHeight() {
        int navBarHeight = 0;
        // Looks up the platform's navigation_bar_height dimension by name and returns 0 when the
        // platform does not define it.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navBarHeight =  getResources().getDimensionPixelSize(resourceId);
        }
        return navBarHeight;
    }
}
