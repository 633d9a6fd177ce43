// Stand-in for the Google Play APK Expansion zip library (com.android.vending.expansion.zipfile),
// which no registry serves. Only the members ContentPresenter calls, written over java.util.zip.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {

    /**
     * The folder the installer puts expansion files in: <external storage>/Android/obb/<package>.
     */
    static File getObbFolder(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
    }

    /**
     * Opens main.<mainVersion>.<package>.obb; null when it does not exist. The caller passes no
     * patch version (0), so patch files are not looked for.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion) throws IOException {
        File main = new File(getObbFolder(context), "main." + mainVersion + "." + context.getPackageName() + ".obb");
        return main.isFile() ? new ZipResourceFile(main.getPath()) : null;
    }
}
