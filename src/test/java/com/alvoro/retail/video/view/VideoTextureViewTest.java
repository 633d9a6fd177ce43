/*
 * Plays a looped video with a chapter file through VideoTextureView and checks the order of
 * chapter start and end events across a loop. It also checks that play after release starts
 * playing again. The video is copied from the app's assets into the external files folder, where
 * the view looks it up by relative path. The surface is handed to the view by calling its
 * listener, and time passes only through the main looper.
 */
package com.alvoro.retail.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.alvoro.retail.video.gson.model.Chapter;
import com.samsung.retailexperience.retailstar.star.Hosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Chapter timing of a looped video (the placeholder video lasts 12 s, its first chapter runs
 * 1-3 s) and playing again after release.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoTextureViewTest {

    @Test
    public void loopStartsChaptersAgainAndPlayAfterReleaseMakesANewPlayer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Installs what Hosts provides before the view is made, so it needs to come before
        // anything else.
        Hosts.install(app);
        // the video as downloaded content under the content root
        File video = new File(app.getExternalFilesDir(null), "video/demo_video.wav");
        video.getParentFile().mkdirs();
        // Files.copy fails if the target already exists; each test gets its own files folder.
        try (InputStream in = app.getAssets().open("video/demo_video.wav")) {
            Files.copy(in, video.toPath());
        }
        final List<String> events = new ArrayList<>();
        VideoTextureView view = new VideoTextureView(app);
        // Relative paths, resolved against the content root the file was just copied to.
        view.setVideoFile("video/demo_video.wav");
        view.setChapterFile("video/training_chapters.json");
        view.setLooped(true);
        view.setAutoPlay(true);
        view.setVideoChapterListener(new VideoTextureView.VideoChapterListener() {
            @Override public void onChaptersLoaded(List<Chapter> chapters) { }
            // Each tag pairs the event with the chapter index, so the string shows both order and
            // indexes.
            @Override public void onChapterStarted(VideoTextureView v, int i, Chapter c) { events.add("start" + i); }
            @Override public void onChapterEnded(VideoTextureView v, int i, Chapter c) { events.add("end" + i); }
        });
        // Robolectric never makes the surface available, so the test calls the listener itself.
        // With autoPlay set, this is what starts playback.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 180);

        // 15.2 s covers the whole first pass and 3.2 s of the second, past the end of chapter 0
        // again.
        advance(15200);
        assertTrue(view.isPlaying());
        // Four chapters start and end in the first pass; after the loop, only chapter 0 has had
        // time to run again.
        assertEquals("[start0, end0, start1, end1, start2, end2, start3, end3, start0, end0]",
                events.toString());

        view.release();
        assertFalse(view.isPlaying());
        // Called after release, play must make a new player instead of using the released one.
        view.play();
        advance(500);
        assertTrue(view.isPlaying());
    }

    private static void advance(long ms) {
        // Runs the clock in 50 ms slices so posted timers fire in step with one another. A length
        // that is not a multiple of 50 runs to the next multiple; for example, 120 runs 150.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
