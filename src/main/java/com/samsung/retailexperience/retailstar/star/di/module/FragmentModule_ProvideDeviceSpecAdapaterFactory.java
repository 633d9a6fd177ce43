/*
 * Hands out DeviceSpecAdpater instances by calling FragmentModule.provideDeviceSpecAdapter on
 * every get, so each call yields a new adapter over a new SpecsModel. A null result raises
 * NullPointerException.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.fragment.device.spec.DeviceSpecAdpater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideDeviceSpecAdapaterFactory implements Factory<DeviceSpecAdpater> {

    private final FragmentModule module;

    public FragmentModule_ProvideDeviceSpecAdapaterFactory(FragmentModule module) {
        // Checked only when assertions are enabled; otherwise a null module fails on the first
        // get.
        assert module != null;
        this.module = module;
    }

    @Override
    public DeviceSpecAdpater get() {
        return Preconditions.checkNotNull(module.provideDeviceSpecAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DeviceSpecAdpater> create(FragmentModule module) {
        return new FragmentModule_ProvideDeviceSpecAdapaterFactory(module);
    }

    public static DeviceSpecAdpater proxyProvideDeviceSpecAdapater(FragmentModule instance) {
        // Calls the module directly and skips the null check used by get.
        return instance.provideDeviceSpecAdapter();
    }

}
