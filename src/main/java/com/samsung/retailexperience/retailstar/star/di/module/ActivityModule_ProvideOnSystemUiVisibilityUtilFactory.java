/*
 * Makes ActivityModule.provideOnSystemUiVisibilityUtil available as a Factory. get() calls it on
 * each request and turns a null result into a NullPointerException with the fixed message, while
 * the static proxy calls it with no check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideOnSystemUiVisibilityUtilFactory
    implements Factory<OnSystemUiVisibilityUtil> {
  private final ActivityModule module;

  public ActivityModule_ProvideOnSystemUiVisibilityUtilFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OnSystemUiVisibilityUtil get() {
    // Each call makes the module hand its stored activity to OnSystemUiVisibilityUtil.getInstance.
    return Preconditions.checkNotNull(
        module.provideOnSystemUiVisibilityUtil(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnSystemUiVisibilityUtil> create(ActivityModule module) {
    return new ActivityModule_ProvideOnSystemUiVisibilityUtilFactory(module);
  }

  /** Proxies {@link ActivityModule#provideOnSystemUiVisibilityUtil()}. */
  public static OnSystemUiVisibilityUtil proxyProvideOnSystemUiVisibilityUtil(
      ActivityModule instance) {
    return instance.provideOnSystemUiVisibilityUtil();
  }
}
