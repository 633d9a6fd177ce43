/*
 * Supplies PermissionPresenter instances to the injection graph. It stores a members injector and
 * the four providers that the presenter's constructor needs. get() resolves each provider, builds
 * a new presenter and passes it through the injector. create offers the same construction as a
 * generic static method.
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

public final class PermissionPresenter_Factory<V extends MainMvpView>
    implements Factory<PermissionPresenter<V>> {

  /**
   * Runs after the constructor, so any injected fields or methods on the presenter are filled
   * before it is handed out.
   */
  private final MembersInjector<PermissionPresenter<V>> membersInjector;

  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  private final Provider<AnalyticsManager> analyticsManager;

  public PermissionPresenter_Factory(
      MembersInjector<PermissionPresenter<V>> membersInjector,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<AnalyticsManager> analyticsManager) {
    // These asserts guard against null only when assertions are enabled; otherwise a null provider
    // fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManager != null;
    this.dataManager = dataManager;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert compositeDisposable != null;
    this.compositeDisposable = compositeDisposable;
    assert analyticsManager != null;
    this.analyticsManager = analyticsManager;
  }

  @Override
  public PermissionPresenter<V> get() {
    // Each get() yields a distinct PermissionPresenter. The four dependencies are read from their
    // providers in constructor order, fetched anew on every call.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PermissionPresenter<V>(
            dataManager.get(),
            schedulerProvider.get(),
            compositeDisposable.get(),
            analyticsManager.get()));
  }

  /**
   * V is chosen by the caller's context; the factory itself keeps no view state.
   */
  public static <V extends MainMvpView> Factory<PermissionPresenter<V>> create(
      MembersInjector<PermissionPresenter<V>> membersInjector,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<AnalyticsManager> analyticsManager) {
    return new PermissionPresenter_Factory<V>(
        membersInjector, dataManager, schedulerProvider, compositeDisposable, analyticsManager);
  }
}
