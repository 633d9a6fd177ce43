/*
 * Fills the injected fields of a LearnMoreFragment. The five providers are stored in the
 * constructor; injectMembers rejects a null fragment and then passes each provider, not its value,
 * to the matching static method of BaseDIVideoFragment_MembersInjector, which owns the logic for
 * the fields declared on the video base class. The stash, system UI helper, analytics manager,
 * JSON parser and screen orientation helper therefore all arrive through the base class path, and
 * any field added to LearnMoreFragment itself would need its own assignment here.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.demo;

import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIVideoFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. LearnMoreFragment declares no injected fields of its own, so all five go through
 * the BaseDIVideoFragment injector's static methods.
 */
public final class LearnMoreFragment_MembersInjector implements MembersInjector<LearnMoreFragment> {
  /**
   * Field order matches both the constructor parameters and the order in which injectMembers uses
   * them.
   */
  private final Provider<StashProvider> stashProviderProvider;
  private final Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<JsonParser> jsonParserProvider;
  private final Provider<ScreenOrientation> screenOrientationProvider;

  public LearnMoreFragment_MembersInjector(
      Provider<StashProvider> stashProviderProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<ScreenOrientation> screenOrientationProvider) {
    // Java assertions run only when enabled on the JVM; with them off, a null provider is stored
    // as it is.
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
   * Equivalent to calling the constructor; exists so callers can build the injector without naming
   * the class.
   */
  public static MembersInjector<LearnMoreFragment> create(
      Provider<StashProvider> stashProviderProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<ScreenOrientation> screenOrientationProvider) {
    return new LearnMoreFragment_MembersInjector(stashProviderProvider, sysUiVisibilityUtilProvider,
        analyticsManagerProvider, jsonParserProvider, screenOrientationProvider);
  }

  @Override
  public void injectMembers(LearnMoreFragment instance) {
    // Fails fast with a clear message rather than inside one of the static helpers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider object is handed over; when and whether get() is called is left to the static
    // helper.
    BaseDIVideoFragment_MembersInjector.injectStashProvider(instance, stashProviderProvider);
    BaseDIVideoFragment_MembersInjector.injectSysUiVisibilityUtil(instance, sysUiVisibilityUtilProvider);
    BaseDIVideoFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider);
    BaseDIVideoFragment_MembersInjector.injectJsonParser(instance, jsonParserProvider);
    BaseDIVideoFragment_MembersInjector.injectScreenOrientation(instance, screenOrientationProvider);
  }
}
