/*
 * Makes ApplicationModule.provideDynamic available as a Factory of Dynamic, null-checking the
 * module's result on every get(), while proxyProvideDynamic returns it unchecked.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.alvoro.retail.dynamic.Dynamic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDynamicFactory implements Factory<Dynamic> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDynamicFactory(ApplicationModule module) {
    // With assertions disabled this line is skipped, so a null module shows up as
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Dynamic get() {
    return Preconditions.checkNotNull(
        module.provideDynamic(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Dynamic> create(ApplicationModule module) {
    return new ApplicationModule_ProvideDynamicFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideDynamic()}. */
  public static Dynamic proxyProvideDynamic(ApplicationModule instance) {
    return instance.provideDynamic();
  }
}
