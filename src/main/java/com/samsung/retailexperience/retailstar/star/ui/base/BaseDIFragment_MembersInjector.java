/*
 * Fills the five @Inject fields of the fragment base through Dagger's MembersInjector: stash
 * provider, system UI visibility helper, analytics manager, JSON parser and screen orientation.
 * injectMembers pulls one value from each Provider and writes it into the fragment, and the static
 * helpers do the same for a single field. The parser and orientation helper set here are the
 * values the fragment checks before applying an orientation when an enter animation ends.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDIFragment_MembersInjector implements MembersInjector<BaseDIFragment> {
  private final Provider<StashProvider> stashProviderProvider;

  private final Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<ScreenOrientation> screenOrientationProvider;

  /**
   * Stores one provider per injected field, in field order. The asserts against null take effect
   * only when Java assertions are enabled; otherwise a null provider is kept and fails when its
   * get() is first called.
   */
  public BaseDIFragment_MembersInjector(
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
  public static MembersInjector<BaseDIFragment> create(
      Provider<StashProvider> stashProviderProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<ScreenOrientation> screenOrientationProvider) {
    return new BaseDIFragment_MembersInjector(
        stashProviderProvider,
        sysUiVisibilityUtilProvider,
        analyticsManagerProvider,
        jsonParserProvider,
        screenOrientationProvider);
  }

  @Override
  public void injectMembers(BaseDIFragment instance) {
    // A null fragment throws NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so injecting the same fragment twice may replace its
    // values, depending on the binding's scope. If one get() throws, the fields before it keep
    // their new values and the later ones are left unchanged.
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
      BaseDIFragment instance, Provider<StashProvider> stashProviderProvider) {
    instance.stashProvider = stashProviderProvider.get();
  }

  public static void injectSysUiVisibilityUtil(
      BaseDIFragment instance, Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtilProvider) {
    instance.sysUiVisibilityUtil = sysUiVisibilityUtilProvider.get();
  }

  public static void injectAnalyticsManager(
      BaseDIFragment instance, Provider<AnalyticsManager> analyticsManagerProvider) {
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  /**
   * Sets only the parser. Leaving it null makes the fragment skip its orientation step.
   */
  public static void injectJsonParser(
      BaseDIFragment instance, Provider<JsonParser> jsonParserProvider) {
    instance.jsonParser = jsonParserProvider.get();
  }

  /**
   * Sets only the orientation helper. The fragment calls it whenever the parser is present, so the
   * two fields are meant to be filled together.
   */
  public static void injectScreenOrientation(
      BaseDIFragment instance, Provider<ScreenOrientation> screenOrientationProvider) {
    instance.screenOrientation = screenOrientationProvider.get();
  }
}
