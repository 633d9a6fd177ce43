package com.samsung.retailexperience.retailstar.star.ui.base;

/**
 * A presenter works for one view at a time, from onAttach until onDetach.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();
}
