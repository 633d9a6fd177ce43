/*
 * Contract through which a main view asks its presenter to prepare the content files.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpPresenter;

public interface ContentMvpPresenter<V extends MainMvpView> extends MvpPresenter<V> {

    void initContents();
}
