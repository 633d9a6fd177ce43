/*
 * Presenter contract for the decision screen, adding a drawer-click handler to the base presenter.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpPresenter;

public interface DecisionMvpPresenter<V extends DecisionMvpView> extends MvpPresenter<V> {
    void drawerClicked(String action);
}
