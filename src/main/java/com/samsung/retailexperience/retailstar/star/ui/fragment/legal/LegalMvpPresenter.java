package com.samsung.retailexperience.retailstar.star.ui.fragment.legal;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpPresenter;

/**
 * Presenter for the legal screen.
 */
public interface LegalMvpPresenter<V extends LegalMvpView> extends MvpPresenter<V> {
}
