package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.app.Activity;

import com.samsung.retailexperience.retailstar.star.ui.base.MvpPresenter;

/**
 * Checks and requests storage permissions on behalf of a given activity.
 */
public interface PermissionMvpPresenter<V extends MainMvpView> extends MvpPresenter<V> {
    boolean verifyStoragePermissions(Activity activity);
    void requestPermissions(Activity activity);
}
