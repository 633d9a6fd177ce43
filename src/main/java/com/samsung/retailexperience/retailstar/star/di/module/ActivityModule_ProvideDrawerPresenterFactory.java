/*
 * Wraps ActivityModule.provideDrawerPresenter as a Factory of DrawerMvpPresenter. get() asks
 * drawerPresenterProvider for a DrawerPresenter, hands it to the module, and throws
 * NullPointerException with the fixed message if the module returns null.
 * proxyProvideDrawerPresenter takes the presenter as an argument instead of a Provider and returns
 * the module's result unchecked.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideDrawerPresenterFactory
    implements Factory<DrawerMvpPresenter<MainMvpView>> {
  private final ActivityModule module;
  private final Provider<DrawerPresenter<MainMvpView>> drawerPresenterProvider;

  public ActivityModule_ProvideDrawerPresenterFactory(
      ActivityModule module, Provider<DrawerPresenter<MainMvpView>> drawerPresenterProvider) {

    // Enforced only with assertions enabled; without them a null module or provider is stored and
    // fails on the first get().
    assert module != null;
    this.module = module;
    assert drawerPresenterProvider != null;
    this.drawerPresenterProvider = drawerPresenterProvider;
  }

  @Override
  public DrawerMvpPresenter<MainMvpView> get() {
    // The provider is queried on every call, so this factory adds no caching of its own.
    return Preconditions.checkNotNull(
        module.provideDrawerPresenter(drawerPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DrawerMvpPresenter<MainMvpView>> create(
      ActivityModule module, Provider<DrawerPresenter<MainMvpView>> drawerPresenterProvider) {

    return new ActivityModule_ProvideDrawerPresenterFactory(module, drawerPresenterProvider);
  }

  /** Proxies {@link ActivityModule#provideDrawerPresenter(DrawerPresenter)}. */
  public static DrawerMvpPresenter<MainMvpView> proxyProvideDrawerPresenter(
      ActivityModule instance, DrawerPresenter<MainMvpView> drawerPresenter) {
    return instance.provideDrawerPresenter(drawerPresenter);
  }
}
