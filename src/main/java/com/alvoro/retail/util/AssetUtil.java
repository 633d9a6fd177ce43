/*
 * Reads a text file bundled in the app's assets into one string through a static method. The
 * lazily created singleton holds no state and is not needed to call that method.
 */
package com.alvoro.retail.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtil {
    private static final String logTag = AssetUtil.class.getSimpleName();
    private static volatile AssetUtil instance = null;

    public static AssetUtil getInstance() {
        if(instance == null){
            synchronized(AssetUtil.class){
                if(instance == null){
                    instance = new AssetUtil();
                }
            }
        }
        return instance;
    }

    private AssetUtil() {
    }
    //앱 내부의 asset에서 text 파일을 읽어들임.
    public static String GetTextFromAsset(Context context, String filename) {
        // Lines are appended without separators, so an asset holding "a\nb" yields "ab". A failure
        // to open or read is printed and swallowed. The method then returns the text gathered so
        // far, or an empty string if the asset never opened.
        StringBuilder buf = new StringBuilder();
        try (InputStream json = context.getAssets().open(filename);
             InputStreamReader in = new InputStreamReader(json);
             BufferedReader reader = new BufferedReader(in)) {
            String str;
            while ((str = reader.readLine()) != null) {
                buf.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf.toString();
    }
}
