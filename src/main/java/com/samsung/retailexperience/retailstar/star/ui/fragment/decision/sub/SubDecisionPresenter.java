/*
 * Logs a drawer tap and forwards it to the attached view as a fragment change. The presenter keeps
 * no state of its own: the data manager, schedulers, disposables and analytics manager it is built
 * with are handed straight to BasePresenter and read back through its getters.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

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

/**
 * Generic over the view type, so any SubDecisionMvpView can be attached; no fields are declared
 * here.
 */
public class SubDecisionPresenter<V extends SubDecisionMvpView> extends BasePresenter<V> implements SubDecisionMvpPresenter<V> {

    @Inject
    public SubDecisionPresenter(@NonNull DataManager dataManager, @NonNull SchedulerProvider schedulerProvider,
                                @NonNull CompositeDisposable compositeDisposable, @NonNull AnalyticsManager analyticsManager) {
        super(dataManager, schedulerProvider, compositeDisposable, analyticsManager);
    }

    @Override
    public void drawerClicked(String action) {
        // The event label is a fixed string, so every drawer item logs the same label whatever
        // action it carries. The event is sent before the change is requested.
        getAnalyticsManager().notifyUserEvent(FragmentActionType.TAP.getActionType(), "Hamburger_Item_Go_to_Decision_List_page");
        // Calls whatever view BasePresenter currently holds, so a view must be attached before the
        // drawer can be tapped.
        getMvpView().changeFragment(action, RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
    }
}
