/*
 * Provides a video-fragment base that builds its injection component from the host BaseDIActivity
 * in the same way as the plain injected fragment base. It applies the current JSON's orientation
 * when an enter animation ends, maps the back key to the model's back action, and declares its
 * model type as a fragment model holding a VideoModel. It also owns the volume control UI for
 * videos with a seek bar. The helper is built in onViewCreated when none exists, asked to hide its
 * seek bar in onResume, and released with its content observer in onDestroyView, so each new view
 * gets a fresh helper. onDestroy then unbinds views and calls eject before the base class
 * finishes.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.samsung.retailexperience.retailstar.star.di.component.ActivityComponent;
import com.samsung.retailexperience.retailstar.star.di.component.FragmentComponent;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.samsung.retailexperience.retailstar.star.util.volumecontrol.VolumeControlUtil;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.gson.model.VideoModel;
import com.alvoro.retail.ui.ui.activity.BaseActivity;
import com.alvoro.retail.ui.ui.fragment.BaseVideoFragment;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import javax.inject.Inject;

public abstract class BaseDIVideoFragment extends BaseVideoFragment implements MvpView {

    private BaseDIActivity activity;
    private FragmentComponent fragmentComponent;
    private  String orientation;
    /**
     * Null whenever no current view carries volume UI. onDestroyView resets it so that the next
     * onViewCreated builds it again.
     */
    VolumeControlUtil volumeControlUtil = null;

    private Unbinder unbinder;

    @Inject
    protected StashProvider stashProvider;
    @Inject
    protected OnSystemUiVisibilityUtil sysUiVisibilityUtil;
    @Inject
    protected AnalyticsManager analyticsManager;
    @Inject
    protected JsonParser jsonParser;
    @Inject
    protected ScreenOrientation screenOrientation;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a BaseDIActivity host is stored and told of the attach. onCreate depends on it,
        // because getActivityComponent returns null otherwise.
        if (context instanceof BaseDIActivity) {
            this.activity = (BaseDIActivity) context;
            activity.onFragmentAttached();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so injected fields are null during the base class's creation.
        // Each onCreate builds a new fragment component.
        fragmentComponent = getActivityComponent().plus(new FragmentModule(this));
        inject(fragmentComponent);
    }

    public abstract void inject(FragmentComponent fragmentComponent);

    public abstract void eject();

    @Override
    public void onCreateAnimatorEnd(boolean enter, int transit, RetailUIConst.TransactionDir transactionDir) {
        super.onCreateAnimatorEnd(enter, transit, transactionDir);
        // Only an entering animation applies an orientation, and the parser check skips the step
        // when inject left it unset.
        if (enter && jsonParser != null) {
            orientation = jsonParser.getOrientation(getActivity(),stashProvider.getCurrentJson());
            screenOrientation.setRequestedOrientation(getActivity(),orientation);

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The helper is built only when none exists. Because onDestroyView sets it back to null, a
        // recreated view gets a new helper with its UI added to that view.
        if (mVideoView != null && mVideoView.isVolumeSeekBarEnabled()) {
            if(volumeControlUtil == null) {
                volumeControlUtil = new VolumeControlUtil(getContext(), getView());
                volumeControlUtil.addVolumeControlUI();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, an existing helper is asked to run its hide-seek-bar task. Fragments
        // without volume UI skip this step.
        if (volumeControlUtil != null && mVideoView.isVolumeSeekBarEnabled()) {
            if(volumeControlUtil != null) {
                volumeControlUtil.invokeHideSeekBarRunnable();
            }
        }
    }

    /**
     * Returns null when the current view has no volume UI, or after onDestroyView, so subclasses
     * must handle null.
     */
    protected VolumeControlUtil getVolumeControl() {
        if (volumeControlUtil != null) {
            return volumeControlUtil;
        } else {
            return null;
        }
    }


    @Override
    public void onDestroyView() {
        // The volume UI belongs to this view; the next view builds its own in onViewCreated.
        if (volumeControlUtil != null) {
            volumeControlUtil.unRegisterContentObserver();
            volumeControlUtil = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Only acts if a helper is still set at this point. Unbinding and eject follow, and
        // super.onDestroy comes last.
        if (mVideoView != null && mVideoView.isVolumeSeekBarEnabled()) {
            if(volumeControlUtil != null) {
                volumeControlUtil.unRegisterContentObserver();
            }
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        eject();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // After this, getBaseActivity and getActivityComponent return null until the fragment is
        // attached again.
        activity = null;
        super.onDetach();
    }

    public ActivityComponent getActivityComponent() {
        // Null when the fragment is not attached to a BaseDIActivity.
        return (activity != null) ? activity.getActivityComponent() : null;
    }

    public FragmentComponent getFragmentComponent() {
        return fragmentComponent;
    }

    /**
     * Returns the stored host typed as its BaseActivity superclass.
     */
    public BaseActivity getBaseActivity() {
        return this.activity;
    }

    public void setUnBinder(Unbinder unBinder) {
        this.unbinder = unBinder;
    }

    /**
     * The anonymous subclass keeps the generic type FragmentModel<VideoModel> available at
     * runtime, which a plain class literal cannot do. Gson uses such a token to parse JSON into
     * that generic type.
     */
    protected TypeToken getModelType() {
        return new TypeToken<FragmentModel<VideoModel>>() {
        };
    }


    @Override
    public void onBackPressed() {
        // With no model or no back action key, the method does nothing and does not call super.
        // Otherwise it moves to the key's fragment, marked as a backward transition caused by a
        // back press.
        if(getFragmentModel() != null && getFragmentModel().getActionBackKey() != null) {
            changeFragment(getFragmentModel().getActionBackKey(), RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD, FragmentChangeType.BACK_PRESSED);
        }
    }

    /**
     * Declares the same two callbacks as the plain fragment base's Callback. BaseDIActivity
     * implements that other interface, not this one.
     */
    public interface Callback {
        void onFragmentAttached();

        void onFragmentDetached(String tag);
    }
}
