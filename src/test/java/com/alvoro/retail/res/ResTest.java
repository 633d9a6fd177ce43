/*
 * Checks how Res finds content under the app's external files folder. A file written there
 * replaces the value read before, and a folder named for the language and region wins over the
 * root. Images show up once they are written, and "@string/" references resolve. Each test starts
 * from Res.init with en/US set in setUp, and it calls Res.clearCache after writing files so the
 * next lookup reads them.
 */
package com.alvoro.retail.res;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alvoro.retail.res.util.config.EnvironmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Res.init(context);
        // Setting en/US is what makes the en-rUS folder written in the first test the one that
        // wins over the root.
        Res.setLanguage(context, "en", "US");
    }

    private void write(String path, byte[] data) throws Exception {
        // Paths are relative to the external files folder, which is the root Res reads content
        // from. Parent folders are made first, and an existing file is overwritten.
        File file = new File(context.getExternalFilesDir(null), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    @Test
    public void contentFileWinsOverAssetAndLocaleFolderOverRoot() throws Exception {
        EnvironmentManager env = EnvironmentManager.getInstance().setFilePath("model/app_environment.json");
        env.updateAppEnvironment(context);
        // No content file exists yet, so 80 comes from some other copy; -1 would mean the key was
        // not found at all.
        assertEquals(80, env.getIntValue(context, "defaultSpeakerVolumeRatio", -1));

        write("model/app_environment.json", "{\"defaultSpeakerVolumeRatio\":50}".getBytes(StandardCharsets.UTF_8));
        write("en-rUS/model/app_environment.json", "{\"defaultSpeakerVolumeRatio\":60}".getBytes(StandardCharsets.UTF_8));
        Res.clearCache();
        env.updateAppEnvironment(context);
        // Both files exist now; 60 rather than 50 shows the en-rUS copy beats the root copy.
        assertEquals(60, env.getIntValue(context, "defaultSpeakerVolumeRatio", -1));
    }

    @Test
    public void imageIsFoundUnderTheContentRoot() throws Exception {
        // Only a bare name is passed, with no folder or extension. The few bytes written below are
        // enough to turn null into non-null.
        assertNull(Res.getBitmap(context, "probe"));
        write("image/probe.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Res.clearCache();
        assertNotNull(Res.getBitmap(context, "probe"));
    }

    @Test
    public void stringReferencesResolveAndOtherTextStaysUnchanged() {
        assertEquals("Store demo", Res.getString(context, "@string/app_name"));
        // An unknown reference comes back as given rather than null, and a plain path is never
        // treated as a reference.
        assertEquals("@string/no_such_text", Res.getString(context, "@string/no_such_text"));
        assertEquals("fonts/Roboto-Regular.ttf", Res.getString(context, "fonts/Roboto-Regular.ttf"));
    }
}
