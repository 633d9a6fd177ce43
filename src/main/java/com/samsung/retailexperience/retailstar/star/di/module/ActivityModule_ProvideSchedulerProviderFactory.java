/*
 * Supplies the SchedulerProvider that an ActivityModule provides, through Dagger's Factory
 * interface; the module is fixed at construction and each get() asks it anew.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no cached value: every get() calls provideSchedulerProvider, so each consumer gets a new
 * AppSchedulerProvider.
 */
public final class ActivityModule_ProvideSchedulerProviderFactory
    implements Factory<SchedulerProvider> {
  private final ActivityModule module;

  public ActivityModule_ProvideSchedulerProviderFactory(ActivityModule module) {
    // The assert only runs when assertions are enabled, so a null module otherwise passes and
    // fails later, at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return Preconditions.checkNotNull(
        module.provideSchedulerProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(ActivityModule module) {
    return new ActivityModule_ProvideSchedulerProviderFactory(module);
  }

  /** Proxies {@link ActivityModule#provideSchedulerProvider()}. */
  public static SchedulerProvider proxyProvideSchedulerProvider(ActivityModule instance) {
    // Calls the module directly, without the null check of get().
    return instance.provideSchedulerProvider();
  }
}
