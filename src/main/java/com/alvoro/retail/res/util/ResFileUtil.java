package com.alvoro.retail.res.util;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.LanguageManager;

/**
 * Singleton for the downloaded content under the app's external files directory (the content
 * root). Existence checks are cached in two file sets until resetFileSets is called.
 */
public class ResFileUtil {
    private static final String logTag = ResFileUtil.class.getSimpleName();
    private static volatile ResFileUtil instance;

    public static ResFileUtil getInstance() {
        if (instance == null) {
            synchronized (ResFileUtil.class) {
                if (instance == null) {
                    instance = new ResFileUtil();
                }
            }
        }
        return instance;
    }

    private final Set<String> existingFiles = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> missingFiles = Collections.synchronizedSet(new HashSet<String>());

    private ResFileUtil() {
    }

    public String getResourcePath(@NonNull Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * Tries "&lt;root&gt;/&lt;language&gt;-r&lt;region&gt;/path", then "&lt;root&gt;/&lt;language&gt;/path", then
     * "&lt;root&gt;/path". The first that exists wins; if none exists the last one is returned.
     */
    public String getResourcePathWithLocale(@NonNull Context context, @NonNull String path) {
        String root = getResourcePath(context);
        String language = LanguageManager.getInstance().getLanguage();
        String region = LanguageManager.getInstance().getRegion();
        if (language != null) {
            if (region != null) {
                String localePath = String.format("%s/%s-r%s/%s", root, language, region, path);
                if (exist(localePath)) {
                    return localePath;
                }
            }
            String languagePath = String.format("%s/%s/%s", root, language, path);
            if (exist(languagePath)) {
                return languagePath;
            }
        }
        return String.format("%s/%s", root, path);
    }

    public boolean exist(String path) {
        if (path == null) {
            return false;
        }
        if (existingFiles.contains(path)) {
            return true;
        }
        if (missingFiles.contains(path)) {
            return false;
        }
        boolean exists = new File(path).exists();
        (exists ? existingFiles : missingFiles).add(path);
        return exists;
    }

    public void resetFileSets() {
        existingFiles.clear();
        missingFiles.clear();
    }

    /**
     * A file Uri of the content file if it exists, else an "asset:///" Uri of the packaged asset.
     */
    public Uri getFileUri(@NonNull Context context, @NonNull String path) {
        String filePath = getResourcePathWithLocale(context, path);
        return exist(filePath) ? Uri.fromFile(new File(filePath)) : Uri.parse("asset:///" + path);
    }
}
