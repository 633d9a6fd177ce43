package com.samsung.retailexperience.retailstar.star.ui.fragment.demo;

import com.samsung.retailexperience.retailstar.star.di.component.FragmentComponent;

/**
 * Training video demo: a chaptered video whose overlays ask for a tap or a swipe. It plays and
 * goes back as the learn-more demo does; only its own injection differs.
 */
public class TrainingVideoFragment extends LearnMoreFragment {

    @Override
    public void inject(FragmentComponent component) {
        if (component != null) {
            component.inject(this);
        }
    }
}
