/*
 * Adapts ApplicationModule.provideScreenOrientation to Dagger's Factory interface. get() returns
 * the module's AppScreenOrientation instance as a ScreenOrientation and throws
 * NullPointerException with the fixed message if it is null, while proxyProvideScreenOrientation
 * skips the null check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideScreenOrientationFactory
    implements Factory<ScreenOrientation> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideScreenOrientationFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScreenOrientation get() {
    // No field caches the result, so each get() reaches the module method again.
    return Preconditions.checkNotNull(
        module.provideScreenOrientation(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreenOrientation> create(ApplicationModule module) {
    return new ApplicationModule_ProvideScreenOrientationFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideScreenOrientation()}. */
  public static ScreenOrientation proxyProvideScreenOrientation(ApplicationModule instance) {
    return instance.provideScreenOrientation();
  }
}
