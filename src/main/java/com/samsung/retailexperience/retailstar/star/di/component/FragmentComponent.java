/*
 * Declares the fragment-level injection entry points, one inject overload per fragment type, under
 * the PerFragment scope with FragmentModule supplying its own bindings. Instances come from the
 * activity component's plus(FragmentModule), so the fragments also receive activity-level and
 * application-level bindings.
 */
package com.samsung.retailexperience.retailstar.star.di.component;

import android.support.annotation.NonNull;

import com.samsung.retailexperience.retailstar.star.di.PerFragment;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.demo.LearnMoreFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.demo.TrainingVideoFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.select.DeviceSelectFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.device.spec.DeviceSpecFragment;
import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalFragment;

import dagger.Subcomponent;

/**
 * Fragment scoped component that provide MVP injection.
 * It allows the graph to be built up from multiple smaller sub-graphs.
 * The ApplicationComponent is also connected here to provide real data.
 */
@PerFragment
@Subcomponent(modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * The overload is chosen by the argument's static type. A subclass of a listed fragment
     * injects only the members declared for the listed type.
     */
    void inject(@NonNull DecisionFragment decisionFragment);
    void inject(@NonNull SubDecisionFragment subDecisionFragment);
    void inject(@NonNull LegalFragment legalFragment);
    void inject(@NonNull DeviceSpecFragment deviceSpecFragment);
    void inject(@NonNull DeviceSelectFragment deviceSelectFragment);
    void inject(@NonNull TrainingVideoFragment trainingVideoFragment);
    void inject(@NonNull LearnMoreFragment learnMoreFragment);

}
