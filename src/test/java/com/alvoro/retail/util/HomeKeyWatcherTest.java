/*
 * Checks that HomeKeyWatcher turns close-system-dialog broadcasts into listener calls, and only
 * between startWatch and stopWatch. The "reason" extra picks the call: "homekey" gives a press and
 * "recentapps" a long press. The watcher's shared static instance is cleared first so it picks up
 * this test's context.
 */
package com.alvoro.retail.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeKeyWatcherTest {

    /**
     * Idles the main looper after sending, so the receiver has run before the next broadcast.
     */
    private static void closeSystemDialogs(Context context, String reason) {
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeKeyBroadcastReachesTheListenerOnlyWhileWatching() throws Exception {
        // HomeWatcher keeps the first application context it sees; each test has a new one.
        java.lang.reflect.Field instance = com.samsung.sea.retail.analytics.library.HomeWatcher.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target sets the static field, which lets the next watcher start over.
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        final List<String> presses = new ArrayList<>();
        HomeKeyWatcher watcher = new HomeKeyWatcher(context);
        watcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override public void onHomePressed() { presses.add("home"); }
            @Override public void onHomeLongPressed() { presses.add("long"); }
        });

        watcher.startWatch();
        closeSystemDialogs(context, "homekey");
        closeSystemDialogs(context, "recentapps");
        // A reason the watcher does not map gives no call.
        closeSystemDialogs(context, "globalactions");
        watcher.stopWatch();
        // Sent after stopWatch, so it must not add another "home".
        closeSystemDialogs(context, "homekey");

        // Only the first two broadcasts count, in this order.
        assertEquals(List.of("home", "long"), presses);
    }
}
