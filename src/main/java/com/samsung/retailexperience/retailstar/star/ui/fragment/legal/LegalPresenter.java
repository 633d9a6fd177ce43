/*
 * Presenter for the legal screen that adds no behavior of its own; everything comes from
 * BasePresenter.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.legal;

import android.support.annotation.NonNull;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.ui.base.BasePresenter;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * The type parameter keeps the attached view typed as a LegalMvpView.
 */
public class LegalPresenter<V extends LegalMvpView> extends BasePresenter<V> implements LegalMvpPresenter<V> {

    @Inject
    public LegalPresenter(@NonNull DataManager dataManager, @NonNull SchedulerProvider schedulerProvider,
                          @NonNull CompositeDisposable compositeDisposable, @NonNull AnalyticsManager analyticsManager) {
        super(dataManager, schedulerProvider, compositeDisposable, analyticsManager);
    }
}
