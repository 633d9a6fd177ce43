/*
 * Bridges ActivityModule.providePermissionPresenter and Dagger's Factory interface. It keeps the
 * module and a Provider of the concrete PermissionPresenter. get() draws a presenter from that
 * Provider, lets the module return it as a PermissionMvpPresenter, and throws NullPointerException
 * with the fixed message if that result is null. proxyProvidePermissionPresenter makes the same
 * call for a presenter passed in directly, without the null check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidePermissionPresenterFactory
    implements Factory<PermissionMvpPresenter<MainMvpView>> {
  private final ActivityModule module;
  private final Provider<PermissionPresenter<MainMvpView>> permissionPresenterProvider;

  public ActivityModule_ProvidePermissionPresenterFactory(
      ActivityModule module,
      Provider<PermissionPresenter<MainMvpView>> permissionPresenterProvider) {

    // Checked only under enabled assertions; with them off, a null input shows up as a
    // NullPointerException when get() runs.
    assert module != null;
    this.module = module;
    assert permissionPresenterProvider != null;
    this.permissionPresenterProvider = permissionPresenterProvider;
  }

  @Override
  public PermissionMvpPresenter<MainMvpView> get() {
    // Each call goes to the Provider again, so reusing one presenter is up to that Provider rather
    // than this class.
    return Preconditions.checkNotNull(
        module.providePermissionPresenter(permissionPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionMvpPresenter<MainMvpView>> create(
      ActivityModule module,
      Provider<PermissionPresenter<MainMvpView>> permissionPresenterProvider) {
    return new ActivityModule_ProvidePermissionPresenterFactory(module, permissionPresenterProvider);
  }

  /** Proxies {@link ActivityModule#providePermissionPresenter(PermissionPresenter)}. */
  public static PermissionMvpPresenter<MainMvpView> proxyProvidePermissionPresenter(
      ActivityModule instance, PermissionPresenter<MainMvpView> permissionPresenter) {
    return instance.providePermissionPresenter(permissionPresenter);
  }
}
