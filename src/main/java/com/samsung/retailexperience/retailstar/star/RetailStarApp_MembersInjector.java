/*
 * Dagger-generated injector that fills the three @Inject fields of the application object from
 * providers, calling get() on each one at injection time.
 */
package com.samsung.retailexperience.retailstar.star;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.alvoro.retail.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetailStarApp_MembersInjector implements MembersInjector<RetailStarApp> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<Util> utilProvider;

  public RetailStarApp_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Util> utilProvider) {  
    // Java assert statements run only when assertions are enabled. Otherwise a null provider is
    // stored here and fails later, when get() is called.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  public static MembersInjector<RetailStarApp> create(
      Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Util> utilProvider) {  
    return new RetailStarApp_MembersInjector(
        dataManagerProvider, analyticsManagerProvider, utilProvider);
  }

  @Override
  public void injectMembers(RetailStarApp instance) {
    // injectMembers rejects a null target with an explicit message, but the single-field helpers
    // below have no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. Whether get() returns a new object or a shared one
    // depends on each provider's scope.
    instance.dataManager = dataManagerProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.util = utilProvider.get();
  }

  /**
   * Sets this one field from its provider and leaves the other fields as they are.
   */
  public static void injectDataManager(
      RetailStarApp instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectAnalyticsManager(
      RetailStarApp instance, Provider<AnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static void injectUtil(
      RetailStarApp instance, Provider<Util> utilProvider) {
    instance.util = utilProvider.get();
  }
}
