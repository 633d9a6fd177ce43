/*
 * Fills a DecisionFragment's injected fields from a fixed set of providers, implementing Dagger's
 * MembersInjector. The constructor or create stores the eleven providers, and nothing is resolved
 * until injectMembers runs. injectMembers first passes five providers to
 * BaseDIFragment_MembersInjector for the base fields, then calls get() on the other six and
 * assigns the results to the fragment's own fields. The static inject methods each set one of
 * those six fields from a provider.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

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

public final class DecisionFragment_MembersInjector implements MembersInjector<DecisionFragment> {
  /**
   * Each field holds a provider, not a value, so every injection asks the provider again and gets
   * whatever that provider hands out at that moment.
   */
  private final Provider<StashProvider> stashProvider;

  private final Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil;

  private final Provider<AnalyticsManager> analyticsManager;

  private final Provider<JsonParser> jsonParser;

  private final Provider<ScreenOrientation> screenOrientation;

  private final Provider<DecisionMvpPresenter<DecisionMvpView>> presenter;

  private final Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenter;

  private final Provider<PermissionMvpPresenter<MainMvpView>> permissionPresenter;

  private final Provider<DecisionAdapter> adapter;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<Util> util;

  /**
   * The asserts only run when JVM assertions are enabled. Otherwise a null provider is stored
   * as-is and only fails with a NullPointerException when injectMembers calls it.
   */
  public DecisionFragment_MembersInjector(
      Provider<StashProvider> stashProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil,
      Provider<AnalyticsManager> analyticsManager,
      Provider<JsonParser> jsonParser,
      Provider<ScreenOrientation> screenOrientation,
      Provider<DecisionMvpPresenter<DecisionMvpView>> presenter,
      Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenter,
      Provider<PermissionMvpPresenter<MainMvpView>> permissionPresenter,
      Provider<DecisionAdapter> adapter,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Util> util) {
    assert stashProvider != null;
    this.stashProvider = stashProvider;
    assert sysUiVisibilityUtil != null;
    this.sysUiVisibilityUtil = sysUiVisibilityUtil;
    assert analyticsManager != null;
    this.analyticsManager = analyticsManager;
    assert jsonParser != null;
    this.jsonParser = jsonParser;
    assert screenOrientation != null;
    this.screenOrientation = screenOrientation;
    assert presenter != null;
    this.presenter = presenter;
    assert drawerPresenter != null;
    this.drawerPresenter = drawerPresenter;
    assert permissionPresenter != null;
    this.permissionPresenter = permissionPresenter;
    assert adapter != null;
    this.adapter = adapter;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert util != null;
    this.util = util;
  }

  /**
   * Static entry point that does nothing more than call the constructor with the same eleven
   * providers in the same order.
   */
  public static MembersInjector<DecisionFragment> create(
      Provider<StashProvider> stashProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil,
      Provider<AnalyticsManager> analyticsManager,
      Provider<JsonParser> jsonParser,
      Provider<ScreenOrientation> screenOrientation,
      Provider<DecisionMvpPresenter<DecisionMvpView>> presenter,
      Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenter,
      Provider<PermissionMvpPresenter<MainMvpView>> permissionPresenter,
      Provider<DecisionAdapter> adapter,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Util> util) {
    return new DecisionFragment_MembersInjector(
        stashProvider,
        sysUiVisibilityUtil,
        analyticsManager,
        jsonParser,
        screenOrientation,
        presenter,
        drawerPresenter,
        permissionPresenter,
        adapter,
        schedulerProvider,
        util);
  }

  @Override
  public void injectMembers(DecisionFragment instance) {
    // A null fragment is rejected up front, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseDIFragment_MembersInjector.injectStashProvider(instance, stashProvider);
    BaseDIFragment_MembersInjector.injectSysUiVisibilityUtil(instance, sysUiVisibilityUtil);
    BaseDIFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManager);
    BaseDIFragment_MembersInjector.injectJsonParser(instance, jsonParser);
    BaseDIFragment_MembersInjector.injectScreenOrientation(instance, screenOrientation);
    instance.presenter = presenter.get();
    instance.drawerPresenter = drawerPresenter.get();
    instance.permissionPresenter = permissionPresenter.get();
    // The provider named adapter fills the field decisionAdapter, so the two names differ here and
    // in injectAdapter.
    instance.decisionAdapter = adapter.get();
    instance.schedulerProvider = schedulerProvider.get();
    instance.util = util.get();
  }

  /**
   * Sets only presenter, calling get() once. The other five own fields and all base fields are
   * left alone.
   */
  public static void injectPresenter(
      DecisionFragment instance, Provider<DecisionMvpPresenter<DecisionMvpView>> presenter) {
    instance.presenter = presenter.get();
  }

  public static void injectDrawerPresenter(
      DecisionFragment instance,
      Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenter) {
    instance.drawerPresenter = drawerPresenter.get();
  }

  public static void injectPermissionPresenter(
      DecisionFragment instance,
      Provider<PermissionMvpPresenter<MainMvpView>> permissionPresenter) {
    instance.permissionPresenter = permissionPresenter.get();
  }

  public static void injectAdapter(
      DecisionFragment instance, Provider<DecisionAdapter> adapter) {
    instance.decisionAdapter = adapter.get();
  }

  public static void injectSchedulerProvider(
      DecisionFragment instance, Provider<SchedulerProvider> schedulerProvider) {
    instance.schedulerProvider = schedulerProvider.get();
  }

  /**
   * Same pattern as the other static injectors: one get() call, one field assignment.
   */
  public static void injectUtil(DecisionFragment instance, Provider<Util> util) {
    instance.util = util.get();
  }
}
