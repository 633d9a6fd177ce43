/*
 * Prepares content files for the main screen from the APK expansion archive. initContents finds
 * the newest expansion file at or below the app's version code and compares that code with the one
 * stored in preferences. It then either goes straight to unzipContents or starts ContentUnzipTask,
 * which extracts the archive and the nested contents.zip into the external files folder and then
 * also calls unzipContents. unzipContents hands any remaining zip files in that folder to
 * AppUnzipUtil, whose callbacks keep the view's inactivity timer alive and close the dialog. One
 * lazily created progress dialog is shared by all these steps, and initContents must run first
 * because it is the only caller that creates it.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.data.DataManager;
import com.samsung.retailexperience.retailstar.star.ui.base.BasePresenter;
import com.samsung.retailexperience.retailstar.star.util.provider.rx.SchedulerProvider;
import com.alvoro.retail.analytics.AnalyticsManager;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.util.PreferenceUtil;
import com.alvoro.retail.util.unzip.AppUnzipUtil;
import com.alvoro.retail.util.unzip.UnzipUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

public class ContentPresenter<V extends MainMvpView> extends BasePresenter<V> implements ContentMvpPresenter<V> {


    /**
     * Preference key holding the expansion version code whose contents were last extracted;
     * initContents compares against it to skip a repeated extraction.
     */
    public static final String PREFERENCE_CONTENTS_VERSION = "PREFERENCE_CONTENTS_VERSION";
    /**
     * Name of the archive expected inside the expansion file; after the outer extraction it sits
     * in the destination folder, is extracted there, and is then deleted.
     */
    public static final String EXPANSION_FILE_NAME = "contents.zip";

    /**
     * Shared AppUnzipUtil instance that unzipContents uses to find and extract leftover zip files
     * in the external files folder.
     */
    private UnzipUtil unzipUtil = AppUnzipUtil.getInstance();
    /**
     * Callbacks from AppUnzipUtil. Each extracted file resets the view's inactivity timer so a
     * long extraction is not treated as idle. Completion or an error dismisses the dialog.
     */
    UnzipUtil.UnzipProcess unzipProcess = new UnzipUtil.UnzipProcess() {
        @Override
        public void onNext(String filePath) {
            Log.d(tag, "##### onNext : unzipProcess : onNext)+ " + filePath);
            // The view may already be detached while extraction runs, so the timer is reset only
            // when one is attached.
            if (getMvpView() != null) {
                getMvpView().resetUserInteractionTimer();
            }
        }

        @Override
        public void onError() {
            Log.d(tag, "##### unzipProcess : onError)+ ");
            dismissProgressDialog();
        }

        @Override
        public void onCompleted() {
            Log.d(tag, "##### unzipProcess : onCompleted)+ ");
            dismissProgressDialog();
        }
    };

    @Inject
    public ContentPresenter(@NonNull DataManager dataManager,
                            @NonNull SchedulerProvider schedulerProvider,
                            @NonNull CompositeDisposable compositeDisposable,
                            @NonNull AnalyticsManager analyticsManager) {
        super(dataManager, schedulerProvider, compositeDisposable, analyticsManager);
    }

    // ---------------------------------------------------------------------------------------------
    // PRIVATE METHODS
    // ---------------------------------------------------------------------------------------------
    private static final String tag = ContentPresenter.class.getSimpleName();

    /**
     * Both helpers return null when no view is attached; callers that dereference the result
     * without a check throw, which initContents absorbs in its catch block.
     */
    private Application getApplication() {
        return getMvpView() == null ? null : getMvpView().getActivity().getApplication();
    }

    private Activity getActivity() {
        return getMvpView() == null ? null : getMvpView().getActivity();
    }


    /**
     * (1) Check a version code of RMS contents saved in the APK expansion file
     * and ensure that the contents are available.
     * (2) If they are ready, unzip contents files
     */
    @Override
    public void initContents() {
        Log.d(tag, "#### initContents)+ ");

        // The dialog is only created here, not shown; ContentUnzipTask.onPreExecute or
        // unzipContents shows it once extraction actually begins.
        createProgressDialog();

        try {
            // Start checking a contents zip file from the current app version.
            // If a contents zip file is found with the version code,
            // it is ensured that the contents zip file is ready for use.

            PackageInfo packageInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            ZipResourceFile apkExpansionFile = null;
            // The search starts at the installed app's version code and walks down; for example,
            // with app version 15 and only an expansion file for 12 present, the loop tries 15, 14
            // and 13, then stops at 12.
            int versionCode = packageInfo.versionCode;

            // Find the newest expansion file whose version code does not exceed the app's version code.
            while (versionCode > 0) {
                apkExpansionFile = APKExpansionSupport.getAPKExpansionZipFile(getApplication(), versionCode, 0);
                if (apkExpansionFile != null) {
                    break;
                }
                // If no expansion file exists for any code, the loop exits with versionCode 0 and
                // apkExpansionFile null.
                versionCode--;
            }

            // Check a version of contents using a version of the app or of the obb file saved as a preference value
            int oldVersionCode = PreferenceUtil.getInstance().getInt(getApplication(), PREFERENCE_CONTENTS_VERSION);
            Log.d(tag, "#### initContents : last obb version code:" + oldVersionCode + ")");
            // A match means this expansion version was already extracted on an earlier run, so
            // only leftover zips are processed; when no expansion file exists, a stored value of 0
            // also matches and takes this path.
            if (oldVersionCode == versionCode) {
                // Contents are already ready for use
                Log.d(tag, "#### initContents : contents are already ready(obb version code:" + versionCode + ")");
                unzipContents();
                return;
            }

            // If a contents zip file is not found,
            // it is possible that the APK expansion file does not exist on the device
            if (apkExpansionFile == null) {
                Log.d(tag, "#### initContents : extension file is not exist(obb version code:" + versionCode + ")");
                unzipContents();
                return;
            }

            // Only the first entry is used, and only to locate the archive file that holds it
            // through mFile; an archive with no entries makes zip[0] throw, which the catch below
            // logs.
            ZipResourceFile.ZipEntryRO[] zip = apkExpansionFile.getAllEntries();
            Log.d(tag, "#### initContents : zip[0].isUncompressed() : " + zip[0].isUncompressed());
            Log.d(tag, "#### initContents : mFile.getAbsolutePath() : " + zip[0].mFile.getAbsolutePath());
            Log.d(tag, "#### initContents : mFileName : " + zip[0].mFileName);
            Log.d(tag, "#### initContents : mZipFileName : " + zip[0].mZipFileName);
            Log.d(tag, "#### initContents : mCompressedLength : " + zip[0].mCompressedLength);

            // Unzip ZIP files in the contents ZIP file into the external folder
            String externalFilesDir = getApplication().getExternalFilesDir(null).toString();
            // Extraction runs off the UI thread; the version code found above travels with the
            // task so that it is stored only after the task extracts successfully.
            new ContentUnzipTask(zip[0].mFile.getAbsolutePath(), externalFilesDir, versionCode).execute();

        } catch (Exception e) {
            // Any failure, such as a missing view or a package lookup error, is only logged; the
            // created dialog stays unshown and unzipContents is not reached.
            e.printStackTrace();
            Log.d(tag, "#### initContents : " + e.toString());
        }
    }


    /**
     * Size in bytes of the copy buffer and of both stream buffers; it is also the read-count
     * threshold for resetting the inactivity timer.
     */
    static int bufferSize = 2048;

    /**
     * Extracts every entry of zipFile under unzipPath, creating folders as needed and overwriting
     * existing files. It returns true only when the whole archive was read without an exception,
     * and false for a null or empty zip path or any error caught inside.
     */
    private boolean unzipFile(String zipFile, String unzipPath) throws IOException
    {
        // The trailing separator matters because targetFile is built by plain concatenation:
        // unzipPath "/base/files" and entry "img/a.png" give "/base/files/img/a.png".
        if (!unzipPath.endsWith(File.separator)) {
            unzipPath = unzipPath + File.separator;
        }

        boolean result = false;
        if (zipFile == null || zipFile.length() == 0) {
            return result;
        }

        byte[] buffer = new byte[bufferSize];
        try {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(zipFile), bufferSize));
            int i = 0;
            try {
                // The canonical form resolves ".." and links once, so each entry can be checked
                // against the real folder.
                String basePath = new File(unzipPath).getCanonicalPath();
                ZipEntry entry = null;
                while ((entry = zis.getNextEntry()) != null) {
                    String targetFile = unzipPath + entry.getName();
                    // Entries whose canonical target leaves the folder, such as "../x.txt", are
                    // logged and skipped without stopping the rest of the archive.
                    if (!isInsideFolder(basePath, new File(targetFile))) {
                        Log.d(tag + "unzip", "[" + (i++) + "]skip entry outside of " + basePath + ": " + entry.getName());
                        continue;
                    }
                    Log.d(tag + "unzip", "[" + (i++) + "]unzip:" + new File(targetFile).getAbsolutePath());

                    if (entry.isDirectory()) {
                        File path = new File(targetFile);
                        if (!path.isDirectory()) {
                            path.mkdirs();
                        }
                    }
                    else {
                        // A file entry may arrive before any entry for its folder, so the parent
                        // folder is created here as well.
                        File path = new File(targetFile).getParentFile();
                        if (null != path && !path.isDirectory()) {
                            path.mkdirs();
                        }
                        // Passing false opens the file in overwrite mode, so a file from a
                        // previous extraction is replaced rather than appended to.
                        FileOutputStream fout = new FileOutputStream(new File(targetFile), false);
                        BufferedOutputStream bos = new BufferedOutputStream(fout, bufferSize);

                        int len = 0;
                        int cnt = 0;
                        try {
                            while ((len = zis.read(buffer, 0, bufferSize)) != -1) {
                                bos.write(buffer, 0, len);
                                // Keep the user interaction timer alive during long extractions
                                if(cnt++ > bufferSize && getMvpView() != null){
                                    // The check fires on the 2050th read, once cnt has passed
                                    // 2048, and then restarts from zero; with full 2048-byte reads
                                    // that is about 4 MB per reset, and the count restarts for
                                    // each entry.
                                    getMvpView().resetUserInteractionTimer();
                                    cnt = 0;
                                }
                            }
                            zis.closeEntry();
                        }
                        finally {
                            // Flush and close run even if a read fails, so the partly written file
                            // is closed before the exception reaches the outer catch.
                            bos.flush();
                            bos.close();
                        }
                    }
                }
            } finally {
                // Closing the zip stream also closes the buffered and file streams beneath it.
                zis.close();
            }
            // Reached only when every entry was processed; an exception skips this line and leaves
            // result false.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares canonical paths and adds a separator to the base before the prefix test, so with
     * base "/base/files" a file at "/base/files2/a" is rejected, while "/base/files/a" and the
     * base itself pass.
     */
    private static boolean isInsideFolder(String basePath, File file) throws IOException {
        String filePath = file.getCanonicalPath();
        String base = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(base);
    }

    /**
     * Unzips the contents expansion file in the background.
     */
    class ContentUnzipTask extends AsyncTask<Void, Integer, Boolean> {

        /**
         * These hold the archive to extract, the folder to extract into, and the expansion version
         * code to store in preferences once extraction succeeds.
         */
        private String sourcePath = null;
        private String destinationPath = null;
        private int versionCode = 0;


        public ContentUnzipTask(String source, String destination, int versionCode) {
            this.sourcePath = source;
            this.destinationPath = destination;
            this.versionCode = versionCode;
        }

        @Override
        protected void onPreExecute() {
            Log.d(tag, "#### onPreExecute)+");
            // Runs on the UI thread before doInBackground; the dialog appears only if initContents
            // has already created it.
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The expansion archive is extracted first. Then the EXPANSION_FILE_NAME archive
                // in the destination folder is extracted into that same folder.
                if (!unzipFile(sourcePath, destinationPath)) {
                    // A failed outer extraction returns early, so the stored version stays
                    // unchanged and the next initContents call extracts again.
                    return false;
                }

                // The nested archive is looked up directly in the destination root; if the outer
                // archive did not contain it, unzipFile cannot open it and returns false, and
                // nothing is deleted.
                String contentZipPath = new File(destinationPath, EXPANSION_FILE_NAME).getPath();
                // The zip is deleted only after it was fully extracted. The delete() result is
                // ignored, so a failed delete leaves that zip in place.
                if (unzipFile(contentZipPath, destinationPath)) {
                    new File(contentZipPath).delete();
                }

                // The version is saved only once the expansion archive was fully extracted.
                // onPostExecute writes the same value again on the UI thread.
                PreferenceUtil.getInstance().setInt(getApplication(), PREFERENCE_CONTENTS_VERSION, versionCode);
                Log.d(tag, "#### doInBackground : Save obb version code(" + versionCode + ") in the preference");
                return true;

            } catch (IOException e) {
                e.printStackTrace();
                Log.d(tag, "#### doInBackground : " + e.toString());
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.d(tag, "#### onProgressUpdate)+");
            int progress = values[0];

        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(tag, "#### onPostExecute)+");
            // Set a contents version in the local preference
            if (result && getApplication() != null) {
                PreferenceUtil.getInstance().setInt(getApplication(), PREFERENCE_CONTENTS_VERSION, versionCode);
            }

            // unzipContents runs whether or not extraction succeeded, so with a view attached,
            // leftover zips are still handled and the dialog is either dismissed or kept open for
            // AppUnzipUtil.
            unzipContents();
        }
    }

    /**
     * Final step on every path that gets this far: it scans the external files folder for zip
     * files and either extracts them through AppUnzipUtil, whose callbacks dismiss the dialog on
     * completion or error, or dismisses the dialog at once when none are found.
     */
    private void unzipContents() {
        Log.d(tag, "##### unzipRMSContents)+ ");

        Application application = getApplication();
        // Without an attached view there is no context to resolve the folder, so the method
        // returns and leaves the dialog as it is.
        if (application == null) {
            return;
        }
        String dataPath = application.getExternalFilesDir(null).toString();
        Log.d(tag, "##### unzipRMSContents : dataPath = " + dataPath);

        boolean hasZipFiles = unzipUtil.hasZipFiles(dataPath);
        if (hasZipFiles) {
            // Shown here because the already-extracted path in initContents never goes through
            // ContentUnzipTask.onPreExecute.
            showProgressDialog();
            unzipUtil.unzipFiles(dataPath, unzipProcess);

        }
        else {
            dismissProgressDialog();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // PROGRESS DIALOG
    // ---------------------------------------------------------------------------------------------
    private ProgressDialog progressDialog = null;

    /**
     * Builds the dialog once and reuses it; it is not cancelable, so the user cannot cancel it
     * while files are being written.
     */
    private void createProgressDialog() {
        if (progressDialog == null) {
            Log.d(tag, "##### createProgressDialog)+ ");
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(Res.getString(getActivity(), R.string.message_dialog));
        }
    }

    private void showProgressDialog() {
        // Show and dismiss both check isShowing, so repeated calls from the task, unzipContents
        // and the unzip callbacks have no further effect.
        if (progressDialog != null && !progressDialog.isShowing()) {
            Log.d(tag, "##### showProgressDialog)+ SHOW");
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            Log.d(tag, "##### showProgressDialog)+ DISMISS");
            progressDialog.dismiss();
        }
    }
}
