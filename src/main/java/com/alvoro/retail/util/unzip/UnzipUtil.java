/*
 * Contract for finding zip archives under a folder and extracting them, with progress reported
 * through UnzipProcess callbacks.
 */
package com.alvoro.retail.util.unzip;

import android.support.annotation.NonNull;

public interface UnzipUtil {
    boolean hasZipFiles(@NonNull String unzipPath);
    void unzipFiles(@NonNull String unzipPath, UnzipProcess process);


    interface UnzipProcess {
        void onNext(String _outputPath);
        void onError();
        void onCompleted();
    }
}
