/*
 * Hands out SubDecisionAdapter instances by calling FragmentModule.provideSubDecisionAdapter on
 * every get, so each call yields a new adapter over a new SubmenuModel. A null result raises
 * NullPointerException.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub.SubDecisionAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideSubDecisionAdapterFactory implements Factory<SubDecisionAdapter> {

    private final FragmentModule module;

    public FragmentModule_ProvideSubDecisionAdapterFactory(FragmentModule module) {
        assert module != null;
        // Checked only when assertions are enabled; otherwise a null module fails on the first
        // get.
        this.module = module;
    }

    @Override
    public SubDecisionAdapter get() {
        return Preconditions.checkNotNull(module.provideSubDecisionAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SubDecisionAdapter> create(FragmentModule module) {
        return new FragmentModule_ProvideSubDecisionAdapterFactory(module);
    }

    public static SubDecisionAdapter proxyProvideSubDecisionAdapter(FragmentModule instance) {
        // Calls the module directly and skips the null check used by get.
        return instance.provideSubDecisionAdapter();
    }

}
