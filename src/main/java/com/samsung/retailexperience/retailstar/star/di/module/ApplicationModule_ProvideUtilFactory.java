/*
 * Exposes ApplicationModule.provideUtil as a Factory of Util, null-checking the module's AppUtil
 * instance on each get(); proxyProvideUtil returns it without the check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.util.Util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUtilFactory implements Factory<Util> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUtilFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Util get() {
    // provideUtil is not marked @Nullable, so a null return is treated as an error and reported
    // with this message.
    return Preconditions.checkNotNull(
        module.provideUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Util> create(ApplicationModule module) {
    return new ApplicationModule_ProvideUtilFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideUtil()}. */
  public static Util proxyProvideUtil(ApplicationModule instance) {
    return instance.provideUtil();
  }
}
