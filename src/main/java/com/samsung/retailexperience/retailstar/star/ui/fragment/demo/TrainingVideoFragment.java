package com.samsung.retailexperience.retailstar.star.ui.fragment.demo;

import com.samsung.retailexperience.retailstar.star.di.component.FragmentComponent;
import com.samsung.retailexperience.retailstar.star.ui.fragment.base.BaseDIRotationVideoFragment;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.analytics.FragmentChangeType;

/**
 * Training video demo: a chaptered video whose overlays ask for a tap or a swipe. Its JSON (a FragmentModel with a VideoModel) names the video, and the rotate-device prompt
 * runs first when the screen is not in the JSON's fragmentOrientation.
 */
public class TrainingVideoFragment extends BaseDIRotationVideoFragment {

    @Override
    public void inject(FragmentComponent component) {
        if (component != null) {
            component.inject(this);
        }
    }

    @Override
    public void eject() {
    }

    @Override
    public void onChangeDeviceRotation(int newDeviceOrientation) {
    }

    @Override
    public void onFinishRotationAnimation() {
        playVideo(mVideoView);
    }

    /**
     * The rotation base only marks the press, so the way back is taken here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getFragmentModel() != null && getFragmentModel().getActionBackKey() != null) {
            changeFragment(getFragmentModel().getActionBackKey(),
                    RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD, FragmentChangeType.BACK_PRESSED);
        }
    }
}
