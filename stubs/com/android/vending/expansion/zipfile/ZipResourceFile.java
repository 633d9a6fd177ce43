// Stand-in for the Google Play APK Expansion zip library (com.android.vending.expansion.zipfile),
// which no registry serves. Only the members ContentPresenter calls, written over java.util.zip.
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of one zip file, in the file's order.
 */
public class ZipResourceFile {

    public static final class ZipEntryRO {
        /** The zip file that holds the entry. */
        public final File mFile;
        public final String mFileName;
        public final String mZipFileName;
        public long mCompressedLength;
        public int mMethod;

        ZipEntryRO(String zipFileName, File file, ZipEntry entry) {
            mZipFileName = zipFileName;
            mFile = file;
            mFileName = entry.getName();
            mCompressedLength = entry.getCompressedSize();
            mMethod = entry.getMethod();
        }

        public boolean isUncompressed() {
            return mMethod == ZipEntry.STORED;
        }
    }

    private final LinkedHashMap<String, ZipEntryRO> entries = new LinkedHashMap<String, ZipEntryRO>();

    public ZipResourceFile(String zipFileName) throws IOException {
        File file = new File(zipFileName);
        ZipFile zip = new ZipFile(file);
        try {
            Enumeration<? extends ZipEntry> e = zip.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                entries.put(entry.getName(), new ZipEntryRO(zipFileName, file, entry));
            }
        } finally {
            zip.close();
        }
    }

    public ZipEntryRO[] getAllEntries() {
        return new ArrayList<ZipEntryRO>(entries.values()).toArray(new ZipEntryRO[0]);
    }
}
