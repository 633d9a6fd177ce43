/*
 * Supplies activity-level objects to a Dagger graph from one BaseActivity passed to the
 * constructor. That activity backs the @ActivityContext Context, the BaseActivity binding and the
 * OnSystemUiVisibilityUtil lookup. The scheduler provider and CompositeDisposable are built anew
 * on each call. Each of the five presenter methods takes a concrete presenter that the graph must
 * already know how to build and returns it unchanged under its Mvp interface, so consumers depend
 * only on the interface.
 */
package com.samsung.retailexperience.retailstar.star.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.samsung.retailexperience.retailstar.star.di.ActivityContext;
import com.samsung.retailexperience.retailstar.star.di.PerActivity;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ContentMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ContentPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.DrawerPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainMvpView;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.PermissionPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ServiceMvpPresenter;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.ServicePresenter;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.AppSchedulerProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.ui.ui.activity.BaseActivity;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dagger 모듈
 * 액티비티 레벨의 공용 Dagger 모듈
 */
@dagger.Module
public class ActivityModule {
    /**
     * The one piece of state that every activity-bound provide method reads; it is set once in the
     * constructor and not reassigned in this class.
     */
    private BaseActivity activity;

    public ActivityModule(@NonNull BaseActivity activity) {
        // @NonNull is only an annotation, so Guava's checkNotNull is what rejects null here,
        // throwing NullPointerException at construction instead of letting a null reach injected
        // classes later.
        this.activity = Preconditions.checkNotNull(activity);
    }

    @Provides
    @ActivityContext
    Context provideContext() {
        return activity;
    }

    @Provides
    BaseActivity provideActivity() {
        return activity;
    }

    @Provides
    SchedulerProvider provideSchedulerProvider() {
        // This method has no scope annotation and runs new on each call, so every injection point
        // that receives a SchedulerProvider through it gets its own AppSchedulerProvider.
        return new AppSchedulerProvider();
    }

    @Provides
    CompositeDisposable provideCompositeDisposable() {
        // Likewise a fresh CompositeDisposable is made per call, so clearing one consumer's
        // disposables does not touch another's.
        return new CompositeDisposable();
    }

    @PerActivity
    @Provides
    MainMvpPresenter<MainMvpView> provideMainPresenter(MainPresenter<MainMvpView> mainPresenter) {
        // Returns the argument as is; the binding only narrows the type, so the graph must be able
        // to construct a MainPresenter for this to resolve.
        return mainPresenter;
    }

    @PerActivity
    @Provides
    ServiceMvpPresenter<MainMvpView> provideServicePresenter(ServicePresenter<MainMvpView> servicePresenter) {
        return servicePresenter;
    }

    @PerActivity
    @Provides
    DrawerMvpPresenter<MainMvpView> provideDrawerPresenter(DrawerPresenter<MainMvpView> drawerPresenter) {
        return drawerPresenter;
    }

    @PerActivity
    @Provides
    ContentMvpPresenter<MainMvpView> provideContentPresenter(ContentPresenter<MainMvpView> contentPresenter) {
        return contentPresenter;
    }

    @PerActivity
    @Provides
    PermissionMvpPresenter<MainMvpView> providePermissionPresenter(PermissionPresenter<MainMvpView> permissionPresenter) {
        return permissionPresenter;
    }

    @PerActivity
    @Provides
    OnSystemUiVisibilityUtil provideOnSystemUiVisibilityUtil(){
        // Passes the held activity, so the utility is obtained for the activity this module was
        // built with.
        return OnSystemUiVisibilityUtil.getInstance(activity);
    }
}
