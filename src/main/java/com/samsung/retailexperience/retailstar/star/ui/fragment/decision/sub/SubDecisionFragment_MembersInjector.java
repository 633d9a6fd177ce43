/*
 * Fills the injected fields of a SubDecisionFragment from eleven providers. The constructor, or
 * the create factory that forwards to it, stores the providers. injectMembers then hands five of
 * them (stash, system UI visibility, analytics, JSON parser, screen orientation) to
 * BaseDIFragment_MembersInjector for fields the base class declares. It then calls get() on the
 * other providers and assigns each result straight to the fragment's package-private field. The
 * static injectX methods set one field each from a given provider, outside a full injectMembers
 * pass.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIFragment_MembersInjector;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubDecisionFragment_MembersInjector implements MembersInjector<SubDecisionFragment> {
  /**
   * The first five providers serve base-class fields; injectMembers passes the providers
   * themselves, not their values, to BaseDIFragment_MembersInjector.
   */
  private final Provider<StashProvider> stashProvider;
  private final Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil;

  private final Provider<AnalyticsManager> analyticsManager;

  /**
   * One provider feeds both the base class's parser and the fragment's own jsonParser field, so
   * both fields get their object from the same binding.
   */
  private final Provider<JsonParser> jsonParser;

  private final Provider<ScreenOrientation> screenOrientation;

  private final Provider<SubDecisionMvpPresenter<SubDecisionMvpView>> presenterProvider;

  private final Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenterProvider;

  private final Provider<PermissionMvpPresenter<MainMvpView>>
      permissionPresenterProvider;

  private final Provider<SubDecisionAdapter> adapterProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<Util> utilProvider;

  /**
   * Assert checks run only when Java assertions are enabled; otherwise a null provider is stored
   * as is and fails with a NullPointerException once injectMembers calls it.
   */
  public SubDecisionFragment_MembersInjector(
      Provider<StashProvider> stashProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil,
      Provider<AnalyticsManager> analyticsManager,
      Provider<JsonParser> jsonParserProvider,
      Provider<ScreenOrientation> screenOrientationProvider,
      Provider<SubDecisionMvpPresenter<SubDecisionMvpView>> presenterProvider,
      Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenterProvider,
      Provider<PermissionMvpPresenter<MainMvpView>> permissionPresenterProvider,
      Provider<SubDecisionAdapter> adapterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Util> utilProvider) {
      assert stashProvider != null;
      this.stashProvider = stashProvider;
      assert sysUiVisibilityUtil != null;
      this.sysUiVisibilityUtil = sysUiVisibilityUtil;
      assert analyticsManager != null;
      this.analyticsManager = analyticsManager;
      assert jsonParserProvider != null;
      this.jsonParser = jsonParserProvider;
      assert screenOrientationProvider != null;
      this.screenOrientation = screenOrientationProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert drawerPresenterProvider != null;
    this.drawerPresenterProvider = drawerPresenterProvider;
    assert permissionPresenterProvider != null;
    this.permissionPresenterProvider = permissionPresenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    }

  /**
   * Builds the injector by passing all eleven providers to the constructor unchanged and in the
   * same order.
   */
  public static MembersInjector<SubDecisionFragment> create(
      Provider<StashProvider> stashProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil,
      Provider<AnalyticsManager> analyticsManager,
      Provider<JsonParser> jsonParserProvider,
      Provider<ScreenOrientation> screenOrientationProvider,
      Provider<SubDecisionMvpPresenter<SubDecisionMvpView>> presenterProvider,
      Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenterProvider,
      Provider<PermissionMvpPresenter<MainMvpView>> permissionPresenterProvider,
      Provider<SubDecisionAdapter> adapterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Util> utilProvider) {
    return new SubDecisionFragment_MembersInjector(
        stashProvider, sysUiVisibilityUtil, analyticsManager, jsonParserProvider,
        screenOrientationProvider, presenterProvider, drawerPresenterProvider,
        permissionPresenterProvider, adapterProvider, schedulerProvider, utilProvider);
  }

  @Override
  public void injectMembers(SubDecisionFragment instance) {
      // A null fragment is rejected before any provider is asked for a value, so no field on any
      // object is changed.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Base-class fields are filled before the fragment's own fields; the fragment's methods read
      // stashProvider and analyticsManager, which only this base step sets.
      BaseDIFragment_MembersInjector.injectStashProvider(instance, stashProvider);
      BaseDIFragment_MembersInjector.injectSysUiVisibilityUtil(instance, sysUiVisibilityUtil);
      BaseDIFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager);
      BaseDIFragment_MembersInjector.injectJsonParser(instance, jsonParser);
      BaseDIFragment_MembersInjector.injectScreenOrientation(instance, screenOrientation);
      // Each get() is a fresh request to its provider; whether it returns a new object or a shared
      // one depends on how that binding is scoped.
      instance.presenter = presenterProvider.get();
      instance.drawerPresenter = drawerPresenterProvider.get();
      instance.permissionPresenter = permissionPresenterProvider.get();
      instance.adapter = adapterProvider.get();
      // Uses the same provider already passed to the base injector two steps earlier.
      instance.jsonParser = jsonParser.get();
      instance.schedulerProvider = schedulerProvider.get();
      instance.util = utilProvider.get();
  }

  /**
   * Sets only the presenter; unlike injectMembers, this does no null check on the fragment.
   */
  public static void injectPresenter(
      SubDecisionFragment instance,
      Provider<SubDecisionMvpPresenter<SubDecisionMvpView>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectDrawerPresenter(
      SubDecisionFragment instance,
      Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenterProvider) {
    instance.drawerPresenter = drawerPresenterProvider.get();
  }

  public static void injectPermissionPresenter(
      SubDecisionFragment instance,
      Provider<PermissionMvpPresenter<MainMvpView>> permissionPresenterProvider) {
    instance.permissionPresenter = permissionPresenterProvider.get();
  }

  public static void injectAdapter(
      SubDecisionFragment instance, Provider<SubDecisionAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectJsonParser(
      SubDecisionFragment instance, Provider<JsonParser> jsonParserProvider) {
    instance.jsonParser = jsonParserProvider.get();
  }

  public static void injectSchedulerProvider(
      SubDecisionFragment instance, Provider<SchedulerProvider> schedulerProvider) {
    instance.schedulerProvider = schedulerProvider.get();
  }

  public static void injectUtil(
      SubDecisionFragment instance, Provider<Util> utilProvider) {
    instance.util = utilProvider.get();
  }
}
