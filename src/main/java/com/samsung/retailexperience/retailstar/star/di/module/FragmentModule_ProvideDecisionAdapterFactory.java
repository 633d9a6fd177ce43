/*
 * Hands out DecisionAdapter instances by calling FragmentModule.provideDecisionAdapter on every
 * get, so each call yields a new adapter over a new model; a null result is turned into a
 * NullPointerException.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.DecisionAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideDecisionAdapterFactory implements Factory<DecisionAdapter> {

    private final FragmentModule module;

    public FragmentModule_ProvideDecisionAdapterFactory(FragmentModule module) {
        // This check runs only when Java assertions are enabled; otherwise a null module shows up
        // as a NullPointerException on the first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public DecisionAdapter get() {
        return Preconditions.checkNotNull(module.provideDecisionAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DecisionAdapter> create(FragmentModule module) {
        return new FragmentModule_ProvideDecisionAdapterFactory(module);
    }

    public static DecisionAdapter proxyProvideDecisionAdapter(FragmentModule instance) {
        // Calls the module directly and skips the null check that get applies.
        return instance.provideDecisionAdapter();
    }

}
