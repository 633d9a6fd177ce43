/*
 * Checks the two headset states SoundUtil reads from the sticky plug broadcast, and how a volume
 * percentage becomes a music-stream step. The headset state is -1 until any plug broadcast exists.
 * Percentages are rounded to the nearest of 15 steps.
 */
package com.alvoro.retail.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void headsetStateIsUnknownUntilAPlugBroadcastThenFollowsIt() {
        assertEquals(-1, SoundUtil.getInstance().isHeadsetConnected(context));
        // Sticky, so a later lookup with no receiver registered still finds the last state sent.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertEquals(1, SoundUtil.getInstance().isHeadsetConnected(context));
        context.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertEquals(0, SoundUtil.getInstance().isHeadsetConnected(context));
    }

    @Test
    public void volumePercentIsRoundedToTheNearestMusicStreamStep() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 15 is the music stream's maximum here, and the expected steps below depend on it.
        assertEquals(15, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Trace: 35% of 15 is 5.25, giving 5; 50% is 7.5, giving 8; 80% is 12 exactly. The 7.5
        // case shows a half rounds up.
        int[][] percentToVolume = {{0, 0}, {35, 5}, {50, 8}, {80, 12}, {100, 15}};
        for (int[] pair : percentToVolume) {
            SoundUtil.getInstance().setVolumeAsPercentage(context, pair[0]);
            assertEquals(pair[1], audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
