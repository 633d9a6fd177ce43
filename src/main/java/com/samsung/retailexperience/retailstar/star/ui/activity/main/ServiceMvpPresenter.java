/*
 * Presenter contract with a bind and unbind pair for the main screen's service connection.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpPresenter;

public interface ServiceMvpPresenter<V extends MainMvpView> extends MvpPresenter<V> {
    void bind();
    void unbind();
}
