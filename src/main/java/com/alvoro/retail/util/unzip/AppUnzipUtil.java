/*
 * Extracts every zip archive found under a folder tree, deleting each archive after it is
 * unpacked, and repeats until none remain. findZipFiles gathers paths recursively through
 * ZipFileFilter. startUnzip then streams those paths through unzipOne on RxJava schedulers and, on
 * completion, searches the same folder again so archives that came out of other archives are
 * handled too. The UnzipProcess callback gets onNext per archive, onError on the first failure,
 * and onCompleted once a search finds nothing.
 */
package com.alvoro.retail.util.unzip;

import android.support.annotation.NonNull;

import com.alvoro.retail.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashSet;

public class AppUnzipUtil implements UnzipUtil {
    private final static String logTag = AppUnzipUtil.class.getSimpleName();
    private volatile static AppUnzipUtil instance;
    public static AppUnzipUtil getInstance() {
        if (instance == null) {
            synchronized (AppUnzipUtil.class) {
                if (instance == null) {
                    instance = new AppUnzipUtil();
                }
            }
        }
        return instance;
    }

    private AppUnzipUtil() {

    }

    @Override
    public boolean hasZipFiles(@NonNull String unzipPath) {
        // Each call runs a full recursive scan just to test whether the result is empty.
        return findZipFiles(unzipPath).size() > 0 ? true : false;
    }
    @Override
    public void unzipFiles(@NonNull String unzipPath, UnzipProcess process) {
        startUnzip(unzipPath, process);
    }
    private HashSet<String> findZipFiles(String unzipPath)
    {
        File file = new File(unzipPath);
        HashSet<String> zipFiles = new HashSet<>();
        collectZipFiles(file, zipFiles);
        return zipFiles;
    }
    private void collectZipFiles(File file, HashSet<String> zipFiles)
    {
        // The filter only admits zips and directories holding a zip somewhere below, so recursion
        // never enters zip-free branches.
        File[] files = file.listFiles(new ZipFileFilter());
        // missing or unreadable folder: nothing to collect
        if (files == null)
        {
            return;
        }
        for (File _file : files)
        {
            if (_file.isFile())
            {
                // Paths go into a HashSet, so within one pass the same archive is queued at most
                // once.
                zipFiles.add(_file.getPath());
            }
            else if (_file.isDirectory())
            {
                collectZipFiles(_file, zipFiles);
            }
        }
    }

    /**
     * Only one pass is kept: starting a new pass, or finishing with nothing found, disposes the
     * previous subscription.
     */
    Disposable subscription;
    // Unzips every zip found, then searches again so zips extracted from zips are handled too
    private void startUnzip(String unzipPath, UnzipProcess process) {
        HashSet<String> zipFileSet = findZipFiles(unzipPath);
        if (zipFileSet.size() > 0) {
            if (subscription != null && !subscription.isDisposed()) subscription.dispose();
            // Archives are emitted on the computation scheduler and handled one after another on a
            // new thread. The completion action recurses into startUnzip: for example, a.zip
            // containing b.zip takes two extracting passes, then a third empty pass that calls
            // onCompleted.
            subscription = Observable.fromIterable(zipFileSet).subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.newThread())
                    .subscribe(zipFile -> unzipOne(process, zipFile), throwable -> onUnzipError(process, throwable),
                            () -> unzipAll(this, unzipPath, process));
        } else {
            if (subscription != null && !subscription.isDisposed()) subscription.dispose();
            if (process != null) process.onCompleted();
        }
    }

    public static void unzipOne(UnzipProcess process, String zipFile) {
        if (zipFile != null) {
            try {
                if (process != null) process.onNext(zipFile);
                if (FileUtil.getInstance().unzipToFolder(zipFile)) {
                    File file = new File(zipFile);
                    // Deleting each extracted archive is what lets the repeated search end, since
                    // an archive left on disk would be found again.
                    if (file != null && file.exists() && !file.delete()) {
                        throw new IllegalStateException("Could not delete " + zipFile);
                    }
                } else {
                    throw new IllegalStateException("Could not extract " + zipFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing ends the stream and sends the error to onUnzipError, so the remaining
                // archives in that pass are not processed.
                throw new RuntimeException(e);
            }
        }
    }

    public static void onUnzipError(UnzipProcess process, Throwable throwable) {
        if (process != null) process.onError();
    }

    public static void unzipAll(AppUnzipUtil util, String unzipPath, UnzipProcess process) {
        util.startUnzip(unzipPath, process);
    }

}
