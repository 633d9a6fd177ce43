/*
 * Supplies video-fragment bases that fetch the same singletons as the plain fragment base, plus
 * the analytics manager, in onCreate. They apply the current JSON's orientation when an enter
 * animation ends and map the back key to the model's back action. When the video view enables a
 * volume seek bar, the fragment also owns a VolumeControlUtil. That helper is rebuilt for each new
 * view, asked to hide its seek bar on resume, and has its content observer unregistered when a
 * newer view replaces it or the fragment is destroyed.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.samsung.retailexperience.retailstar.star.util.jsonparser.AppJsonParser;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.AppScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.samsung.retailexperience.retailstar.star.util.volumecontrol.VolumeControlUtil;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.ui.ui.fragment.BaseVideoFragment;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.analytics.FragmentChangeType;

public abstract class BaseAppVideoFragment extends BaseVideoFragment {
    private static final String tag = BaseAppVideoFragment.class.getSimpleName();

    protected JsonParser jsonParser;
    protected StashProvider stashProvider;
    protected ScreenOrientation screenOrientation;
    private  String orientation;
    protected AnalyticsManager analyticsManager;
    /**
     * Package-private and null until onViewCreated builds it for a video view with the seek bar
     * enabled. Nothing here clears it when the view goes away, so later steps only check it for
     * null.
     */
    VolumeControlUtil volumeControlUtil = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonParser = AppJsonParser.getInstance();
        stashProvider = AppStashProvider.getInstance();
        screenOrientation = AppScreenOrientation.getsInstance();
        analyticsManager =  AnalyticsManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The volume UI is built only when the video view asks for a seek bar. A recreated view
        // releases the previous helper's observer and gets the UI added to the new view.
        if (mVideoView != null && mVideoView.isVolumeSeekBarEnabled()) {
            if(volumeControlUtil != null) {
                volumeControlUtil.unRegisterContentObserver();
            }
            // The previous helper's observer has already been released above, so only the newest
            // helper stays registered.
            volumeControlUtil = new VolumeControlUtil(getContext(), view);
            volumeControlUtil.addVolumeControlUI();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, an existing helper is asked to run its hide-seek-bar task. Fragments
        // whose view never got the volume UI skip this step.
        if (volumeControlUtil != null && mVideoView.isVolumeSeekBarEnabled()) {
            if(volumeControlUtil != null) {
                volumeControlUtil.invokeHideSeekBarRunnable();
            }
        }
    }

    /**
     * Returns the helper, or null when no volume UI was built, so callers in subclasses must
     * handle null.
     */
    protected VolumeControlUtil getVolumeControl() {
        if (volumeControlUtil != null) {
            return volumeControlUtil;
        } else {
            return null;
        }
    }


    @Override
    public void onDestroy() {
        // Releases the observer of the last helper built before the base class tears down.
        // Fragments whose video view has no seek bar never built a helper and skip this.
        if (mVideoView != null && mVideoView.isVolumeSeekBarEnabled()) {
            if(volumeControlUtil != null) {
                volumeControlUtil.unRegisterContentObserver();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onCreateAnimatorEnd(boolean enter, int transit, RetailUIConst.TransactionDir transactionDir) {
        super.onCreateAnimatorEnd(enter, transit, transactionDir);
        // Same orientation step as the plain app fragment base: only an entering animation applies
        // the orientation read for the current JSON.
        if (enter && jsonParser != null) {
            orientation = jsonParser.getOrientation(getActivity(),stashProvider.getCurrentJson());
            screenOrientation.setRequestedOrientation(getActivity(),orientation);

        }
    }

    @Override
    public void onBackPressed() {
        // With no model or no back action key, the method does nothing and does not call super.
        // Otherwise it moves to the fragment named by the key, marking the transition as backward
        // and the change as a back press.
        if(getFragmentModel() != null && getFragmentModel().getActionBackKey() != null) {
            changeFragment(getFragmentModel().getActionBackKey(), RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD, FragmentChangeType.BACK_PRESSED);
        }
    }
}
