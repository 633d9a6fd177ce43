/*
 * Adapts ApplicationModule.provideAnalyticsManager to Dagger's Factory interface. get() calls the
 * module on every request and turns a null result into NullPointerException with the fixed
 * message, and the static proxy makes the same call without the check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.alvoro.retail.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAnalyticsManagerFactory
    implements Factory<AnalyticsManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAnalyticsManagerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AnalyticsManager get() {
    // This class keeps no instance, so each get() reaches AnalyticsManager.getInstance through the
    // module.
    return Preconditions.checkNotNull(
        module.provideAnalyticsManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAnalyticsManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideAnalyticsManager()}. */
  public static AnalyticsManager proxyProvideAnalyticsManager(ApplicationModule instance) {
    return instance.provideAnalyticsManager();
  }
}
