/*
 * FileFilter that accepts readable, non-hidden files whose extension names a SupportedFileFormat
 * constant, plus directories holding such a file at any depth. Directory checks recurse through
 * containsZipFile, which applies isZipFile to each child and collects subdirectories to search
 * only when the current level has no match. Turning includeSubdirs off rejects every directory.
 */
package com.alvoro.retail.util.unzip;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashSet;

public class ZipFileFilter implements FileFilter {
    private static final String logTag = ZipFileFilter.class.getSimpleName();

    private final boolean includeSubdirs;
    private HashSet<String> seenFiles;

    public ZipFileFilter() {
        this(true);
    }

    /**
     * @param includeSubdirs
     *            - if true then accept any directory that contains a zip
     *            file somewhere below it
     */
    public ZipFileFilter(boolean includeSubdirs) {
        this.includeSubdirs = includeSubdirs;
        seenFiles = new HashSet<String>();
    }

    @Override
    public boolean accept(File file) {
        if (file.isHidden() || !file.canRead())
        {
            return false;
        }

        if (file.isDirectory())
        {
            return containsZipFile(file);
        }
        else
        {
            return isZipFile(file);
        }
    }

    private boolean isZipFile(File file) {

        String extension = getFileExtension(file);

        boolean result = false;
        try {
            // The upper-cased extension is looked up by enum constant name, so "a.ZIP" and "a.zip"
            // both match ZIP. Any other name makes valueOf throw IllegalArgumentException, which
            // leaves result false.
            if (extension != null && SupportedFileFormat.valueOf(extension.toUpperCase()) != null) {
                result = true;
            }
        }
        catch (IllegalArgumentException iae) {
            // If the extension is anything other than the one found in the
            // enum SupportedFileFormat
        }
        return (result);
    }

    public String getFileExtension(File file) {
        return getFileExtension(file.getName());
    }

    public String getFileExtension(String fileName) {
        int lastDotIndex = fileName.lastIndexOf('.');
        String extension = null;

        // An index above zero means a leading dot belongs to the name: ".zip" has no extension,
        // while "a.zip" yields "zip".
        if (lastDotIndex > 0) {
            extension = fileName.substring(lastDotIndex + 1);
        }

        return (extension);
    }

    private boolean containsZipFile(File dir)
    {
        if (!includeSubdirs)
        {
            return false;
        }

        final ArrayList<File> subDirs = new ArrayList<File>();

        // The inner filter records subdirectories as a side effect and rejects them, so files
        // holds only this level's zip files.
        File[] files = dir.listFiles(new FileFilter() {
            public boolean accept(File file) {
                if (file.isFile())
                {
                    return isZipFile(file);
                }
                else if (file.isDirectory())
                {
                    subDirs.add(file);
                }
                return false;
            }
        });

        if (files.length > 0)
        {
            // the directory contains at least one zip file
            return true;
        }

        // Subdirectories are searched in turn only after this level has no zip, and the first hit
        // ends the search.
        for (File subDir : subDirs)
        {
            if (containsZipFile(subDir))
            {
                return true;
            }
        }

        return false;
    }

    public enum SupportedFileFormat {
        ZIP("zip");

        private String filesuffix;

        private SupportedFileFormat(String filesuffix) {
            this.filesuffix = filesuffix;
        }

        public String getFilesuffix() {
            return filesuffix;
        }
    }
}
