/*
 * Hands out LegalAdapter instances through FragmentModule.provideLegalAdapter. Each get builds a
 * new adapter and reads the fragment's activity at that moment, so the result depends on when get
 * is called.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.fragment.legal.LegalAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideLegalAdapterFactory implements Factory<LegalAdapter> {

    private final FragmentModule module;

    public FragmentModule_ProvideLegalAdapterFactory(FragmentModule module) {
        assert module != null;
        // Checked only when assertions are enabled; otherwise a null module fails on the first
        // get.
        this.module = module;
    }

    @Override
    public LegalAdapter get() {
        return Preconditions.checkNotNull(module.provideLegalAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LegalAdapter> create(FragmentModule module) {
        return new FragmentModule_ProvideLegalAdapterFactory(module);
    }

    public static LegalAdapter proxyProvideLegalAdapter(FragmentModule instance) {
        // Calls the module directly and skips the null check used by get.
        return instance.provideLegalAdapter();
    }

}
