/*
 * Answers lookups for files packaged in the APK through AssetManager. Each call opens the asset
 * again and caches nothing, unlike ResFileUtil's file sets.
 */
package com.alvoro.retail.res.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Singleton for files packaged in the app's assets.
 */
public class ResAssetUtil {
    private static final String logTag = ResAssetUtil.class.getSimpleName();
    private static volatile ResAssetUtil instance;

    /**
     * Double-checked locking. The volatile field keeps a thread from seeing a half-built instance.
     */
    public static ResAssetUtil getInstance() {
        if (instance == null) {
            synchronized (ResAssetUtil.class) {
                if (instance == null) {
                    instance = new ResAssetUtil();
                }
            }
        }
        return instance;
    }

    private ResAssetUtil() {
    }

    public boolean hasAssetFile(@NonNull Context context, @NonNull String path) {
        // Tests existence by opening the asset; try-with-resources closes the stream again.
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Null when the asset is missing or is not an image.
     */
    public Bitmap getBitmap(@NonNull Context context, @NonNull String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream gives null for data it can't decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null when the asset is missing or stored compressed.
     */
    public AssetFileDescriptor getVideoAssetFileDescriptor(@NonNull Context context, @NonNull String path) {
        try {
            // openFd throws for compressed assets. The caller must close the descriptor it gets
            // back.
            return context.getAssets().openFd(path);
        } catch (IOException e) {
            return null;
        }
    }
}
