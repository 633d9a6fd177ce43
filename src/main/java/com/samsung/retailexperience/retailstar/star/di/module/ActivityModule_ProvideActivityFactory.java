/*
 * Exposes ActivityModule.provideActivity as a Dagger Factory. get() calls the module on each
 * request and rejects a null result, while proxyProvideActivity calls the same method without that
 * check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.alvoro.retail.ui.ui.activity.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityFactory implements Factory<BaseActivity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    // Java assertions run only when enabled, so with them off a null module is stored and fails on
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseActivity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseActivity> create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }

  /** Proxies {@link ActivityModule#provideActivity()}. */
  public static BaseActivity proxyProvideActivity(ActivityModule instance) {
    return instance.provideActivity();
  }
}
