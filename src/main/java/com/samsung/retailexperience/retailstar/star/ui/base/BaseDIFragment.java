/*
 * Provides a fragment base that builds its own injection component from the host activity's
 * component. onAttach stores the host when it is a BaseDIActivity and notifies it. onCreate
 * extends that host's component with a FragmentModule and hands the result to the subclass's
 * inject, and onDetach drops the host reference. The injected parser, stash provider and
 * orientation helper then apply the current JSON's orientation at the end of each enter animation.
 * Attach must come before create, because onCreate reaches the component through the host stored
 * in onAttach.
 */
package com.samsung.retailexperience.retailstar.star.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.Unbinder;

import com.samsung.retailexperience.retailstar.star.di.component.ActivityComponent;
import com.samsung.retailexperience.retailstar.star.di.component.FragmentComponent;
import com.samsung.retailexperience.retailstar.star.di.module.FragmentModule;
import com.samsung.retailexperience.retailstar.star.util.jsonparser.JsonParser;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.ui.ui.fragment.BaseFragment;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.OnSystemUiVisibilityUtil;

import javax.inject.Inject;

public abstract class BaseDIFragment extends BaseFragment implements MvpView {
    private final static String tag = BaseDIFragment.class.getSimpleName();

    private BaseDIActivity activity;
    private FragmentComponent fragmentComponent;

    private  String orientation;

    @Inject
    protected StashProvider stashProvider;
    @Inject
    protected OnSystemUiVisibilityUtil sysUiVisibilityUtil;
    @Inject
    protected AnalyticsManager analyticsManager;
    @Inject
    protected JsonParser jsonParser;
    @Inject
    protected ScreenOrientation screenOrientation;

    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a BaseDIActivity host is stored and told of the attach. onCreate depends on that
        // host, because getActivityComponent returns null without it.
        if (context instanceof BaseDIActivity) {
            this.activity = (BaseDIActivity) context;
            activity.onFragmentAttached();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so injected fields are still null while the base class
        // creates. Each onCreate builds a fresh fragment component.
        fragmentComponent = getActivityComponent().plus(new FragmentModule(this));
        inject(fragmentComponent);
    }

    public abstract void inject(FragmentComponent fragmentComponent);

    public abstract void eject();

    @Override
    public void onCreateAnimatorEnd(boolean enter, int transit, RetailUIConst.TransactionDir transactionDir) {
        super.onCreateAnimatorEnd(enter, transit, transactionDir);
        // jsonParser stays null until inject fills it, so the check skips the orientation step for
        // a fragment whose inject left it unset.
        if (enter && jsonParser != null) {
            orientation = jsonParser.getOrientation(getActivity(),stashProvider.getCurrentJson());
            screenOrientation.setRequestedOrientation(getActivity(),orientation);

        }
    }

    @Override
    public void onDestroy() {
        // Views are unbound first, then eject runs, and super.onDestroy comes last, the same order
        // as in the activity base.
        if (unbinder != null) {
            unbinder.unbind();
        }
        eject();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // After this, getBaseActivity and getActivityComponent return null until the fragment is
        // attached again.
        activity = null;
        super.onDetach();
    }

    public ActivityComponent getActivityComponent() {
        return (activity != null) ? activity.getActivityComponent() : null;
    }

    public FragmentComponent getFragmentComponent() {
        return fragmentComponent;
    }

    public BaseDIActivity getBaseActivity() {
        return this.activity;
    }

    public void setUnBinder(Unbinder unBinder) {
        this.unbinder = unBinder;
    }

    /**
     * BaseDIActivity implements this interface. This class only ever calls onFragmentAttached.
     */
    public interface Callback {
        void onFragmentAttached();
        void onFragmentDetached(String tag);
    }
}
