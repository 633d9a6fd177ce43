/*
 * Provides an injection-enabled activity base. In onCreate it builds an activity-scoped component
 * as a child of the application's component and passes it to the subclass's inject. Only then does
 * the base activity's own onCreate run, so injected fields are set before that setup. Attached
 * fragments reach the same component through getActivityComponent to build their own child
 * components. On destroy it unbinds the view binder, if one was set, and then calls the subclass's
 * eject.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import android.os.Bundle;

import butterknife.Unbinder;

import com.samsung.retailexperience.retailstar.star.RetailStarApp;
import com.samsung.retailexperience.retailstar.star.di.component.ActivityComponent;
import com.samsung.retailexperience.retailstar.star.di.module.ActivityModule;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.ui.ui.activity.BaseActivity;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import javax.inject.Inject;

public abstract class BaseDIActivity extends BaseActivity implements BaseDIFragment.Callback, MvpView {
    private final static String tag = BaseDIActivity.class.getSimpleName();

    protected Unbinder unbinder;
    private ActivityComponent activityComponent;

    @Inject
    protected StashProvider stashProvider;

    @Inject
    protected OnSystemUiVisibilityUtil sysUiVisibilityUtil;

    @Inject
    protected AnalyticsManager analyticsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast requires the application object to be a RetailStarApp. plus creates a child
        // component that carries an ActivityModule for this activity.
        activityComponent = ((RetailStarApp) getApplication()).getComponent().plus(new ActivityModule(this));
        inject(activityComponent);
        super.onCreate(savedInstanceState);
    }

    public abstract void inject(ActivityComponent activityComponent);

    public abstract void eject();

    /**
     * Empty hooks from the fragment Callback that subclasses may override. The fragment bases call
     * onFragmentAttached when they attach.
     */
    @Override
    public void onFragmentAttached() {

    }

    @Override
    public void onFragmentDetached(String tag) {

    }


    @Override
    public void onDestroy() {
        // The unbinder is optional and only set through setUnBinder. Views are unbound first, then
        // eject runs, and super.onDestroy comes last.
        if (unbinder != null) {
            unbinder.unbind();
        }
        eject();
        super.onDestroy();
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    public void setUnBinder(Unbinder unBinder) {
        this.unbinder = unBinder;
    }
}
