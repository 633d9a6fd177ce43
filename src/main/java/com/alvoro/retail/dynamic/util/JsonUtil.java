/*
 * Reads and writes JSON files through Gson, picking the file location from a Storage value:
 * bundled assets, the app's internal files directory, a resource directory supplied by
 * ResFileUtil, or a raw path. loadJson reads the whole file into a string with readAssetFile or
 * readLocalFile and parses it, while saveJson resolves a path, creates its parent directories and
 * streams Gson output as UTF-8. Failures are caught and printed rather than thrown, so callers see
 * null or an empty result instead of an exception. One shared instance is reached through
 * getInstance; it holds no mutable state besides itself.
 */
package com.alvoro.retail.dynamic.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvoro.retail.res.util.ResFileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class JsonUtil {

    private final static String TAG = JsonUtil.class.getSimpleName();

    /**
     * Volatile so that a thread skipping the synchronized block in getInstance sees a fully
     * constructed instance.
     */
    private volatile static JsonUtil instance = null;

    /**
     * UNKNOWN is handled as a raw filesystem path by the reading, deleting and Class-based saving
     * code; ASSET is read-only.
     */
    public enum Storage { UNKNOWN, INTERNAL, EXTERNAL, ASSET };

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static JsonUtil getInstance() {
        if (instance == null) {
            synchronized (JsonUtil.class) {
                if (instance == null) {
                    instance = new JsonUtil();
                }
            }
        }

        return instance;
    }

    private JsonUtil() {}

    public String getLocaleFilePath(Context context, String path) {
        return ResFileUtil.getInstance().getResourcePath(context) + "/" + path;
    }

    /**
     * Missing or unreadable files reach Gson as an empty string, which it parses to null;
     * malformed JSON throws inside fromJson and is also turned into null, so null covers every
     * failure.
     */
    public <T> T loadJson(Context context, Class<T> cls, String path, Storage storage) {
        String jsonString = null;

        if (storage == Storage.ASSET) {
            jsonString = readAssetFile(context, path);
        }
        else {
            jsonString = readLocalFile(context, path, storage);
        }

        // Pretty printing and complex map keys only affect output, so parsing here behaves like a
        // default Gson.
        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        builder.setPrettyPrinting();

        Gson gson = builder.create();

        T info = null;

        try {
            info = gson.fromJson(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }

        return info;
    }

    /**
     * Same as the Class overload, but takes a reflective Type so generic targets such as lists can
     * be parsed.
     */
    public <T> T loadJson(Context context, Type type, String path, Storage storage) {
        String jsonString = null;

        if (storage == Storage.ASSET) {
            jsonString = readAssetFile(context, path);
        }
        else {
            jsonString = readLocalFile(context, path, storage);
        }

        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        builder.setPrettyPrinting();

        Gson gson = builder.create();

        T info = null;

        try {
            info = gson.fromJson(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }

        return info;
    }

    /**
     * Writing with Storage.ASSET does nothing; INTERNAL resolves under the files directory,
     * EXTERNAL under the ResFileUtil resource path, and anything else uses path as given.
     */
    public <T> void saveJson(Context context, Object object, Class<T> cls, String path, Storage storage) {
        if (storage == Storage.ASSET) {
            // Assets are read-only; nothing to write
        }
        else {
            File file;

            if (storage == Storage.INTERNAL) {
                file = new File(getInternalFileFullPath(context, path));
            }
            else if (storage == Storage.EXTERNAL) {
                file = new File(getLocaleFilePath(context, path));
            }
            else {
                file = new File(path);
            }

            // Parent directories must exist before FileOutputStream opens the file, otherwise
            // opening it throws FileNotFoundException.
            String dirPath = file.getParent();
            ensureDirectory(dirPath);

            Gson gson = new GsonBuilder()
                .registerTypeAdapter(cls, object)
                .setPrettyPrinting()
                .create();

            OutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(file);

                BufferedWriter writer;

                // StandardCharsets exists only from API 19, so older devices name the charset by
                // string, which declares a checked exception covered by the IOException catch.
                if (Build.VERSION.SDK_INT >= 19) {
                    writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                }
                else {
                    writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                }

                gson.toJson(object, cls, writer);

                // Closing the writer flushes its buffered characters into outputStream; the
                // finally block then closes the stream again for the paths where the writer was
                // never created.
                writer.close();
            }
            catch (FileNotFoundException e) {
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                if (outputStream != null) {
                    try
                    {
                        outputStream.flush();
                        outputStream.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unlike the Class overload, every non-asset, non-internal value including UNKNOWN resolves
     * through getLocaleFilePath here.
     */
    public <T> void saveJson(Context context, Object object, Type type, String path, Storage storage) {
        if (storage == Storage.ASSET) {
            // Assets are read-only; nothing to write
        }
        else {
            File file;

            if (storage == Storage.INTERNAL) {
                file = new File(getInternalFileFullPath(context, path));
            }
            else {
                file = new File(getLocaleFilePath(context, path));
            }

            String dirPath = file.getParent();
            ensureDirectory(dirPath);

            Gson gson = new GsonBuilder()
                .registerTypeAdapter(type, object)
                .setPrettyPrinting()
                .create();

            OutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(file);

                BufferedWriter writer;

                if (Build.VERSION.SDK_INT >= 19) {
                    writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                }
                else {
                    writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                }

                gson.toJson(object, type, writer);

                writer.close();
            }
            catch (FileNotFoundException e) {
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                if (outputStream != null) {
                    try
                    {
                        outputStream.flush();
                        outputStream.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Resolves the path the same way as the Class-based saveJson; the boolean from delete is not
     * checked, so a missing file passes silently.
     */
    public void deleteFile(Context context, String path, Storage storage) {
        File file;

        if (storage == Storage.INTERNAL) {
            file = new File(getInternalFileFullPath(context, path));
        }
        else if (storage == Storage.EXTERNAL) {
            file = new File(getLocaleFilePath(context, path));
        }
        else {
            file = new File(path);
        }

        Log.d(TAG, "##### deleteFile : deleteFile : " + file.getPath());

        if (file != null) {
            file.delete();
        }
    }

    /**
     * mkdirs creates every missing level and simply returns false when the directory already
     * exists.
     */
    private void ensureDirectory(String path) {
        File file = new File(path);

        if (file != null) {
            file.mkdirs();
        }
    }

    /**
     * Returns null for a null context or a null or empty path; passing that null on to new File
     * throws NullPointerException. A path that already contains the files directory is returned
     * unchanged, so the call is idempotent: with files dir "/data/user/0/app/files", "cfg/a.json"
     * becomes "/data/user/0/app/files/cfg/a.json", and feeding that back returns it as is.
     */
    public String getInternalFileFullPath(Context context, String path) {
        if ((context == null) || (path == null) || (path.length() == 0)) {
            path = null;
        }
        else {
            String pathPrefix = context.getFilesDir().toString();

            if (path.contains(pathPrefix) == false) {
                path = String.format("%s/%s", pathPrefix, path);
            }
        }

        return path;
    }

    /**
     * Same prefixing rule as getInternalFileFullPath, but against the app-specific external files
     * directory.
     */
    public String getExternalFileFullPath(Context context, String path) {
        if ((context == null) || (path == null) || (path.length() == 0)) {
            path = null;
        }
        else {
            String pathPrefix = context.getExternalFilesDir(null).toString();

            if (path.contains(pathPrefix) == false) {
                path = String.format("%s/%s", pathPrefix, path);
            }
        }

        return path;
    }

    /**
     * Returns the file's lines joined with no separators, or an empty string when the file cannot
     * be opened or read, since the builder is converted after the try block whatever happened.
     */
    private String readLocalFile(Context context, String path, Storage storage) {
        String jsonString = null;

        File file;

        if (storage == Storage.INTERNAL) {
            file = new File(getInternalFileFullPath(context, path));
        }
        else if (storage == Storage.EXTERNAL) {
            // Reads use the locale-aware resource path, while writes and deletes use
            // getLocaleFilePath.
            file = new File(ResFileUtil.getInstance().getResourcePathWithLocale(context, path));
        }
        else {
            file = new File(path);
        }

        if (file != null) {
            InputStream inputStream = null;
            StringBuilder builder = new StringBuilder();

            try {
                inputStream = new FileInputStream(file);

                InputStreamReader reader;

                if (Build.VERSION.SDK_INT >= 19) {
                    reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                }
                else {
                    reader = new InputStreamReader(inputStream, "UTF-8");
                }

                BufferedReader bufferedReader = new BufferedReader(reader);
                String line;

                // readLine strips line terminators, so "{\n  \"a\": 1\n}" comes back as "{  \"a\":
                // 1}", which still parses as JSON.
                while ((line = bufferedReader.readLine()) != null ) {
                    builder.append(line);
                }

                bufferedReader.close();
                reader.close();
            }
            catch (FileNotFoundException e) {
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                // Runs even after a failed read so the file handle is released; closing an already
                // closed stream here is harmless.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }

            jsonString = builder.toString();
        }

        return jsonString;
    }

    /**
     * Opens the asset through AssetManager, so path is relative to the assets folder; any failure
     * to open or read leaves the builder empty and an empty string is returned.
     */
    private String readAssetFile(Context context, String path) {
        InputStream inputStream = null;
        StringBuilder builder = new StringBuilder();

        try
        {
            inputStream = context.getAssets().open(path);

            InputStreamReader reader;

            if (Build.VERSION.SDK_INT >= 19) {
                reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            }
            else {
                reader = new InputStreamReader(inputStream, "UTF-8");
            }

            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;

            while ((line = bufferedReader.readLine()) != null ) {
                builder.append(line);
            }

            bufferedReader.close();
            reader.close();
        }
        catch (FileNotFoundException e) {
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }
}
