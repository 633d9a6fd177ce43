/*
 * Serves ActivityModule.provideServicePresenter through Dagger's Factory interface. get() obtains
 * a ServicePresenter from servicePresenterProvider, returns the module's result as a
 * ServiceMvpPresenter, and fails with NullPointerException and the fixed message on null. create
 * constructs the factory, and proxyProvideServicePresenter calls the module directly with a given
 * presenter and no null check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ServiceMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ServicePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideServicePresenterFactory
    implements Factory<ServiceMvpPresenter<MainMvpView>> {
  private final ActivityModule module;
  private final Provider<ServicePresenter<MainMvpView>> servicePresenterProvider;

  public ActivityModule_ProvideServicePresenterFactory(
      ActivityModule module, Provider<ServicePresenter<MainMvpView>> servicePresenterProvider) {

    // These asserts do nothing unless assertions are enabled; when they are, a null module or
    // provider fails here rather than in get().
    assert module != null;
    this.module = module;
    assert servicePresenterProvider != null;
    this.servicePresenterProvider = servicePresenterProvider;
  }

  @Override
  public ServiceMvpPresenter<MainMvpView> get() {
    // No instance is stored; every get() repeats both the provider call and the module call.
    return Preconditions.checkNotNull(
        module.provideServicePresenter(servicePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServiceMvpPresenter<MainMvpView>> create(
      ActivityModule module, Provider<ServicePresenter<MainMvpView>> servicePresenterProvider) {
    return new ActivityModule_ProvideServicePresenterFactory(module, servicePresenterProvider);
  }

  /** Proxies {@link ActivityModule#provideServicePresenter(ServicePresenter)}. */
  public static ServiceMvpPresenter<MainMvpView> proxyProvideServicePresenter(
      ActivityModule instance, ServicePresenter<MainMvpView> servicePresenter) {
    return instance.provideServicePresenter(servicePresenter);
  }
}
