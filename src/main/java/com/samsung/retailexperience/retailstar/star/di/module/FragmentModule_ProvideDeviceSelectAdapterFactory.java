/*
 * Hands out DeviceSelectAdapter instances by calling FragmentModule.provideDeviceSelectAdapter on
 * every get, so each call builds a new adapter over a new DevicesModel. A null result raises
 * NullPointerException.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.fragment.device.select.DeviceSelectAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideDeviceSelectAdapterFactory implements Factory<DeviceSelectAdapter> {

    private final FragmentModule module;

    public FragmentModule_ProvideDeviceSelectAdapterFactory(FragmentModule module) {
        // Checked only when assertions are enabled; otherwise a null module fails on the first
        // get.
        assert module != null;
        this.module = module;
    }

    @Override
    public DeviceSelectAdapter get() {
        return Preconditions.checkNotNull(module.provideDeviceSelectAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DeviceSelectAdapter> create(FragmentModule module) {
        return new FragmentModule_ProvideDeviceSelectAdapterFactory(module);
    }

    public static DeviceSelectAdapter proxyProvideDeviceSelectAdapter(FragmentModule instance) {
        // Calls the module directly and skips the null check used by get.
        return instance.provideDeviceSelectAdapter();
    }

}
