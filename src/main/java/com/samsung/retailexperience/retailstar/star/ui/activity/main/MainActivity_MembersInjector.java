/*
 * Fills a MainActivity's injected fields from eleven providers. The constructor or create stores
 * the providers once, and injectMembers then runs for each activity instance. It first hands the
 * three base-activity providers to BaseDIActivity_MembersInjector, then calls get() on each of the
 * eight remaining providers and writes the result straight into the matching MainActivity field.
 * The static inject methods set a single field the same way. Because the fields are written
 * directly from this class, MainActivity's targets cannot be private.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIActivity_MembersInjector;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.dynamic.Dynamic;
import com.alvoro.retail.util.DisplayUtil;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {

  /**
   * The first three providers serve fields declared on the base activity and are passed on as
   * providers, not resolved here.
   */
  private final Provider<StashProvider> stashProvider;

  private final Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil;

  private final Provider<AnalyticsManager> analyticsManager;

  /**
   * There are five presenter providers, each parameterised on MainMvpView, one for each presenter
   * field of MainActivity.
   */
  private final Provider<MainMvpPresenter<MainMvpView>> mainPresenter;

  private final Provider<ServiceMvpPresenter<MainMvpView>> servicePresenter;

  private final Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenter;

  private final Provider<ContentMvpPresenter<MainMvpView>> contentPresenter;

  private final Provider<PermissionPresenter<MainMvpView>> permissionPresenter;
  private final Provider<DisplayUtil> displayUtil;
  private final Provider<Dynamic> dynamic;
  private final Provider<Util> util;

  public MainActivity_MembersInjector(
      Provider<StashProvider> stashProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil,
      Provider<AnalyticsManager> analyticsManager,
      Provider<MainMvpPresenter<MainMvpView>> mainPresenter,
      Provider<ServiceMvpPresenter<MainMvpView>> servicePresenter,
      Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenter,
      Provider<ContentMvpPresenter<MainMvpView>> contentPresenter,
      Provider<PermissionPresenter<MainMvpView>> permissionPresenter,
      Provider<DisplayUtil> displayUtil,
      Provider<Dynamic> dynamic,
      Provider<Util> util) {
    // Each assert rejects a null provider only when the runtime has assertions enabled; otherwise
    // a null provider surfaces as a NullPointerException when it is first used.
    assert stashProvider != null;
    this.stashProvider = stashProvider;
    assert sysUiVisibilityUtil != null;
    this.sysUiVisibilityUtil = sysUiVisibilityUtil;
    assert analyticsManager != null;
    this.analyticsManager = analyticsManager;
    assert mainPresenter != null;
    this.mainPresenter = mainPresenter;
    assert servicePresenter != null;
    this.servicePresenter = servicePresenter;
    assert drawerPresenter != null;
    this.drawerPresenter = drawerPresenter;
    assert contentPresenter != null;
    this.contentPresenter = contentPresenter;
    assert permissionPresenter != null;
    this.permissionPresenter = permissionPresenter;
    assert displayUtil != null;
    this.displayUtil = displayUtil;
    assert dynamic != null;
    this.dynamic = dynamic;
    assert util != null;
    this.util = util;
  }

  /**
   * Static entry point that forwards all eleven providers to the constructor in the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<StashProvider> stashProvider,
      Provider<OnSystemUiVisibilityUtil> sysUiVisibilityUtil,
      Provider<AnalyticsManager> analyticsManager,
      Provider<MainMvpPresenter<MainMvpView>> mainPresenter,
      Provider<ServiceMvpPresenter<MainMvpView>> servicePresenter,
      Provider<DrawerMvpPresenter<MainMvpView>> drawerPresenter,
      Provider<ContentMvpPresenter<MainMvpView>> contentPresenter,
      Provider<PermissionPresenter<MainMvpView>> permissionPresenter,
      Provider<DisplayUtil> displayUtil,
      Provider<Dynamic> dynamic,
      Provider<Util> util) {
    return new MainActivity_MembersInjector(
        stashProvider,
        sysUiVisibilityUtil,
        analyticsManager,
        mainPresenter,
        servicePresenter,
        drawerPresenter,
        contentPresenter,
        permissionPresenter,
          displayUtil,
        dynamic,
        util);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // This check runs before any provider is touched, so a null instance never triggers a get()
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own fields; these calls receive the providers
    // themselves rather than resolved values.
    BaseDIActivity_MembersInjector.injectStashProvider(instance, stashProvider);
    BaseDIActivity_MembersInjector.injectSysUiVisibilityUtil(instance, sysUiVisibilityUtil);
    BaseDIActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManager);
    // Each get() runs once per injectMembers call; whether it yields a fresh or a shared object
    // depends on how the provider is bound, not on this class.
    instance.mainPresenter = mainPresenter.get();
    instance.servicePresenter = servicePresenter.get();
    instance.drawerPresenter = drawerPresenter.get();
    instance.contentPresenter = contentPresenter.get();
    instance.permissionPresenter = permissionPresenter.get();
    instance.displayUtil = displayUtil.get();
    instance.dynamic = dynamic.get();
    instance.util = util.get();
  }

  /**
   * Sets only mainPresenter. Unlike injectMembers, it has no null check on instance, so a null
   * instance throws NullPointerException at the field write, after presenter.get() has already
   * run.
   */
  public static void injectPresenter(
      MainActivity instance, Provider<MainMvpPresenter<MainMvpView>> presenter) {
    instance.mainPresenter = presenter.get();
  }

  public static void injectServicePresenter(MainActivity instance,
      Provider<ServiceMvpPresenter<MainMvpView>> servicePresenter) {
    instance.servicePresenter = servicePresenter.get();
  }

  public static void injectDrawerPresenter(
      MainActivity instance, Provider<DrawerMvpPresenter<MainMvpView>> presenter) {
    instance.drawerPresenter = presenter.get();
  }

  public static void injectContentPresenter(
      MainActivity instance, Provider<ContentMvpPresenter<MainMvpView>> presenter) {
    instance.contentPresenter = presenter.get();
  }

  public static void injectPermissionPresenter(
          MainActivity instance, Provider<PermissionPresenter<MainMvpView>> presenter) {
    instance.permissionPresenter = presenter.get();
  }

  /**
   * Uses the same single-field pattern as the presenter injectors, here for displayUtil;
   * injectDynamic and injectUtil below follow it too.
   */
  public static void injectDisplayUtil(MainActivity instance, Provider<DisplayUtil> displayUtil) {
    instance.displayUtil = displayUtil.get();
  }

  public static void injectDynamic(MainActivity instance, Provider<Dynamic> dynamic) {
    instance.dynamic = dynamic.get();
  }

  public static void injectUtil(MainActivity instance, Provider<Util> util) {
    instance.util = util.get();
  }
}
