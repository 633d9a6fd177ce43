/*
 * Checks that writing a JSON file into the content folder reaches a registered file observer. The
 * observer fires through a background watcher and the main looper. The test makes the folder,
 * restarts Res so it watches that folder, registers an observer that records which callback fired,
 * and then polls until something arrives.
 */
package com.alvoro.retail.res.observer;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alvoro.retail.res.Res;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResFileObserverTest {
    /**
     * Filled from whichever thread runs the callbacks; it is read only after polling stops.
     */
    private final List<String> events = new ArrayList<>();

    private final ResFileObserver.BaseFileObserver observer = new ResFileObserver.BaseFileObserver() {
        @Override public void updateJsons() { events.add("jsons"); }
        @Override public void updateImages() { events.add("images"); }
    };

    @Test
    public void jsonWrittenInContentFolderReachesFileObservers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File model = new File(context.getExternalFilesDir(null), "model");
        // The folder is made before Res.init, so it already exists when watching begins.
        model.mkdirs();
        // Res keeps its state across tests, so deinit followed by init starts watching afresh for
        // this application.
        Res.deinit(context);
        Res.init(context);
        Res.registerFileObserver(observer);

        try (FileOutputStream out = new FileOutputStream(new File(model, "a.json"))) {
            out.write("{}".getBytes());
        }
        // Each round sleeps so the watcher thread can notice the write, then runs what it posted
        // to the main looper. Polling stops at the first event, or after 100 rounds (about 5 s of
        // sleeping).
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        }
        Res.removeFileObserver(observer);
        // Exactly one "jsons" and no "images": a .json file reaches only the JSON callback, and
        // only once.
        assertEquals("[jsons]", events.toString());
    }
}
