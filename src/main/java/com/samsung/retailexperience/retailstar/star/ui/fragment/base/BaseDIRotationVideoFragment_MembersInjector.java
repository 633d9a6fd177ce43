/*
 * Dagger member injector for BaseDIRotationVideoFragment. It keeps one Provider for each of five
 * dependencies. In injectMembers() it hands each one to the matching static inject method of
 * BaseDIVideoFragment_MembersInjector, so only the fields the parent fragment declares are filled.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.base;

import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDIRotationVideoFragment_MembersInjector implements MembersInjector<BaseDIRotationVideoFragment> {
  /**
   * Each field keeps the Provider it was given. injectMembers() passes the Provider itself, not a
   * fetched value, to the parent's inject methods.
   */
  private final Provider<StashProvider> stashProviderProvider;
  private final Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<JsonParser> jsonParserProvider;
  private final Provider<ScreenOrientation> screenOrientationProvider;

  public BaseDIRotationVideoFragment_MembersInjector(
      Provider<StashProvider> stashProviderProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<ScreenOrientation> screenOrientationProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // as given.
    assert stashProviderProvider != null;
    this.stashProviderProvider = stashProviderProvider;
    assert sysUiVisibilityUtilProvider != null;
    this.sysUiVisibilityUtilProvider = sysUiVisibilityUtilProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert jsonParserProvider != null;
    this.jsonParserProvider = jsonParserProvider;
    assert screenOrientationProvider != null;
    this.screenOrientationProvider = screenOrientationProvider;
  }

  /**
   * Static factory equivalent to the constructor. It adds no checks beyond the constructor's
   * asserts.
   */
  public static MembersInjector<BaseDIRotationVideoFragment> create(
      Provider<StashProvider> stashProviderProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<ScreenOrientation> screenOrientationProvider) {  
      return new BaseDIRotationVideoFragment_MembersInjector(stashProviderProvider, sysUiVisibilityUtilProvider, analyticsManagerProvider, jsonParserProvider, screenOrientationProvider);
  }

  @Override
  public void injectMembers(BaseDIRotationVideoFragment instance) {
    // A null instance fails with an explicit NullPointerException before any provider is passed
    // on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each dependency is set through the parent's injector in a fixed order. A change to the
    // parent's injected fields must be matched here and in the constructor.
    com.samsung.retailexperience.retailstar.star.ui.base.BaseDIVideoFragment_MembersInjector.injectStashProvider(instance, stashProviderProvider);
    com.samsung.retailexperience.retailstar.star.ui.base.BaseDIVideoFragment_MembersInjector.injectSysUiVisibilityUtil(instance, sysUiVisibilityUtilProvider);
    com.samsung.retailexperience.retailstar.star.ui.base.BaseDIVideoFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider);
    com.samsung.retailexperience.retailstar.star.ui.base.BaseDIVideoFragment_MembersInjector.injectJsonParser(instance, jsonParserProvider);
    com.samsung.retailexperience.retailstar.star.ui.base.BaseDIVideoFragment_MembersInjector.injectScreenOrientation(instance, screenOrientationProvider);
  }

}
