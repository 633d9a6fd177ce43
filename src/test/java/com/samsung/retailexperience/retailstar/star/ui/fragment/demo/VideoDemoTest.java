/*
 * Runs the video demo screens end to end in Robolectric. setUp copies the media assets under the
 * content root, installs Hosts, pauses the choreographer so that frames follow the clock, grants
 * storage permissions and records every MediaPlayer created. Each test opens MainActivity on a
 * demo JSON with show(), then moves time forward with advance(), which also gives laid-out video
 * views their surface, and checks playback, overlays, the prompt and navigation. Helpers find
 * views by walking the decor view's tree and deliver touches through the activity. tearDown
 * deletes written files and reloads the file sets and app environment, so that JSON written by one
 * test does not reach the next.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvoro.retail.base.ui.activity.MissingContentActivity;
import com.alvoro.retail.res.util.ResFileUtil;
import com.alvoro.retail.res.util.config.EnvironmentManager;
import com.alvoro.retail.ui.view.SuperTextView;
import com.alvoro.retail.video.view.ChapterView;
import com.alvoro.retail.video.view.VideoTextureView;
import com.samsung.retailexperience.retailstar.star.Device;
import com.samsung.retailexperience.retailstar.star.Hosts;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video demo screens as the app shows them: MainActivity opened on a demo JSON. Robolectric
 * decodes no media, so Hosts gives its MediaPlayer each file's duration, and Device does the
 * renderer's part, a TextureView's surface becoming available. The placeholder video lasts 12 s;
 * its chapters: 0 Tap 1-3 s, 1 Swipe_Left 3.5-5.5 s, 2 Voice_Over 6-8 s, 3 Super 8.5-11 s.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDemoTest {
    /**
     * The tests tell which screen is shown by comparing getFragmentModel().getMe() with these
     * model paths.
     */
    private static final String TRAINING = "model/demo/fragment_training_video.json";
    private static final String LEARN_MORE = "model/demo/fragment_learn_more.json";
    /** The rotate-device prompt runs 3450 ms when nobody turns the device. */
    private static final long PROMPT_MS = 3600;

    private Application app;
    private ActivityController<MainActivity> controller;
    /**
     * Every MediaPlayer created during a test, in creation order. The tests treat players.get(0)
     * as the video's player, and playing() counts the entries in the STARTED state.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Kept across advance() calls and passed to Device.surfaces on every slice.
     */
    private final List<TextureView> surfaced = new ArrayList<>();
    /**
     * Files created by write(); tearDown deletes them.
     */
    private final List<File> written = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // the media as downloaded content under the content root
        for (String media : new String[]{"video/demo_video.wav", "audio/voice_over.wav"}) {
            // The external files directory is the content root named in the class comment, where
            // the demo looks for downloaded media.
            File file = new File(app.getExternalFilesDir(null), media);
            file.getParentFile().mkdirs();
            try (InputStream in = app.getAssets().open(media)) {
                Files.copy(in, file.toPath());
            }
        }
        // Installed before any screen is shown, so the players the demo creates get the durations
        // Hosts supplies.
        Hosts.install(app);
        // frames come with the clock, so animations take their time as on a device
        ShadowChoreographer.setPaused(true);
        // Granting both storage permissions up front lets show() open demo screens directly.
        // SubDecisionFragmentTest shows that the demo does not open without storage access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, a call in a state that does not allow it throws IllegalStateException
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            // Recording each player at creation lets the tests read positions and states of
            // players the app owns.
            players.add(player);
        });
    }

    @After
    public void tearDown() {
        // Deleted before the reload below, so the reload no longer sees an override such as the
        // app_environment.json written by subtitlesShow.
        for (File f : written) f.delete();
        ResFileUtil.getInstance().resetFileSets();
        // Re-reads the app environment from the now restored files, which turns settings such as
        // subtitles back off for later tests.
        EnvironmentManager.getInstance().updateAppEnvironment(app);
    }

    @Test
    public void demoPlaysItsVideo() {
        show(LEARN_MORE);
        // show() already ran 100 ms, so about 1100 ms have passed. A floor of 900 ms leaves room
        // for the time before playback begins.
        advance(1000);
        assertTrue(video().isPlaying());
        assertTrue(players.get(0).getCurrentPosition() >= 900);
    }

    @Test
    public void rotatePromptRunsUntilTheDeviceIsTurned() {
        show(TRAINING); // a landscape demo on a portrait screen
        View prompt = controller.get().findViewById(R.id.rotate_device_root);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertFalse(video().isPlaying());

        // the orientation sensor reports the device turned to landscape
        ((TrainingVideoFragment) controller.get().getBaseFragment()).OnChangeOrientation(270);
        // 200 ms is far short of PROMPT_MS, so the prompt hides because of the turn and not
        // because it timed out.
        advance(200);
        assertEquals(View.INVISIBLE, prompt.getVisibility());
        assertTrue(video().isPlaying());
    }

    @Test
    public void chapterOverlaysReactToTapAndSwipe() {
        show(TRAINING);
        advance(PROMPT_MS); // nobody turns the device: the prompt times out and the video starts
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.rotate_device_root).getVisibility());

        // The prompt ends at 3450 ms, so after PROMPT_MS the video is about 150 ms in. Another
        // 1500 ms puts it near 1.65 s, inside chapter 0 Tap (1-3 s).
        advance(1500);
        ChapterView tapOverlay = overlay();
        assertNotNull(tapOverlay);
        // The overlay's first child is the area the gesture has to land in.
        View tapArea = ((ViewGroup) tapOverlay).getChildAt(0);
        int[] c = centre(tapArea);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_UP, c[0], c[1]);
        // The overlay goes away as soon as the tap completes. The check below needs playback at 3
        // s, the chapter's end, which 100 ms of play from about 1.65 s could not reach.
        assertNull(overlay());
        advance(100);
        assertTrue(players.get(0).getCurrentPosition() >= 3000);

        // From at least 3.1 s, 900 ms more puts the video at 4 s or later, inside chapter 1
        // Swipe_Left (3.5-5.5 s).
        advance(900);
        View swipeArea = ((ViewGroup) overlay()).getChildAt(0);
        c = centre(swipeArea);
        // A right-to-left drag of 240 px through the swipe area's centre, with one MOVE between
        // DOWN and UP. Afterwards playback must have passed the chapter's 5.5 s end.
        touch(MotionEvent.ACTION_DOWN, c[0] + 120, c[1]);
        touch(MotionEvent.ACTION_MOVE, c[0] - 120, c[1]);
        touch(MotionEvent.ACTION_UP, c[0] - 120, c[1]);
        assertNull(overlay());
        advance(100);
        assertTrue(players.get(0).getCurrentPosition() >= 5500);
    }

    @Test
    public void voiceOverChapterPlaysItsAudio() {
        show(TRAINING);
        // About 6.65 s into the video falls inside chapter 2 Voice_Over (6-8 s), so the voice-over
        // player runs beside the video and two players are STARTED. Two seconds later, at about
        // 8.65 s, the chapter is over and only the video player is still STARTED.
        advance(PROMPT_MS + 6500);
        assertEquals(2, playing());
        advance(2000);
        assertEquals(1, playing());
    }

    @Test
    public void ignoredChapterTimesOutAndCompletionGoesOnToTheNamedScreen() {
        show(TRAINING);
        // About 1.65 s in, the Tap chapter's overlay is up. With no tap, it is gone 1.7 s later,
        // around the chapter's 3 s end.
        advance(PROMPT_MS + 1500);
        assertNotNull(overlay());
        advance(1700);
        assertNull(overlay());

        // The further 9 s lets the 12 s video finish, and completion opens the screen the training
        // JSON names next.
        advance(9000);
        assertEquals(LEARN_MORE, controller.get().getFragmentModel().getMe());
    }

    @Test
    public void exitIconGoesToTheEndPage() {
        show(TRAINING);
        advance(PROMPT_MS);
        exitIcon().performClick();
        // The second covers the screen change before the model is read.
        advance(1000);
        assertEquals(LEARN_MORE, controller.get().getFragmentModel().getMe());
    }

    @Test
    public void subtitlesShow() throws IOException {
        write("model/app_environment.json", "{\"enableSubTitleOnVideo\": true}");
        // The file sets and environment are reloaded before show(), so the screen built next sees
        // enableSubTitleOnVideo.
        ResFileUtil.getInstance().resetFileSets();
        EnvironmentManager.getInstance().updateAppEnvironment(app);
        show(LEARN_MORE);
        advance(500);

        // the player's subtitle renderer reports the SRT's first cue
        MediaPlayer player = players.get(0);
        // android.media.MediaPlayer keeps the listener the app set in its private field
        // mOnTimedTextListener. Reading it by reflection lets the test deliver a cue as the
        // subtitle renderer would.
        MediaPlayer.OnTimedTextListener listener = ReflectionHelpers.getField(player, "mOnTimedTextListener");
        listener.onTimedText(player, new TimedText("Welcome to the demo.", null));
        SuperTextView superText = (SuperTextView) ((ViewGroup) controller.get().findViewById(R.id.video_container))
                .getChildAt(1);
        assertEquals(View.VISIBLE, superText.getVisibility());
        assertEquals("Welcome to the demo.",
                ((TextView) superText.findViewById(R.id.superText)).getText().toString());
    }

    @Test
    public void codecErrorGoesBack() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(12000, 0);
            // Every player reports a 12 s duration and fails 500 ms into playback with
            // MEDIA_ERROR_UNKNOWN and the extra MEDIA_ERROR_UNSUPPORTED.
            info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
            return info;
        });
        show(LEARN_MORE);
        advance(700);
        // At about 800 ms (100 ms from show() plus 700) the toast has appeared but the screen is
        // still LEARN_MORE. It returns to the home screen within the next second.
        assertEquals("Codec not supported", ShadowToast.getTextOfLatestToast());
        assertEquals(LEARN_MORE, controller.get().getFragmentModel().getMe());
        advance(1000);
        assertEquals("model/fragment_decision.json", controller.get().getFragmentModel().getMe());
    }

    @Test
    public void missingContentFileOpensTheMissingContentScreen() throws IOException {
        // The model names a video file that setUp never copies, so it is absent under the content
        // root.
        write("model/demo/fragment_missing_video.json", "{\"name\": \"MISSING\", "
                + "\"me\": \"model/demo/fragment_missing_video.json\", "
                + "\"className\": \"" + LearnMoreFragment.class.getName() + "\", "
                + "\"layout\": \"@layout/fragment_demo_video\", \"fragmentOrientation\": \"PORTRAIT\", "
                + "\"fragment\": {\"videoFile\": \"video/not_delivered.wav\", \"autoPlay\": \"true\"}}");
        show("model/demo/fragment_missing_video.json");
        // Instead of showing the demo, the activity starts MissingContentActivity.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MissingContentActivity.class.getName(), started.getComponent().getClassName());
    }

    //=======================================================================
    // the host's part
    //=======================================================================

    private void show(String json) {
        // The ARG_NEXT_FRAGMENT extra names the JSON to open. setup() takes the activity through
        // create, start and resume, and advance(100) then runs the first slice.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("ARG_NEXT_FRAGMENT", json)).setup();
        advance(100);
    }

    /** Lets the clock run in slices; each slice gives laid-out video views their surface. */
    private void advance(long ms) {
        // For example, advance(120) idles 50, 50 and then 20 ms, calling Device.surfaces after
        // each slice. advance(0) does nothing.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - done)));
            Device.surfaces(surfaced);
        }
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime. Coordinates are window
        // coordinates, as centre() returns them.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        controller.get().dispatchTouchEvent(event);
        event.recycle();
        // Runs whatever the gesture posted, so the assertions that follow see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String path, String text) throws IOException {
        File file = new File(app.getExternalFilesDir(null), path);
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
        written.add(file);
    }

    private VideoTextureView video() {
        return controller.get().findViewById(R.id.video_view);
    }

    private ChapterView overlay() {
        // Returns the first ChapterView in breadth-first order, or null when none is attached. The
        // tests use null to show that an overlay was dismissed.
        for (View v : tree(controller.get().getWindow().getDecorView())) {
            if (v instanceof ChapterView) return (ChapterView) v;
        }
        return null;
    }

    private View exitIcon() {
        for (View v : tree(controller.get().getWindow().getDecorView())) {
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                    && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.video_x_icon) {
                return v;
            }
        }
        return null;
    }

    private int playing() {
        int n = 0;
        for (MediaPlayer p : players) if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) n++;
        return n;
    }

    private static int[] centre(View view) {
        int[] xy = new int[2];
        // Example: a 300x80 view at window position (100, 200) gives the centre (250, 240).
        view.getLocationInWindow(xy);
        return new int[]{xy[0] + view.getWidth() / 2, xy[1] + view.getHeight() / 2};
    }

    private static List<View> tree(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // The list grows while it is walked, so an index loop visits every added child in
        // breadth-first order without an iterator.
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) all.get(i);
                for (int c = 0; c < g.getChildCount(); c++) all.add(g.getChildAt(c));
            }
        }
        return all;
    }
}
