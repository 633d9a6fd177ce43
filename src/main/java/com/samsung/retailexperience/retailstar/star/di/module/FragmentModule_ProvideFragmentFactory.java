/*
 * Returns the single fragment the module was built with, so every get hands back the same object.
 * The module's constructor already rejects null, which means the null check in get cannot fire for
 * a module created through that constructor.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.alvoro.retail.ui.ui.fragment.BaseFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideFragmentFactory implements Factory<BaseFragment> {

    private final FragmentModule module;

    public FragmentModule_ProvideFragmentFactory(FragmentModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BaseFragment get() {
        return Preconditions.checkNotNull(module.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaseFragment> create(FragmentModule module) {
        return new FragmentModule_ProvideFragmentFactory(module);
    }

    public static BaseFragment proxyProvideFragment(FragmentModule instance) {
        // Reads the fragment straight from the module and skips the null check.
        return instance.provideFragment();
    }

}
