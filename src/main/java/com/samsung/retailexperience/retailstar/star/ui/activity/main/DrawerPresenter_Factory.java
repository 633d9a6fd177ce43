/*
 * Supplies DrawerPresenter instances. get() takes one value from each of the four providers and
 * builds the presenter with them, then runs the members injector, which fills the presenter's
 * @Inject dynamic field before it is returned. The providers are stored rather than their values,
 * so each get() builds a new presenter. create is a static shortcut for the constructor.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DrawerPresenter_Factory<V extends MainMvpView>
  implements Factory<DrawerPresenter<V>> {
  private final MembersInjector<DrawerPresenter<V>> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public DrawerPresenter_Factory(
      MembersInjector<DrawerPresenter<V>> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails only when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert schedulerProviderProvider != null;
    this.schedulerProviderProvider = schedulerProviderProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public DrawerPresenter<V> get() {
    // set() on the returned presenter relies on dynamic, so presenters must come from get() rather
    // than from the bare constructor, which leaves that field unset.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DrawerPresenter<V>(
            dataManagerProvider.get(),
            schedulerProviderProvider.get(),
            compositeDisposableProvider.get(),
            analyticsManagerProvider.get()));
  }

  public static <V extends MainMvpView> Factory<DrawerPresenter<V>> create(
      MembersInjector<DrawerPresenter<V>> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new DrawerPresenter_Factory<V>(
        membersInjector,
        dataManagerProvider,
        schedulerProviderProvider,
        compositeDisposableProvider,
        analyticsManagerProvider);
  }
}
