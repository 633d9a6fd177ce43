/*
 * Fills the three @Inject fields of the activity base through Dagger's MembersInjector. It keeps
 * one Provider per field, and injectMembers asks each provider for a value and writes it into the
 * matching protected field. The static inject methods each set a single field from a given
 * provider. Whether a provider hands back a shared or a new instance depends on how the component
 * binds that type.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDIActivity_MembersInjector implements MembersInjector<BaseDIActivity> {
  private final Provider<StashProvider> stashProviderProvider;

  private final Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Providers are stored one per field. The assert checks run only when Java assertions are
   * enabled; without them, a null provider is stored and fails later when get() is called on it.
   */
  public BaseDIActivity_MembersInjector(
      Provider<StashProvider> stashProviderProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    assert stashProviderProvider != null;
    this.stashProviderProvider = stashProviderProvider;
    assert sysUiVisibilityUtilProvider != null;
    this.sysUiVisibilityUtilProvider = sysUiVisibilityUtilProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Factory that gives the same result as calling the constructor with the three providers.
   */
  public static MembersInjector<BaseDIActivity> create(
      Provider<StashProvider> stashProviderProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BaseDIActivity_MembersInjector(
        stashProviderProvider, sysUiVisibilityUtilProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseDIActivity instance) {
    // A null target throws NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order. If a provider's get() throws, the fields before it keep
    // their new values and the later ones are left unchanged.
    instance.stashProvider = stashProviderProvider.get();
    instance.sysUiVisibilityUtil = sysUiVisibilityUtilProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  /**
   * These helpers skip the null check that injectMembers makes. With a null instance, the
   * provider's get() still runs and the field write then throws NullPointerException.
   */
  public static void injectStashProvider(
      BaseDIActivity instance, Provider<StashProvider> stashProviderProvider) {
    instance.stashProvider = stashProviderProvider.get();
  }

  public static void injectSysUiVisibilityUtil(
      BaseDIActivity instance, Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider) {
    instance.sysUiVisibilityUtil = sysUiVisibilityUtilProvider.get();
  }

  public static void injectAnalyticsManager(
      BaseDIActivity instance, Provider<AnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
