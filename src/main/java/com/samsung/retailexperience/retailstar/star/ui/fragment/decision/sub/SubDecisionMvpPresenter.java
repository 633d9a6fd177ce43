package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpPresenter;

/**
 * Presenter for the sub decision screen. The action is passed on as the fragment to change to.
 */
public interface SubDecisionMvpPresenter<V extends SubDecisionMvpView> extends MvpPresenter<V> {
    void drawerClicked(String action);
}
