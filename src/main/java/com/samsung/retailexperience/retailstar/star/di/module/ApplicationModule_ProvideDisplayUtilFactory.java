/*
 * Wraps ApplicationModule.provideDisplayUtil as a Factory. Each get() calls the module, which
 * returns DisplayUtil.getInstance(), and a null becomes a NullPointerException with the fixed
 * message; the static proxy skips that check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.alvoro.retail.util.DisplayUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDisplayUtilFactory
    implements Factory<DisplayUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDisplayUtilFactory(ApplicationModule module) {
    // Checked only with assertions on; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DisplayUtil get() {
    return Preconditions.checkNotNull(
        module.provideDisplayUtil(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DisplayUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideDisplayUtilFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideDisplayUtil()}. */
  public static DisplayUtil proxyProvideDisplayUtil(ApplicationModule instance) {
    return instance.provideDisplayUtil();
  }
}
