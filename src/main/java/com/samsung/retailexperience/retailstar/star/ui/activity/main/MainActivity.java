/*
 * Hosts the app's fragment navigation, where each screen is named by a json model path read from
 * intent extras in onCreate and onNewIntent and passed to changeFragment. Five injected presenters
 * are attached in inject and detached in eject. Dynamic configuration is refreshed from the
 * subsidiary and build flavor kept in stashProvider, with a Handler that polls analytics for a
 * subsidiary. Resource-file and content-sync callbacks rebuild the horizontal scroll views or
 * reinitialize contents. Those scroll views live in a static list shared by all instances, guarded
 * by the MainActivity.class lock, and weakly held observers are told after each build.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.samsung.retailexperience.retailstar.star.BuildConfig;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.di.component.ActivityComponent;
import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIActivity;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionHScrollAdapter;
import com.samsung.retailexperience.retailstar.star.ui.view.hscrollview.HScrollView;
import com.samsung.retailexperience.retailstar.star.ui.view.navigationdrawer.NavigationDrawer;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.AppJsonParser;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.samsung.sea.retail.analytics.library.AnalyticsHandler;
import com.alvoro.retail.dynamic.Dynamic;
import com.alvoro.retail.dynamic.model.SubmenuModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.res.observer.ResFileObserver;
import com.alvoro.retail.res.receiver.ContentSyncReceiver;
import com.alvoro.retail.res.util.ResFileUtil;
import com.alvoro.retail.ui.gson.model.ArgumentModel;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.ui.fragment.BaseFragment;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.DisplayUtil;
import com.alvoro.retail.util.PreferenceUtil;
import com.alvoro.retail.util.SoundUtil;
import com.alvoro.retail.util.analytics.BaseAnalyticsEvent;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

public class MainActivity extends BaseDIActivity implements MainMvpView, ResFileObserver.BaseFileObserver, ContentSyncReceiver.ContentSyncObserver, BaseAnalyticsEvent {

    private static final String TAG = MainActivity.class.getSimpleName();

    String defaultSubsidiary = "default";

    /**
     * What codes for messageHandler: CHECK re-reads the analytics subsidiary and compares it with
     * the requested one; RTL re-reads it and then turns analytics sending on.
     */
    private static final int MSG_ANALYTICS_CHECK = 1;
    private static final int MSG_ANALYTICS_RTL = 2;
    /**
     * Polling timing: the first check runs 5000 ms after scheduling and retries follow 2000 ms
     * apart. Because the counter is pre-incremented, counts 1 to 4 resend and count 5 stops, so at
     * most 5 checks run, the last about 5000 + 4 × 2000 = 13000 ms after scheduling.
     */
    private static final int ANALYTICS_RETRY_DELAY_MSEC = 2000;
    private static final int ANALYTICS_RETRY_MAXCOUNT = 5;
    private static final int ANALYTICS_DEFAULT_DELAY_MSEC = 5000;

    /**
     * Static, so the counters are shared by every MainActivity instance. Each goes back to 0 when
     * a subsidiary is found or when the retry limit is reached.
     */
    private static int subsidiaryRetryCount = 0;
    private static int analyticsRetryCount = 0;

    /**
     * Reset to ES_UNKNOWN on every resume and set to ES_HOMEKEY by onHomeKeyPressed. onPause
     * passes it to pauseApp, so a pause records whether the home key caused it.
     */
    private AnalyticsHandler.EVENT_SOURCE eventSource;

    /**
     * Used by getNextFragment when the intent carries no next-fragment extra.
     */
    private String defaultFragmentJson = "model/fragment_decision.json";
    /**
     * Set from the intent in onCreate and onNewIntent, and cleared to null when a fragment change
     * is rejected.
     */
    private String prevFragmentJson = null;
    private String nextFragmentJson = null;

    private String actionBackKey = null;

    /**
     * Filled by component.inject in inject(), which then attaches each presenter to this view.
     */
    @Inject
    MainMvpPresenter<MainMvpView> mainPresenter;

    @Inject
    ServiceMvpPresenter<MainMvpView> servicePresenter;

    @Inject
    DrawerMvpPresenter<MainMvpView> drawerPresenter;

    @Inject
    ContentMvpPresenter<MainMvpView> contentPresenter;

    @Inject
    PermissionPresenter<MainMvpView> permissionPresenter;

    @Inject
    DisplayUtil displayUtil;

    @Inject
    Dynamic dynamic;

    @Inject
    Util util;

    /**
     * These views are null until ButterKnife.bind runs in onCreate, so the getDrawer and
     * getFragmentContainer results are only usable after that.
     */
    @BindView(R.id.activity_main)
    RelativeLayout activityMainLayout;

    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;

    @BindView(R.id.drawer)
    NavigationDrawer drawer;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public NavigationDrawer getDrawer() {
        return drawer;
    }

    @Override
    public FrameLayout getFragmentContainer() {
        return fragmentContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "##### onCreate)+ ");

        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the ids resolve against the inflated layout. The
        // unbinder goes to setUnBinder.
        setUnBinder(ButterKnife.bind(this));

        ResFileUtil.getInstance().resetFileSets();

        // The activity registers for resource-file and content-sync callbacks here, and onDestroy
        // removes both registrations.
        Res.registerFileObserver(this);
        Res.registerContentSyncObserver(this);

        // The dynamic config is refreshed before the first fragment change, so the first screen is
        // built with the current subsidiary and flavor.
        refreshDynamicConfig();
        enableAmazonAnalytics();
        sysUiVisibilityUtil.start();
        servicePresenter.bind();
        drawerPresenter.set();

        // Missing or empty extras yield null for prev, the decision json for next, and START_APP
        // for the change type.
        prevFragmentJson = getPrevFragment(getIntent());
        nextFragmentJson = getNextFragment(getIntent());
        FragmentChangeType changeType = getFragmentChangeType(getIntent());

        // launched from the widget
        if (changeType.getChangeType().contains(FragmentChangeType.WIDGET.getChangeType())) {
            analyticsManager.setScreenName("NATIVE");

            stashProvider.setActivityFrom(changeType.getChangeType());
        }

        // the legal screen is never shown first; start from the decision screen instead
        if (nextFragmentJson.equals("model/fragment_legal.json")) {
            nextFragmentJson = "model/fragment_decision.json";
        }

        setDefaultVolume();

        // Without storage permission, initContents waits for onRequestPermissionsResult. Either
        // way the fragment change below runs now.
        if (!permissionPresenter.verifyStoragePermissions(this)) {
            permissionPresenter.requestPermissions(this);
        } else {
            contentPresenter.initContents();
        }

        changeFragment(nextFragmentJson, RetailUIConst.TransactionDir.TRANSACTION_DIR_NONE, changeType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(TAG, "##### onNewIntent)+ ");

        ResFileUtil.getInstance().resetFileSets();
        // Replacing the stored intent makes later getIntent calls return this new one instead of
        // the launch intent.
        setIntent(intent);

        connectedService();

        refreshDynamicConfig();

        enableAmazonAnalytics();

        analyticsManager.setScreenName("NATIVE");

        drawerPresenter.hide();

        prevFragmentJson = getPrevFragment(intent);
        nextFragmentJson = getNextFragment(intent);
        FragmentChangeType changeType = getFragmentChangeType(intent);

        // launched from the widget
        if (changeType.getChangeType().contains(FragmentChangeType.WIDGET.getChangeType())) {
            stashProvider.setActivityFrom(changeType.getChangeType());
        }

        // A new intent is shown with the backward-add direction, while onCreate uses no direction.
        changeFragment(nextFragmentJson, RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD_ADD, changeType);

        contentPresenter.initContents();
    }

    @Override
    public void inject(ActivityComponent component) {
        component.inject(this);
        // Attach order is main, service, drawer, content, permission, and eject detaches them in
        // that same order.
        mainPresenter.onAttach(MainActivity.this);
        servicePresenter.onAttach(MainActivity.this);
        drawerPresenter.onAttach(MainActivity.this);
        contentPresenter.onAttach(MainActivity.this);
        permissionPresenter.onAttach(MainActivity.this);
    }

    @Override
    public void eject() {
        mainPresenter.onDetach();
        servicePresenter.onDetach();
        drawerPresenter.onDetach();
        contentPresenter.onDetach();
        permissionPresenter.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The no-interaction timeout duration is recomputed after each configuration change.
        setNoInteractionTimeoutDuration();
    }

    @Override
    public void connectedService() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        sysUiVisibilityUtil.setOnWindowFocus(hasFocus);
    }

    @Override
    public void onResume() {
        super.onResume();

        eventSource = AnalyticsHandler.EVENT_SOURCE.ES_UNKNOWN;

        // Resuming analytics needs the current fragment model and its name. When either is null,
        // resumeApp is skipped.
        if (getFragmentModel() != null && getFragmentModel().getName(this) != null) {
            analyticsManager.resumeApp(getFragmentModel().getName(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        analyticsManager.pauseApp(eventSource);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "##### onDestroy)+ ");

        // Drops pending subsidiary checks so none of them runs refreshDynamicConfig after the activity is
        // gone.
        if (messageHandler != null) {
            // removeCallbacksAndMessages(null) clears every pending message and callback of any
            // what code, including RTL retries.
            messageHandler.removeCallbacksAndMessages(null);
        }

        drawer.removeAddedExpandableChildLayouts();
        sysUiVisibilityUtil.release();

        servicePresenter.unbind();

        // Clears the origin that onCreate or onNewIntent may have set for a widget launch.
        stashProvider.setActivityFrom(StashProvider.ActivityFrom.NONE);

        Res.removeFileObserver(this);
        Res.removeContentSyncObserver(this);

        // The static list holds views built with this activity as context. They are deinitialized
        // and dropped here, before super.onDestroy.
        clearScrollViews();

        super.onDestroy();
    }

    private void refreshDynamicConfig() {
        // The refresh is skipped when any collaborator is null.
        if (stashProvider == null || dynamic == null || messageHandler == null) {
            return;
        }

        // The literal "default" is always passed, so updateSubsidiary takes its first branch:
        // stash and preferences both get "default" and no analytics check is scheduled.
        updateSubsidiary("default");

        stashProvider.setFlavor(util.getFlavor());

        // After a version change the dynamic data is reset. Otherwise it is refreshed only when
        // isModified reports a change for this subsidiary and flavor pair.
        if (isFirstLaunch()) {
            dynamic.reset(this, stashProvider.getSubsidiary(), stashProvider.getFlavor());
        } else {
            if (dynamic.isModified(this, stashProvider.getSubsidiary(), stashProvider.getFlavor())) {
                dynamic.refresh(this, stashProvider.getSubsidiary(), stashProvider.getFlavor());
            }
        }
    }

    private boolean isFirstLaunch() {
        // Reads the stored value and then overwrites it with the build's version code. So only the first call after the
        // stored value differs returns true, and repeated calls return false.
        int version_code = PreferenceUtil.getInstance().getInt(MainActivity.this, "version_code");
        PreferenceUtil.getInstance().setInt(MainActivity.this, "version_code", BuildConfig.VERSION_CODE);

        if (BuildConfig.VERSION_CODE != version_code) {
            Log.d(TAG, "##### ICANMOBILE : isFirstLaunch : FIRST LAUNCH !!!!!!");
        }
        return BuildConfig.VERSION_CODE != version_code;
    }

    private void enableAmazonAnalytics() {
        analyticsManager.setAmazonAnalyticsSendEvent(true);
    }

    /**
     * Picks the subsidiary in priority order: the argument, then the analytics value, then the
     * stored preference, then "default". Each chosen value is stored lowercased in stashProvider.
     */
    private void updateSubsidiary(String defaultSubsidiary) {
        String subsidiary;

        if (stashProvider == null || dynamic == null || messageHandler == null) {
            return;
        }

        if (defaultSubsidiary != null && defaultSubsidiary.length() > 0) {
            subsidiary = defaultSubsidiary.toLowerCase();
            stashProvider.setSubsidiary(subsidiary);
            // The preference copy is lowercased too, so a later fallback read of
            // PREFERENCE_SUBSIDIARY returns the same form.
            PreferenceUtil.getInstance().setString(MainActivity.this, "PREFERENCE_SUBSIDIARY", subsidiary);
        } else {
            subsidiary = analyticsManager.subsidiary(MainActivity.this);
            if (subsidiary != null && subsidiary.length() != 0) {
                stashProvider.setSubsidiary(subsidiary.toLowerCase());
                PreferenceUtil.getInstance().setString(MainActivity.this, "PREFERENCE_SUBSIDIARY", subsidiary.toLowerCase());
            } else {
                subsidiary = PreferenceUtil.getInstance().getString(MainActivity.this, "PREFERENCE_SUBSIDIARY");
                if (subsidiary != null && subsidiary.length() != 0) {
                    stashProvider.setSubsidiary(subsidiary.toLowerCase());
                } else {
                    stashProvider.setSubsidiary("default");
                    PreferenceUtil.getInstance().setString(MainActivity.this, "PREFERENCE_SUBSIDIARY", "default");
                }

                // Only the preference and default fallbacks schedule a recheck. msg.obj carries
                // the value read from preferences, which is null or empty when the "default"
                // fallback ran.
                messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_ANALYTICS_CHECK, subsidiary), ANALYTICS_DEFAULT_DELAY_MSEC);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the activity, and messages run on that thread.
     */
    private final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANALYTICS_CHECK: {
                    String subsidiary = analyticsManager.subsidiary(MainActivity.this.getApplicationContext());

                    if (subsidiary == null || subsidiary.length() == 0) {
                        // Example: the first empty result makes the count 1, which is below 5, so
                        // the check is resent with the same requested subsidiary in msg.obj.
                        if (++subsidiaryRetryCount < ANALYTICS_RETRY_MAXCOUNT) {
                            sendMessageDelayed(obtainMessage(MSG_ANALYTICS_CHECK, msg.obj), ANALYTICS_RETRY_DELAY_MSEC);
                        } else {
                            subsidiaryRetryCount = 0;
                        }
                    } else {
                        subsidiaryRetryCount = 0;

                        // This is the preference value captured when the check was scheduled. An
                        // empty string never equals a found subsidiary, so it also triggers the
                        // refresh.
                        String requestedSubsidiary = (String) msg.obj;
                        // The comparison ignores case. A null request always reruns refreshDynamicConfig
                        // once analytics reports any subsidiary.
                        if (requestedSubsidiary == null || !requestedSubsidiary.equalsIgnoreCase(subsidiary)) {
                            refreshDynamicConfig();
                        }
                    }
                    break;
                }

                // Same polling as the check branch, but with its own counter and no payload.
                // Success only turns analytics sending back on.
                case MSG_ANALYTICS_RTL: {
                    String subsidiary = analyticsManager.subsidiary(MainActivity.this.getApplicationContext());

                    if (subsidiary == null || subsidiary.length() == 0) {
                        if (++analyticsRetryCount < ANALYTICS_RETRY_MAXCOUNT) {
                            sendEmptyMessageDelayed(MSG_ANALYTICS_RTL, ANALYTICS_RETRY_DELAY_MSEC);
                        } else {
                            analyticsRetryCount = 0;
                        }
                    } else {
                        analyticsRetryCount = 0;

                        enableAmazonAnalytics();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public void updateJsons() {
        Log.d(TAG, "##### ICANMOBILE : updateJsons)+ ");

        // Scroll views are rebuilt synchronously so they pick up the updated submenu json before
        // refreshDynamicConfig runs.
        resetScrollViews();

        refreshDynamicConfig();
    }

    @Override
    public void updateImages() {
        Log.d(TAG, "##### ICANMOBILE : updateImages)+ ");

        // Only the scroll views are rebuilt here. The dynamic config is not refreshed, unlike in
        // updateJsons.
        resetScrollViews();
    }

    @Override
    public void startedContentSync(String s) {
        Log.d(TAG, "##### ICANMOBILE : startedContentSync)+ ");
    }

    @Override
    public void abortedContentSync(String s) {
        Log.d(TAG, "##### ICANMOBILE : abortedContentSync)+ ");
    }

    @Override
    public void completedContentSync(String s) {
        Log.d(TAG, "##### ICANMOBILE : completedContentSync)+ ");

        // After a completed sync the contents are initialized again from the synced files.
        contentPresenter.initContents();
    }

    @Override
    public void updatedContent(String s, String s1, boolean b) {

    }

    @Override
    public ArgumentModel getArgumentModel(String changeCause, String nextJson) {
        Log.d(TAG, "##### getArgumentModel : nextJson = " + nextJson);

        // close the drawer when it is open
        if (drawerPresenter.getState() == 2) {
            drawerPresenter.toggle();
        }

        // Records the change cause together with the target json in the stash. The method returns
        // null in every case.
        stashProvider.setJson(changeCause, nextJson);

        return null;
    }

    private String getPrevFragment(@NonNull Intent intent) {
        String prevJson = null;

        // The intent is null-checked despite the annotation. A null or empty extra keeps prevJson
        // at null.
        if (intent != null) {
            String retString = intent.getStringExtra("ARG_PREVIOUS_FRAGMENT");
            if (!Strings.isNullOrEmpty(retString)) {
                prevJson = retString;
            }
        }

        Log.d(TAG, "##### prevJson = " + prevJson);
        return prevJson;
    }

    private String getNextFragment(@NonNull Intent intent) {
        String nextJson = defaultFragmentJson;

        // Without a usable extra the decision screen json is returned.
        if (intent != null) {
            String retString = intent.getStringExtra("ARG_NEXT_FRAGMENT");
            if (!Strings.isNullOrEmpty(retString)) {
                nextJson = retString;
            }
        }

        Log.d(TAG, "##### nextJson = " + nextJson);
        return nextJson;
    }

    private FragmentChangeType getFragmentChangeType(@NonNull Intent intent) {
        FragmentChangeType changeType = FragmentChangeType.START_APP;

        if (intent != null) {
            String retString = intent.getStringExtra("ARG_CHANGE_CAUSE");
            if (!Strings.isNullOrEmpty(retString)) {
                // Enum.valueOf throws IllegalArgumentException for a string that names no
                // FragmentChangeType constant.
                changeType = FragmentChangeType.valueOf(retString);
            }
        }

        return changeType;
    }

    @Override
    public void onUnCaughtException() {
        // An uncaught exception force-pauses analytics, since onPause may not run in that case.
        analyticsManager.forcePauseAnalytics();
    }

    @Override
    public boolean getInitKeepScreenMode() {
        return true;
    }

    @Override
    public boolean getInitAppShowWhenScreenIsLocked() {
        return false;
    }

    @Override
    public boolean getInitHideWindowTitle() {
        return true;
    }

    @Override
    public int getInitScreenMode() {
        return 0;
    }

    @Override
    public void onFragmentChangeEvent(String oldFragment, String newFragment) {
        // Custom animations go back to NO_ANIMATION on every change, so a pair set for one
        // transition does not carry into the next.
        resetCustomAnimations();

        // Builds the scroll views in the background the first time. Once the static list is
        // filled, later calls do nothing.
        prepareScrollViews(true);
    }

    @Override
    public boolean onStopChangeFragment(FragmentModel oldFragmentModel, FragmentModel newFragmentModel) {
        return false;
    }

    @Override
    public void onRejectedChangeFragment(FragmentModel targetFragmentModel, FragmentModel currentFragmentModel) {
        // Rejection clears both pending targets and unlocks the drawer so the user can open it
        // again.
        nextFragmentJson = null;
        prevFragmentJson = null;
        drawerPresenter.setLock(false);
    }

    @Override
    public void onCanceledChangeFragment(BaseFragment currentFragment, int requestCode) {
        if (currentFragment != null) {
            currentFragment.onCanceledChangeFragmentEvent(requestCode);
        }
    }

    @Override
    public void onStartedFragmentTransition(BaseFragment currentFragment, BaseFragment nextFragment) {
        if (currentFragment != null) {
            currentFragment.onStartedFragmentTransitionToSendPrevFrag();
        }

        if (nextFragment != null) {
            nextFragment.onStartedFragmentTransitionToNextFrag();
        }
    }

    @Override
    public int onChangeFragmentDelayTime(FragmentModel targetFragmentModel, RetailUIConst.TransactionDir transactionDir) {
        return 0;
    }

    @Override
    public void onHomeKeyPressed() {
        // The next onPause then reports the home key as its source, and the volume goes back to
        // its default.
        eventSource = AnalyticsHandler.EVENT_SOURCE.ES_HOMEKEY;

        setDefaultVolume();
    }

    /**
     * Index 0 is the enter animation and index 1 is the exit animation. getCustomAnimations
     * returns this same array, so callers see later changes.
     */
    int customAnimations[] = {RetailUIConst.NO_ANIMATION, RetailUIConst.NO_ANIMATION};

    @Override
    public int[] getCustomAnimations() {
        return customAnimations;
    }

    private void resetCustomAnimations() {
        customAnimations[0] = customAnimations[1] = RetailUIConst.NO_ANIMATION;
    }

    @Override
    public void setCustomAnimations(int enter, int exit) {
        // A value not greater than NO_ANIMATION leaves its slot unchanged. For example,
        // setCustomAnimations(a, NO_ANIMATION) changes only the enter slot.
        if (enter > RetailUIConst.NO_ANIMATION) {
            this.customAnimations[0] = enter;
        }

        if (exit > RetailUIConst.NO_ANIMATION) {
            this.customAnimations[1] = exit;
        }
    }

    @Override
    public void onScreenChangeEvent(String fromScreen, String toScreen) {
        analyticsManager.notifyScreenChanged(fromScreen, toScreen);
    }

    @Override
    public void onUserEvent(String category, String action) {
        analyticsManager.notifyUserEvent(category, action);
    }

    @Override
    public void resetUserInteractionTimer() {
        startUserInterActionTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. Other codes are ignored.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contentPresenter.initContents();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    changeFragment("NONE", RetailUIConst.TransactionDir.TRANSACTION_DIR_NONE, FragmentChangeType.TAP);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getDeviceSpecActionBackKey() {
        return actionBackKey;
    }

    @Override
    public void setDeviceSpecActionBackKey(String actionBackKey) {
        this.actionBackKey = actionBackKey;
    }

    private void setDefaultVolume() {
        // The volume is set to 80 percent, or 35 percent when isHeadsetConnected returns 1, and
        // the first-time volume flag is then stored as true.
        int defVolumeRatio = 80;

        if (SoundUtil.getInstance().isHeadsetConnected(this) == 1) {
            defVolumeRatio = 35;
        }

        SoundUtil.getInstance().setVolumeAsPercentage(this, defVolumeRatio);
        PreferenceUtil.getInstance().setBoolean(this, "VOLUME_FIRST_TIME_KEY", true);
    }

    /**
     * Horizontal Scroll View
     */
    Disposable scrollViewSubscription;
    /**
     * Backed by a WeakHashMap, so an observer no longer referenced elsewhere drops out without
     * removeHScrollViewObserver. Being static, the set is shared across instances.
     */
    private static Set<HScrollViewObserver> hScrollViewObservers = Collections.newSetFromMap(new WeakHashMap<HScrollViewObserver, Boolean>());
    /**
     * Static and shared across activity instances. It stays null until the first
     * prepareScrollViews call.
     */
    private static List<HScrollView> scrollViews;

    /**
     * Builds the sub decision scroll views once, if none are built yet.
     * When background is true the build is deferred through RxJava and runs on completion
     * on the main thread; otherwise the views are built right away.
     */
    public void prepareScrollViews(boolean background) {

        // A build happens only for a null or empty list, so resetScrollViews clears the list first
        // to force a rebuild.
        if (scrollViews == null || scrollViews.size() <= 0) {
            if (scrollViews == null) {
                scrollViews = new ArrayList<HScrollView>();
            }

            // Disposing any earlier subscription leaves at most one deferred build pending.
            if (scrollViewSubscription != null && !scrollViewSubscription.isDisposed()) {
                scrollViewSubscription.dispose();
                scrollViewSubscription = null;
            }

            if (background) {
                // The single item is emitted on the computation scheduler, and completion is
                // delivered on the main thread, where onPrepareComplete creates the views.
                scrollViewSubscription = Observable.just(1)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                MainActivity::onPrepareNext,
                                MainActivity::onPrepareError,
                                () -> onPrepareComplete(this)
                        );
            } else {
                buildScrollViews(scrollViews);
            }
        }
    }

    public static void onPrepareNext(Integer i) { }

    /**
     * Giving an error consumer keeps errors out of RxJava's global error handler. Both consumers
     * do nothing.
     */
    public static void onPrepareError(Throwable error) { }

    public static void onPrepareComplete(MainActivity activity) {
        activity.buildScrollViews(scrollViews);
    }

    public void resetScrollViews() {
        clearScrollViews();
        prepareScrollViews(false);
    }

    private void clearScrollViews() {
        if (scrollViews != null) {
            synchronized (MainActivity.class) {
                Iterator<HScrollView> iterator = scrollViews.iterator();
                while (iterator.hasNext()) {
                    HScrollView scrollView = iterator.next();
                    scrollView.deinit();
                    iterator.remove();
                }
                scrollViews.clear();

                // Without this dispose, a deferred build still pending would append a fresh set
                // into the list just cleared.
                if (scrollViewSubscription != null && !scrollViewSubscription.isDisposed()) {
                    scrollViewSubscription.dispose();
                    scrollViewSubscription = null;
                }
            }
        }
    }

    @Override
    public HScrollView getScrollView(String fragmentJson, int orientation) {
        // Takes the same class lock as clearScrollViews and buildScrollViews, so lookups never see
        // a list being changed by those methods. The json comparison ignores case, the orientation
        // must match exactly, and the first match wins.
        synchronized (MainActivity.class) {
            if (scrollViews != null) {
                Iterator<HScrollView> iterator = scrollViews.iterator();
                while (iterator.hasNext()) {
                    HScrollView scrollView = iterator.next();
                    if (scrollView.fragmentJson().equalsIgnoreCase(fragmentJson) && scrollView.orientation() == orientation) {
                        return scrollView;
                    }
                }

                // Also null when the list exists but nothing matches, for example while it is
                // empty before a deferred build completes.
                return null;
            } else {
                return null;
            }
        }
    }

    /**
     * Appends ten views: five submenus, each giving one view for orientation 1 and one for
     * orientation 2 that share the same SubmenuModel. Callers pass an empty list, since
     * prepareScrollViews checks emptiness and resetScrollViews clears first.
     */
    private void buildScrollViews(List<HScrollView> container) {
        synchronized (MainActivity.class) {
            SubmenuModel submenuModel;
            submenuModel = loadSubMenu("model/submenu_camera_more.json");
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_camera_more.json", 1));
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_camera_more.json", 2));

            submenuModel = loadSubMenu("model/submenu_accessories.json");
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_accessories.json", 1));
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_accessories.json", 2));

            submenuModel = loadSubMenu("model/submenu_applications.json");
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_applications.json", 1));
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_applications.json", 2));

            submenuModel = loadSubMenu("model/submenu_design.json");
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_design.json", 1));
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_design.json", 2));

            submenuModel = loadSubMenu("model/submenu_security.json");
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_security.json", 1));
            container.add(createScrollView(submenuModel, "model/fragment_sub_decision_security.json", 2));

            // Observers are notified while the MainActivity.class lock is still held, so each
            // updated() call runs under that lock.
            notifyChangedHScrollView();
        }
    }

    private HScrollView createScrollView(SubmenuModel subMenuModel, String fragmentJson, int orientation) {
        HScrollView view = new HScrollView(this);
        view.fragmentJson(fragmentJson);
        view.orientation(orientation);
        view.setBackgroundColor(Res.getColor(this, "@color/system_navigation_bar"));
        // Each view fills its parent. The adapter is set before items are added, so it receives
        // the submenu entries for this orientation.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SubDecisionHScrollAdapter adapter = new SubDecisionHScrollAdapter();
        view.setAdapter(adapter);
        adapter.addItems(subMenuModel, orientation);

        return view;
    }

    private SubmenuModel loadSubMenu(String filePath) {
        // Parses the submenu json through the shared parser, using this activity as context.
        return AppJsonParser.getInstance().getSubMenu(getActivity(), filePath);
    }

    @Override
    public void registerHScrollViewObserver(@NonNull HScrollViewObserver observer) {
        if (!hScrollViewObservers.contains(observer)) {
            hScrollViewObservers.add(observer);
        }
    }

    @Override
    public void removeHScrollViewObserver(@NonNull HScrollViewObserver observer) {
        if (hScrollViewObservers.contains(observer)) {
            hScrollViewObservers.remove(observer);
        }
    }

    @Override
    public void notifyChangedHScrollView() {
        // The loop goes over the weakly held set as it stands, so observers that were already
        // collected are not called.
        for (HScrollViewObserver observer : hScrollViewObservers) {
            observer.updated();
        }
    }
}
