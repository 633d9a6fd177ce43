/*
 * Turns ActivityModule.provideMainPresenter into a Factory of MainMvpPresenter. Each get() fetches
 * a MainPresenter from mainPresenterProvider, passes it through the module and null-checks the
 * outcome. create is a static shortcut for the constructor, and proxyProvideMainPresenter calls
 * the module with a caller-supplied presenter and no check.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideMainPresenterFactory
    implements Factory<MainMvpPresenter<MainMvpView>> {
  private final ActivityModule module;
  private final Provider<MainPresenter<MainMvpView>> mainPresenterProvider;

  public ActivityModule_ProvideMainPresenterFactory(
      ActivityModule module, Provider<MainPresenter<MainMvpView>> mainPresenterProvider) {

    // Active only with assertions enabled; otherwise nulls are caught later, in get().
    assert module != null;
    this.module = module;
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  @Override
  public MainMvpPresenter<MainMvpView> get() {
    // The argument is evaluated first, so an exception from the provider propagates before the
    // module method runs.
    return Preconditions.checkNotNull(
        module.provideMainPresenter(mainPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainMvpPresenter<MainMvpView>> create(
      ActivityModule module, Provider<MainPresenter<MainMvpView>> mainPresenterProvider) {
    return new ActivityModule_ProvideMainPresenterFactory(module, mainPresenterProvider);
  }

  /** Proxies {@link ActivityModule#provideMainPresenter(MainPresenter)}. */
  public static MainMvpPresenter<MainMvpView> proxyProvideMainPresenter(
      ActivityModule instance, MainPresenter<MainMvpView> mainPresenter) {
    return instance.provideMainPresenter(mainPresenter);
  }
}
