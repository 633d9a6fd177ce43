/*
 * Builds a path under the app's external files directory for a content file name and checks that
 * the file exists. A lazily created singleton holds no state, and both methods are marked
 * deprecated.
 */
package com.alvoro.retail.util;

import android.content.Context;

import com.alvoro.retail.util.exception.MissingContentException;

import java.io.File;

public class ContentUtil {

    private static String logTag = ContentUtil.class.getSimpleName();
    private static volatile ContentUtil instance = null;

    public static ContentUtil getInstance()
    {
        if(instance == null){
            synchronized(ContentUtil.class){
                if(instance == null){
                    instance = new ContentUtil();
                }
            }
        }

        return instance;
    }

    private ContentUtil(){
    }

    @Deprecated
    public String getContentPath(Context context, String filename)
    {
        // For example, the name "intro.mp4" gives the external files directory path followed by
        // "/intro.mp4". The name itself is not checked, so a null name ends the path in "/null".
        return String.format("%s/%s", context.getExternalFilesDir(null).toString(), filename);
    }

    @Deprecated
    public boolean isContentExist (Context context, String filename) throws MissingContentException
    {
        // There are three outcomes. A null or empty name returns false without touching the file
        // system, a missing file throws MissingContentException carrying the name, and an existing
        // file returns true.
        if(filename == null || 0 == filename.length())
        {
            return false;
        }

        File file = new File(getContentPath(context, filename));

        if(!file.exists())
        {
            throw new MissingContentException(filename);
        }

        return true;
    }
}
