/*
 * Dagger Factory that builds a DecisionPresenter by resolving its four constructor dependencies
 * from providers and then running a MembersInjector on the new instance. The constructor or create
 * stores the injector and providers, and each get() call produces a fresh presenter.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DecisionPresenter_Factory<V extends DecisionMvpView> implements Factory<DecisionPresenter<V>> {
  private final MembersInjector<DecisionPresenter<V>> membersInjector;

  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  private final Provider<AnalyticsManager> analyticsManager;

  public DecisionPresenter_Factory(
      MembersInjector<DecisionPresenter<V>> membersInjector,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<AnalyticsManager> analyticsManager) {
    // These asserts only check when assertions are enabled. Otherwise a null is stored and fails
    // later in get().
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
  public DecisionPresenter<V> get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new DecisionPresenter<V>(
            dataManager.get(),
            schedulerProvider.get(),
            compositeDisposable.get(),
            analyticsManager.get()));
  }

  /**
   * Static type-inferring entry point that only forwards its five arguments to the constructor.
   */
  public static <V extends DecisionMvpView> Factory<DecisionPresenter<V>> create(
      MembersInjector<DecisionPresenter<V>> membersInjector,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<AnalyticsManager> analyticsManager) {
    return new DecisionPresenter_Factory<V>(
        membersInjector, dataManager, schedulerProvider, compositeDisposable, analyticsManager);
  }
}
