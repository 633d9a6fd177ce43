/*
 * Presenter for the decision screen. It passes its four dependencies unchanged to BasePresenter
 * and handles drawer clicks by logging a tap event and then asking the attached view to change
 * fragment.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import android.support.annotation.NonNull;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.ui.base.BasePresenter;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.util.analytics.FragmentActionType;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class DecisionPresenter<V extends DecisionMvpView> extends BasePresenter<V> implements DecisionMvpPresenter<V> {

    @Inject
    public DecisionPresenter(@NonNull DataManager dataManager, @NonNull SchedulerProvider schedulerProvider,
                             @NonNull CompositeDisposable compositeDisposable, @NonNull AnalyticsManager analyticsManager) {
        super(dataManager, schedulerProvider, compositeDisposable, analyticsManager);
    }

    @Override
    public void drawerClicked(String action) {
        // The analytics tap is sent before the fragment change, with a fixed label that is the
        // same whatever action was tapped.
        getAnalyticsManager().notifyUserEvent(FragmentActionType.TAP.getActionType(), "Hamburger_Item_Go_to_Decision_List_page");
        // The action string is used directly as the fragment to open, added going forward and
        // recorded as a tap change.
        getMvpView().changeFragment(action, RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
    }

}
