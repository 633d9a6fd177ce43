/*
 * Checks that showMissingContentActivity starts MissingContentActivity and that the screen shows
 * the missing file's path. Host is a minimal concrete RetailActivity whose init hooks return plain
 * defaults. It is created directly, outside Robolectric's activity lifecycle, and serves only to
 * fire the intent.
 */
package com.alvoro.retail.base.ui.activity;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MissingContentActivityTest {

    static class Host extends RetailActivity {
        @Override public int getInitScreenMode() { return 0; }
        @Override public boolean getInitKeepScreenMode() { return false; }
        @Override public boolean getInitAppShowWhenScreenIsLocked() { return false; }
        @Override public boolean getInitHideWindowTitle() { return false; }
    }

    @Test
    public void missingContentScreenShowsTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        new Host().showMissingContentActivity(app, "video/intro.mp4");
        // The intent that was actually started is taken from the shadow application, so its extras
        // reach the activity that Robolectric builds and sets up.
        MissingContentActivity screen = Robolectric.buildActivity(MissingContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The message is expected as the first child of the content view: "Missing content file: "
        // followed by the path.
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        assertEquals("Missing content file: video/intro.mp4", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
