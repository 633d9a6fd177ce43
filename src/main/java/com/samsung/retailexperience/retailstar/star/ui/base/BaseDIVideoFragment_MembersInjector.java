/*
 * Fills the five @Inject fields of the video fragment base through Dagger's MembersInjector,
 * matching the plain fragment injector field for field. injectMembers asks each stored Provider
 * for a value and assigns it to the fragment's protected field, and each static helper does this
 * for one field. The video fragment reads the parser, stash provider and orientation helper set
 * here when an enter animation ends.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDIVideoFragment_MembersInjector implements MembersInjector<BaseDIVideoFragment> {
  private final Provider<StashProvider> stashProviderProvider;

  private final Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<ScreenOrientation> screenOrientationProvider;

  /**
   * Providers are kept one per injected field. The asserts against null apply only when Java
   * assertions are enabled; otherwise a null provider is stored and fails on its first get().
   */
  public BaseDIVideoFragment_MembersInjector(
      Provider<StashProvider> stashProviderProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<ScreenOrientation> screenOrientationProvider) {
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
   * Factory that gives the same result as the constructor and takes the providers in the same
   * order.
   */
  public static MembersInjector<BaseDIVideoFragment> create(
      Provider<StashProvider> stashProviderProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<ScreenOrientation> screenOrientationProvider) {
    return new BaseDIVideoFragment_MembersInjector(
        stashProviderProvider,
        sysUiVisibilityUtilProvider,
        analyticsManagerProvider,
        jsonParserProvider,
        screenOrientationProvider);
  }

  @Override
  public void injectMembers(BaseDIVideoFragment instance) {
    // A null fragment throws NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in field order. If a provider's get() throws, the fields before it keep
    // their new values and the later ones are left unchanged. Each call asks the providers again,
    // so whether repeat injection reuses instances depends on the binding's scope.
    instance.stashProvider = stashProviderProvider.get();
    instance.sysUiVisibilityUtil = sysUiVisibilityUtilProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.jsonParser = jsonParserProvider.get();
    instance.screenOrientation = screenOrientationProvider.get();
  }

  /**
   * Single-field helpers with no null check on the instance. With a null instance, the provider's
   * get() still runs and the field write then throws NullPointerException.
   */
  public static void injectStashProvider(
      BaseDIVideoFragment instance, Provider<StashProvider> stashProviderProvider) {
    instance.stashProvider = stashProviderProvider.get();
  }

  public static void injectSysUiVisibilityUtil(
      BaseDIVideoFragment instance, Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider) {
    instance.sysUiVisibilityUtil = sysUiVisibilityUtilProvider.get();
  }

  public static void injectAnalyticsManager(
      BaseDIVideoFragment instance, Provider<AnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  /**
   * Sets only the parser. While it is null, the fragment skips its orientation step even if the
   * orientation helper is set.
   */
  public static void injectJsonParser(
      BaseDIVideoFragment instance, Provider<JsonParser> jsonParserProvider) {
    instance.jsonParser = jsonParserProvider.get();
  }

  /**
   * Sets only the orientation helper, which the fragment calls whenever the parser is present.
   * Filling the parser without this field leaves that call on a null reference.
   */
  public static void injectScreenOrientation(
      BaseDIVideoFragment instance, Provider<ScreenOrientation> screenOrientationProvider) {
    instance.screenOrientation = screenOrientationProvider.get();
  }
}
