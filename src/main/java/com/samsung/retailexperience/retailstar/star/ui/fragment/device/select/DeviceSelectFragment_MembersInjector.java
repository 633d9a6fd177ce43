/*
 * Sets the six injected fields of a DeviceSelectFragment. Five belong to BaseDIFragment and are
 * set through BaseDIFragment_MembersInjector's static helpers, each receiving its provider whole;
 * the sixth, the fragment's own list adapter, is drawn from its provider here and assigned
 * directly. Because the adapter value is taken at injection time, the fragment keeps that one
 * instance until it is injected again.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.device.select;

import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One injector serves every DeviceSelectFragment it is given; it holds only providers, never
 * fragment state.
 */
public final class DeviceSelectFragment_MembersInjector implements MembersInjector<DeviceSelectFragment> {
  private final Provider<StashProvider> stashProvider;

  private final Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil;

  private final Provider<AnalyticsManager> analyticsManager;

  private final Provider<JsonParser> jsonParser;

  private final Provider<ScreenOrientation> screenOrientation;

  /**
   * The only provider this class calls get() on itself; the other five go through the base class
   * helpers.
   */
  private final Provider<DeviceSelectAdapter> adapterProvider;

  public DeviceSelectFragment_MembersInjector(
      Provider<StashProvider> stashProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil,
      Provider<AnalyticsManager> analyticsManager,
      Provider<JsonParser> jsonParser,
      Provider<ScreenOrientation> screenOrientation,
      Provider<DeviceSelectAdapter> adapterProvider) {
    // Stored as given, with no null checks.
    this.stashProvider = stashProvider;
    this.sysUiVisibilityUtil = sysUiVisibilityUtil;
    this.analyticsManager = analyticsManager;
    this.jsonParser = jsonParser;
    this.screenOrientation = screenOrientation;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<DeviceSelectFragment> create(
      Provider<StashProvider> stashProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil,
      Provider<AnalyticsManager> analyticsManager,
      Provider<JsonParser> jsonParser,
      Provider<ScreenOrientation> screenOrientation,
      Provider<DeviceSelectAdapter> adapterProvider) {
    return new DeviceSelectFragment_MembersInjector(stashProvider, sysUiVisibilityUtil, analyticsManager,
        jsonParser, screenOrientation, adapterProvider);
  }

  @Override
  public void injectMembers(DeviceSelectFragment instance) {
    // Rejects a null fragment before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseDIFragment_MembersInjector.injectStashProvider(instance, stashProvider);
    BaseDIFragment_MembersInjector.injectSysUiVisibilityUtil(instance, sysUiVisibilityUtil);
    BaseDIFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager);
    BaseDIFragment_MembersInjector.injectJsonParser(instance, jsonParser);
    // The base fields are set before the adapter, though neither step reads the other.
    BaseDIFragment_MembersInjector.injectScreenOrientation(instance, screenOrientation);
    // The field is package-private, which lets this class in the same package assign it without a
    // setter.
    instance.adapter = adapterProvider.get();
  }
}
