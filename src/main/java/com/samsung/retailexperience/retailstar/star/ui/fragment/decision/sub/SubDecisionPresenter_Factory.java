/*
 * Supplies SubDecisionPresenter instances to the injection graph. Construction takes one value
 * from each of the four providers in constructor-argument order, and only then does the members
 * injector work on the finished object, so constructor-set state exists before any field
 * injection. Nothing is cached: each request yields a separate presenter, while whether its
 * dependencies are shared depends on each provider's own scope. create() just wraps its five
 * arguments in a new factory.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Every get() builds a new SubDecisionPresenter, taking one value from each provider, then runs
 * membersInjector on it.
 */
public final class SubDecisionPresenter_Factory<V extends SubDecisionMvpView> implements Factory<SubDecisionPresenter<V>> {
  /**
   * Applied after construction; it receives the built presenter, not the constructor arguments.
   */
  private final MembersInjector<SubDecisionPresenter<V>> membersInjector;

  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  private final Provider<AnalyticsManager> analyticsManager;

  public SubDecisionPresenter_Factory(
      MembersInjector<SubDecisionPresenter<V>> membersInjector,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<AnalyticsManager> analyticsManager) {
    this.membersInjector = membersInjector;
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
    this.analyticsManager = analyticsManager;
  }

  @Override
  public SubDecisionPresenter<V> get() {
    // Each get() here may return a new or a shared instance, as decided by that provider.
    SubDecisionPresenter<V> presenter = new SubDecisionPresenter<V>(
        dataManager.get(),
        schedulerProvider.get(),
        compositeDisposable.get(),
        analyticsManager.get());
    // Must follow construction, since field injection needs a live instance to write into.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point with the same effect as the constructor; V is inferred from the caller's
   * context.
   */
  public static <V extends SubDecisionMvpView> Factory<SubDecisionPresenter<V>> create(
      MembersInjector<SubDecisionPresenter<V>> membersInjector,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<AnalyticsManager> analyticsManager) {
    return new SubDecisionPresenter_Factory<V>(
        membersInjector, dataManager, schedulerProvider, compositeDisposable, analyticsManager);
  }
}
