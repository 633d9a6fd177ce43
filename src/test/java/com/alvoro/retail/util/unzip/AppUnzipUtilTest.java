/*
 * Checks AppUnzipUtil on a content folder holding an archive that contains another archive. The
 * outer archive is unpacked, and the inner one is unpacked where it landed. Both archives are then
 * gone, so hasZipFiles turns false. Unpacking reports back through UnzipProcess callbacks, and a
 * latch waits for onCompleted.
 */
package com.alvoro.retail.util.unzip;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUnzipUtilTest {
    /**
     * A fresh folder per test, removed afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * An archive in memory holding one entry with the given name and bytes.
     */
    private static byte[] zip(String name, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(data);
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void contentArchiveInsideAnArchiveIsUnpackedAndBothArchivesRemoved() throws Exception {
        File root = tmp.newFolder("content");
        byte[] inner = zip("video/intro.txt", "hello".getBytes(StandardCharsets.UTF_8));
        try (FileOutputStream out = new FileOutputStream(new File(root, "contents.zip"))) {
            // The outer archive puts the inner one at model/inner.zip, so the inner files should
            // end up under model/.
            out.write(zip("model/inner.zip", inner));
        }
        // True before unpacking, because contents.zip sits in the root.
        assertTrue(AppUnzipUtil.getInstance().hasZipFiles(root.getPath()));

        // onCompleted may come from another thread; the latch lets the test wait for it, for up to
        // 20 s.
        CountDownLatch done = new CountDownLatch(1);
        AppUnzipUtil.getInstance().unzipFiles(root.getPath(), new UnzipUtil.UnzipProcess() {
            @Override public void onNext(String path) { }
            @Override public void onError() { }
            @Override public void onCompleted() { done.countDown(); }
        });

        assertTrue(done.await(20, TimeUnit.SECONDS));
        // model/video/intro.txt shows the inner entry was unpacked next to the inner archive, not
        // at the root.
        File extracted = new File(root, "model/video/intro.txt");
        assertEquals("hello", new String(Files.readAllBytes(extracted.toPath()), StandardCharsets.UTF_8));
        // False now, so neither archive is left in the folder.
        assertFalse(AppUnzipUtil.getInstance().hasZipFiles(root.getPath()));
    }
}
