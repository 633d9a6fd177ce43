/*
 * Serves ApplicationModule.provideStashProvider through a Factory. Every get() calls the module,
 * which returns AppStashProvider.getInstance(), and converts a null into NullPointerException with
 * the fixed message; the static proxy calls the module unchecked.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideStashProviderFactory
    implements Factory<StashProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideStashProviderFactory(ApplicationModule module) {
    // Active only with assertions enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public StashProvider get() {
    return Preconditions.checkNotNull(
        module.provideStashProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StashProvider> create(ApplicationModule module) {
    return new ApplicationModule_ProvideStashProviderFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideStashProvider()}. */
  public static StashProvider proxyProvideStashProvider(ApplicationModule instance) {
    return instance.provideStashProvider();
  }
}
