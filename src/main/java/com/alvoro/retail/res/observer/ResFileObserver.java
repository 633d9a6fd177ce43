/*
 * Puts one FileObserver on every directory under the content root and adds observers for
 * directories that appear later. JSON and image file events set flags, and the notification is
 * debounced through a main-thread Handler. After one second with no further events, the file sets
 * are reset and ResObserver is told which kinds of file changed. init must run before
 * startWatching. Observer threads and the main thread share the flags and the observer map under
 * this object's lock.
 */
package com.alvoro.retail.res.observer;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alvoro.retail.res.ResObserver;
import com.alvoro.retail.res.util.ResConst;
import com.alvoro.retail.res.util.ResFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ImageLoaderHelper;

/**
 * Watches the content root and its folders. When JSON or image files change there, the file sets
 * are reset and ResObserver's file observers are told so on the main thread, once the changes
 * have settled (an unzip writes many files in a row).
 */
public class ResFileObserver {
    private static final String logTag = ResFileObserver.class.getSimpleName();
    /**
     * Debounce window. Example: writes at 0, 400 and 900 ms each cancel and repost the
     * notification, so it runs once, at about 1900 ms.
     */
    private static final long NOTIFY_DELAY_MS = 1000;
    /**
     * Includes the move events, so files renamed or moved into a folder count as well as ones
     * written.
     */
    private static final int EVENTS = FileObserver.CREATE | FileObserver.MODIFY | FileObserver.CLOSE_WRITE | FileObserver.DELETE
            | FileObserver.MOVED_FROM | FileObserver.MOVED_TO;
    private static volatile ResFileObserver instance;

    public static ResFileObserver getInstance() {
        if (instance == null) {
            synchronized (ResFileObserver.class) {
                if (instance == null) {
                    instance = new ResFileObserver();
                }
            }
        }
        return instance;
    }

    public interface BaseFileObserver {
        void updateJsons();
        void updateImages();
    }

    /**
     * Posts to the main looper, so ResObserver is notified on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by absolute directory path. Holding the observers here keeps them reachable, since
     * Android's FileObserver stops delivering events once it is garbage collected.
     */
    private final Map<String, FileObserver> observers = new HashMap<>();
    private String rootPath = null;
    private boolean watching = false;
    private boolean jsonsChanged = false;
    private boolean imagesChanged = false;

    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            boolean jsons, images;
            // The flags are copied and cleared under the lock, so events that arrive while
            // notifying set them again for the next run.
            synchronized (ResFileObserver.this) {
                jsons = jsonsChanged;
                images = imagesChanged;
                jsonsChanged = imagesChanged = false;
            }
            // The cached existence checks are dropped before observers are told, so their reloads
            // see the new files.
            ResFileUtil.getInstance().resetFileSets();
            if (images) {
                ImageLoaderHelper.getInstance().clearDiskCache();
            }
            if (jsons) {
                ResObserver.getInstance().notifyUpdatedJsons();
            }
            if (images) {
                ResObserver.getInstance().notifyUpdatedImages();
            }
        }
    };

    private ResFileObserver() {
    }

    /**
     * startWatching does nothing until this has set rootPath.
     */
    public synchronized void init(@NonNull Context context) {
        rootPath = ResFileUtil.getInstance().getResourcePath(context);
    }

    public synchronized void startWatching() {
        // Repeated calls have no effect while watching is true.
        if (rootPath == null || watching) {
            return;
        }
        watching = true;
        watchTree(new File(rootPath));
    }

    public synchronized void stopWatching() {
        watching = false;
        for (FileObserver observer : observers.values()) {
            observer.stopWatching();
        }
        observers.clear();
        // Cancels a pending notification, but does not clear the change flags.
        handler.removeCallbacks(notifyRunnable);
    }

    /**
     * Only clears the root; observers already running keep running until stopWatching.
     */
    public synchronized void deinit() {
        rootPath = null;
    }

    /**
     * Walks the tree depth-first. Paths already in the map are skipped, so re-walking a tree adds
     * observers only for new directories.
     */
    private void watchTree(File dir) {
        if (!dir.isDirectory() || observers.containsKey(dir.getAbsolutePath())) {
            return;
        }
        final String dirPath = dir.getAbsolutePath();
        FileObserver observer = new FileObserver(dirPath, EVENTS) {
            @Override
            public void onEvent(int event, String path) {
                // path is relative to the watched directory and can be null for some events.
                if (path != null) {
                    onFileEvent(new File(dirPath, path));
                }
            }
        };
        observers.put(dirPath, observer);
        observer.startWatching();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                watchTree(child);
            }
        }
    }

    private void unwatchTree(String dirPath) {
        Iterator<Map.Entry<String, FileObserver>> it = observers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, FileObserver> entry = it.next();
            String path = entry.getKey();
            // Comparing with the separator appended keeps "/x/img" from also removing "/x/images".
            if (path.equals(dirPath) || path.startsWith(dirPath + File.separator)) {
                entry.getValue().stopWatching();
                it.remove();
            }
        }
    }

    /**
     * Synchronized because FileObserver calls it on its own thread.
     */
    private synchronized void onFileEvent(File file) {
        if (!watching) {
            return;
        }
        // Lower-cased, so ".PNG" and ".JSON" match too.
        String name = file.getName().toLowerCase();
        // A directory event drops and rebuilds the observers under it, so a folder created or
        // moved in is watched together with its contents.
        if (file.isDirectory()) {
            unwatchTree(file.getAbsolutePath());
            watchTree(file);
            return;
        }
        if (name.endsWith(".json")) {
            jsonsChanged = true;
        } else if (name.endsWith(ResConst.PNG_EXT) || name.endsWith(ResConst.JPEG_EXT) || name.endsWith(ResConst.BMP_EXT)) {
            imagesChanged = true;
        } else {
            // Other files return here without rescheduling, so they don't delay a pending
            // notification.
            return;
        }
        Log.d(logTag, "##### content file changed : " + file);
        handler.removeCallbacks(notifyRunnable);
        handler.postDelayed(notifyRunnable, NOTIFY_DELAY_MS);
    }
}
