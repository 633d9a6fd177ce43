/*
 * Checks and requests the two external storage permissions for an activity through ActivityCompat.
 * verifyStoragePermissions answers synchronously. requestPermissions only starts the system
 * request, whose outcome reaches the activity's permission result callback under request code 0.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.ui.base.BasePresenter;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class PermissionPresenter<V extends MainMvpView> extends BasePresenter<V>
        implements PermissionMvpPresenter<V> {

    private static final String TAG = PermissionPresenter.class.getSimpleName();
    /**
     * Order matters: index 0 is read and index 1 is write, and verifyStoragePermissions reads them
     * by those positions.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Inject
    public PermissionPresenter(@NonNull DataManager dataManager,
                               @NonNull SchedulerProvider schedulerProvider,
                               @NonNull CompositeDisposable compositeDisposable,
                               @NonNull AnalyticsManager analyticsManager) {
        super(dataManager, schedulerProvider, compositeDisposable, analyticsManager);
    }

    @Override
    public boolean verifyStoragePermissions(Activity activity) {
        // Both checks run every time. For example, if read is granted but write is denied, the
        // results are PERMISSION_GRANTED and PERMISSION_DENIED, so the method returns false.
        int permissionRead = ActivityCompat.checkSelfPermission(activity, storagePermissions[0]);
        int permissionWrite = ActivityCompat.checkSelfPermission(activity, storagePermissions[1]);
        return permissionRead == PackageManager.PERMISSION_GRANTED && permissionWrite == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(Activity activity) {
        // Asks for both permissions in one request; the call returns immediately and the activity
        // sees the result under request code 0.
        ActivityCompat.requestPermissions(activity, storagePermissions, 0);
    }
}
