/*
 * Provides the concrete MainMvpPresenter for the main screen; all of its behaviour is inherited
 * from BasePresenter.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.support.annotation.NonNull;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.ui.base.BasePresenter;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class MainPresenter<V extends MainMvpView> extends BasePresenter<V>
        implements MainMvpPresenter<V> {

    private static final String TAG = MainPresenter.class.getSimpleName();

    @Inject
    public MainPresenter(@NonNull DataManager dataManager,
                         @NonNull SchedulerProvider schedulerProvider,
                         @NonNull CompositeDisposable compositeDisposable,
                         @NonNull AnalyticsManager analyticsManager) {
        super(dataManager, schedulerProvider, compositeDisposable, analyticsManager);
    }
}
