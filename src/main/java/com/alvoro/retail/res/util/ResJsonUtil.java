package com.alvoro.retail.res.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alvoro.retail.dynamic.util.JsonUtil;
import com.alvoro.retail.util.AssetUtil;
import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Singleton that reads JSON content: the locale file under the content root first, then the
 * packaged asset. Every load parses the text again, so each caller gets its own model.
 */
public class ResJsonUtil {
    private static final String logTag = ResJsonUtil.class.getSimpleName();
    private static volatile ResJsonUtil instance;

    public static ResJsonUtil getInstance() {
        if (instance == null) {
            synchronized (ResJsonUtil.class) {
                if (instance == null) {
                    instance = new ResJsonUtil();
                }
            }
        }
        return instance;
    }

    private ResJsonUtil() {
    }

    /**
     * Null when the file is neither under the content root nor in the assets.
     */
    public String getJsonText(@NonNull Context context, @NonNull String path) {
        String filePath = ResFileUtil.getInstance().getResourcePathWithLocale(context, path);
        if (ResFileUtil.getInstance().exist(filePath)) {
            try {
                return Files.asCharSource(new File(filePath), Charsets.UTF_8).read();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (ResAssetUtil.getInstance().hasAssetFile(context, path)) {
            return AssetUtil.GetTextFromAsset(context, path);
        }
        return null;
    }

    /**
     * Null when the file is missing or cannot be parsed into the class.
     */
    public <T> T loadJsonModel(@NonNull Context context, @NonNull String path, @NonNull Class<T> cls) {
        return JsonUtil.getInstance().loadJson(context, cls, path, getStorage(context, path));
    }

    /**
     * Null when the file is missing or cannot be parsed into the type.
     */
    public <T> T loadJsonModel(@NonNull Context context, @NonNull String path, @NonNull Type type) {
        return JsonUtil.getInstance().loadJson(context, type, path, getStorage(context, path));
    }

    private JsonUtil.Storage getStorage(Context context, String path) {
        return ResFileUtil.getInstance().exist(ResFileUtil.getInstance().getResourcePathWithLocale(context, path))
                ? JsonUtil.Storage.EXTERNAL : JsonUtil.Storage.ASSET;
    }
}
