package com.samsung.retailexperience.retailstar.star.ui.base;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the attached view and the shared dependencies of every presenter. Detaching drops the
 * view and disposes the subscriptions the presenter collected.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final AnalyticsManager analyticsManager;

    private V mvpView = null;

    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void onAttach(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void onDetach() {
        compositeDisposable.dispose();
        mvpView = null;
    }

    /**
     * The attached view, or null when none is attached.
     */
    public V getMvpView() {
        return mvpView;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
