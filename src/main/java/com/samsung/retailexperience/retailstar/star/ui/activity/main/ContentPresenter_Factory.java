/*
 * Supplies ContentPresenter instances to the dependency graph. get() takes one value from each of
 * the four providers, passes them to the constructor in the order it declares them, and then runs
 * the members injector over the new object before returning it. The providers themselves are
 * stored, not their values, so each get() asks them again and builds a new presenter. create is a
 * static shortcut for the constructor.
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

public final class ContentPresenter_Factory<V extends MainMvpView>
  implements Factory<ContentPresenter<V>> {
  private final MembersInjector<ContentPresenter<V>> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ContentPresenter_Factory(
      MembersInjector<ContentPresenter<V>> membersInjector,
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
  public ContentPresenter<V> get() {
    // Member injection happens after construction, so any injected fields are still unset while
    // the constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ContentPresenter<V>(
            dataManagerProvider.get(),
            schedulerProviderProvider.get(),
            compositeDisposableProvider.get(),
            analyticsManagerProvider.get()));
  }

  public static <V extends MainMvpView> Factory<ContentPresenter<V>> create(
      MembersInjector<ContentPresenter<V>> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ContentPresenter_Factory<V>(
        membersInjector,
        dataManagerProvider,
        schedulerProviderProvider,
        compositeDisposableProvider,
        analyticsManagerProvider);
  }
}
