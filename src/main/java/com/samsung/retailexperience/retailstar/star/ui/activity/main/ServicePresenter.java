/*
 * Connects the main screen to the retail remote service through one RetailServiceUtil. bind first
 * starts the service tagged with the MAIN_ACTIVITY argument and then binds with a listener. When
 * the connection is reported, the listener forwards it to the view's connectedService, provided a
 * view is still attached.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.support.annotation.NonNull;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.ui.base.BasePresenter;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.remoteservice.util.RetailRemoteServiceConst;
import com.alvoro.retail.remoteservice.util.RetailServiceUtil;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ServicePresenter<V extends MainMvpView> extends BasePresenter<V>
        implements ServiceMvpPresenter<V> {

    private static final String TAG3 = ServicePresenter.class.getSimpleName();
    /**
     * One helper per presenter, shared by bind and unbind.
     */
    RetailServiceUtil serviceUtil = new RetailServiceUtil();

    @Inject
    public ServicePresenter(@NonNull DataManager dataManager,
                            @NonNull SchedulerProvider schedulerProvider,
                            @NonNull CompositeDisposable compositeDisposable,
                            @NonNull AnalyticsManager analyticsManager) {
        super(dataManager, schedulerProvider, compositeDisposable, analyticsManager);
    }

    @Override
    public void bind() {
        // name() turns the enum constant into its identifier string, which is what
        // startRetailService receives. getMvpView() is dereferenced here without a check, so bind
        // needs an attached view.
        serviceUtil.startRetailService(getMvpView().getActivity(), RetailRemoteServiceConst.ArgStartService.MAIN_ACTIVITY.name());
        serviceUtil.bindRetailService(getMvpView().getActivity(), listener);
    }

    @Override
    public void unbind() {
        // Also dereferences the view without a check, so it must be called before the view is
        // detached.
        serviceUtil.unbindRetailService(getMvpView().getActivity(), null);
    }

    /**
     * Initialised along with the other instance fields before the constructor body runs, so it is
     * ready by the time bind passes it on.
     */
    private RetailServiceUtil.RetailServiceUtilListener listener = new RetailServiceUtil.RetailServiceUtilListener() {
        @Override
        public void respondAnalyticsInfo(String s, String s1, String s2) {

        }

        @Override
        public void connectedRetailService() {
            // The view is checked here because this callback is not tied to the timing of the bind
            // call, and the view may already be detached.
            if(null != getMvpView()) {
                getMvpView().connectedService();
            }
        }
    };
}
