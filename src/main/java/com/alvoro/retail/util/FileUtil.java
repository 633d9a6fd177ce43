/*
 * Resolves relative paths against the app's external files directory, moves folder trees, reads
 * and sets modification times, and extracts zip archives in place. getLastModifiedTime,
 * setLastModifiedTime and getFileFullPathWithLocale pass their paths through getFileFullPath, so
 * callers may give either a relative path or an already full one. startUnzipFiles looks for the
 * named archives in each locale subfolder and then in the root of that directory. It starts one
 * UnzipTask per archive it finds, and each task calls unzipToFolder on a background thread and
 * deletes the archive only when extraction succeeded. The class is a lazily created singleton,
 * though several helpers are static.
 */
package com.alvoro.retail.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.common.io.Files;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile FileUtil instance = null;
    /**
     * Used both as the size of the stream buffers and as the chunk length read per loop in
     * unzipToFolder; it is not final, so a change affects later extractions.
     */
    static int BUFFER_SIZE = 2048;

    public static FileUtil getInstance() {
        if (instance == null) {
            synchronized (FileUtil.class) {
                if (instance == null) {
                    instance = new FileUtil();
                }
            }
        }
        return instance;
    }

    private FileUtil() {
    }

    public String getFolderPath(String path) {
        if (path == null || path.length()==0) { return null;}
        // Keeps everything up to and including the last slash, e.g. "a/b/c.zip" gives "a/b/"; a
        // path without a slash gives an empty string, because lastIndexOf returns -1 and -1 + 1 is
        // 0.
        return path.substring(0,path.lastIndexOf("/")+1);
    }

    public static String getFileFullPath(Context context, String path) {
        if (context == null || path == null || path.length() == 0) {
            return null;
        }
        String extPath = context.getExternalFilesDir(null).toString();
        // The containment check keeps an already full path from being prefixed twice; e.g.
        // "fonts/x.ttf" becomes "<external dir>/fonts/x.ttf".
        if (!path.contains(extPath))
            path = String.format("%s/%s", extPath, path);

        return path;
    }

    public static boolean exist(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     *  move source folder to target folder
     */
    public void moveFiles(String source, String destctn) throws IOException {
        File srcPath = new File(source);
        File dstPath = new File(destctn);

            if (!dstPath.exists())
                dstPath.mkdirs();


        // Walks depth first: subfolders are moved by a nested call with the matching target path,
        // and plain files are moved one by one.
        File[] srcFiles = srcPath.listFiles();
        for (File srcFile : srcFiles) {
            String movePath = destctn + File.separator + srcFile.getName();
            if (srcFile.isDirectory()) {
                moveFiles(srcFile.getAbsolutePath(), movePath);
            } else {
                File dstFile = new File(movePath);
                // Any existing file at the target is deleted first so the move replaces it; if
                // Files.move throws IOException, the walk stops and the tree is left partly moved.
                dstFile.delete();
                Files.move(srcFile, dstFile);
            }
        }
        // File.delete removes a directory only when it is empty, so the source folder goes away
        // only if every child was moved out of it.
        srcPath.delete();
    }

    /**
     *  make folder to the path
     */
    public void makeFolder(String path) {
        File file = new File(path);
        if (file != null) {
            file.mkdirs();
        }
    }

    public static File createSubFolder(Context context, String subfolder) {
        //get the path to sdcard
        String extPath = context.getExternalFilesDir(null).toString();
        //to this path add a new directory path and create a new folder
        File fileForder = new File(String.format("%s/%s", extPath, subfolder));

        // mkdir creates just the last level, so a nested subfolder needs its parents to exist
        // already; the File is returned whether or not creation succeeded.
        if (!fileForder.exists())
            fileForder.mkdir();

        return fileForder;
    }

    public long getLastModifiedTime(Context context, String path)
    {
        // Returns 0 for a null context, a null or empty path, or a file that does not exist;
        // otherwise it returns File.lastModified of the resolved path.
        long modified = 0;
        if (context == null || path == null || path.isEmpty())
            return  modified;

        path = getFileFullPath(context, path);
        File file = new File(path);
        if (file.exists())
            modified = file.lastModified();

        return modified;
    }

    public boolean setLastModifiedTime(Context context, String path, long time)
    {
        // Returns false for the same invalid inputs or for a missing file; otherwise it returns
        // the result of File.setLastModified.
        boolean result = false;
        if (context == null || path == null || path.isEmpty())
            return  result;

        path = getFileFullPath(context, path);
        File file = new File(path);
        if (file.exists())
            result = file.setLastModified(time);

        return result;
    }


    public void startUnzipFiles(Context context, String[] listFiles, ArrayList<String> listLocales) {
        String fileName = "";
        // Makes one pass per locale and a final pass for the root; e.g. locales ["en","fr"] give
        // count 3 and passes over "/en", "/fr" and then "" because i equals the list size.
        int count = listLocales.size() + 1;
        for (int i=0; i<count; i++){
            fileName = "";
            UnzipTask unzipTask = null;
            if (i != listLocales.size()) {
                fileName = String.format("/%s", listLocales.get(i));
            }

            for(String unzip : listFiles) {
                try{
                    // e.g. "<external dir>/fr/data.zip"; archives that do not exist are skipped,
                    // and each one found gets its own UnzipTask.
                    String filePath = String.format("%s%s/%s", context.getExternalFilesDir(null).toString(), fileName, unzip);
                    if (new File(filePath).exists()) {
                        unzipTask = new UnzipTask();
                        unzipTask.execute(filePath);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     *  unzip to folder from the path
     */
    public boolean unzipToFolder(String path) {
        // Extracts into the folder that holds the archive and returns true only after every entry
        // was processed; any exception is printed and gives false, and files already written stay
        // in place.
        boolean result = false;
        if (path == null || path.length() == 0) {
            return result;
        }
        
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            String folderPath = getFolderPath(path);
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(path), BUFFER_SIZE));
            try {
                // The trailing separator makes the prefix test match only paths inside the folder,
                // not a sibling such as "data2" when the folder is "data".
                String canonicalFolder = new File(folderPath).getCanonicalPath() + File.separator;
                ZipEntry ze = null;

                while ((ze = zin.getNextEntry()) != null) {
                    String entryPath = folderPath + ze.getName();
                    File unzipFile = new File(entryPath);

                    // skip entries that would end up outside the target folder
                    if (!unzipFile.getCanonicalPath().startsWith(canonicalFolder)) {
                        // Entries whose canonical path leads out of the target folder, e.g. names
                        // containing "../", are skipped rather than written.
                        continue;
                    }

                    if (ze.isDirectory()) {
                        if (!unzipFile.isDirectory()) {
                            unzipFile.mkdirs();
                        }
                    } else {
                        File parentDir = unzipFile.getParentFile();
                        if (null != parentDir) {
                            if (!parentDir.isDirectory()) {
                                parentDir.mkdirs();
                            }
                        }

                        // Opened with append false, so an existing file of the same name is
                        // overwritten.
                        FileOutputStream fout = new FileOutputStream(unzipFile, false);
                        BufferedOutputStream bufout = new BufferedOutputStream(fout, BUFFER_SIZE);
                        try {
                            int size;
                            // A return of -1 marks the end of the current entry, not of the whole
                            // archive, so the outer loop goes on with the next entry.
                            while ((size = zin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                                bufout.write(buffer, 0, size);
                            }
                            zin.closeEntry();
                        } finally {
                            bufout.flush();
                            bufout.close();
                        }
                    }
                }
            } finally {
                zin.close();
            }
            result = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getFileFullPathWithLocale(Context context, String path) {
        if (context == null || path == null || path.length() == 0) {
            return null;
        }

        // Tries candidates in order: language with region, e.g. "en-rUS/path" for en_US, then the
        // language alone, "en/path", then the plain path; the first one that exists is returned.
        Locale currentLocale = Locale.getDefault();
        String language = currentLocale.getLanguage();
        String country = currentLocale.getCountry();
        String languageCode = String.format("%s-r%s", language, country);

        ArrayList<String> files = new ArrayList();
        files.add(0, getFileFullPath(context, String.format("%s/%s", languageCode, path)));
        files.add(1, getFileFullPath(context, String.format("%s/%s", language, path)));
        files.add(2, getFileFullPath(context, path));
        for (int i=0; i<files.size(); i++) {
            if (FileUtil.exist(files.get(i))) {
                return files.get(i);
            }
        }
        // When no candidate exists, the unlocalized full path is returned anyway, so callers still
        // have to check that it exists.
        return files.get(files.size()-1);
    }


    /**
     * Runs the extraction of one archive path off the main thread; the path is passed as the first
     * execute argument.
     */
    static class UnzipTask extends AsyncTask<String, Void, Boolean> {
        public UnzipTask(){}

        @Override
        protected Boolean doInBackground(String... params) {
            return unzipArchive(params);
        }

        protected Boolean unzipArchive(String... params){
            boolean result = false;
            try {
                Log.d(TAG, "@@@ doInBackground+) "+params[0]);
                if (params[0] == null) {
                    return false;
                }

                String zipFile = params[0];
                // The archive is deleted only after a successful extraction, so a failed archive
                // stays on disk.
                result = FileUtil.getInstance().unzipToFolder(zipFile);
                if (result) {
                    File deleteFile = new File(zipFile);
                    Log.d(TAG, "@@@ starting delete zipfile");
                    if (deleteFile != null) {
                        Log.d(TAG, "@@@ I have a zipfile");
                        if(deleteFile.exists()) {
                            Log.d(TAG, "@@@ deleting zip file");
                            deleteFile.delete();
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
                result = false;
            }

            return result;
        }

        /**
         * Runs on the main thread after the background work; the result is only logged through
         * onUnzipFinished and is not passed on.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            onUnzipFinished(result);
        }

        protected void onUnzipFinished(Boolean result) {
            super.onPostExecute(result);
            Log.d(TAG, "@@@@@ Finished unzip");
        }
    }

}
