/*
 * Builds the overlay once in addVolumeControlUI, then keeps the seek bar and the music stream in
 * step both ways. Dragging the bar sets the volume, and a settings observer moves the bar and
 * shows it when the volume changes elsewhere. One main-looper handler runs every delayed hide, so
 * invokeHideSeekBarRunnable restarts the countdown and unRegisterContentObserver cancels it along
 * with the observer.
 */
package com.samsung.retailexperience.retailstar.star.util.volumecontrol;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Lays a media-volume seek bar over the bottom of a screen's root view. The bar follows the
 * system volume: a volume change shows it, and it hides again a while after the last change or
 * touch. setVolumeControlUIVisibility hides or shows the whole control.
 */
public class VolumeControlUtil {
    /**
     * In milliseconds, counted from the latest restart of the countdown.
     */
    private static final int HIDE_DELAY_MS = 3000;

    private final Context context;
    private final View rootView;
    private final AudioManager audioManager;
    /**
     * Bound to the main looper, so the hide and the observer callbacks run on the UI thread, where
     * the views may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout volumeControlLayout;
    private SeekBar seekBar;
    private ContentObserver volumeObserver;

    private final Runnable hideSeekBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {
                seekBar.setVisibility(View.INVISIBLE);
            }
        }
    };

    public VolumeControlUtil(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void addVolumeControlUI() {
        // Does nothing unless the root can hold children, and on any call after the first, because
        // the layout field is never set back to null.
        if (!(rootView instanceof ViewGroup) || volumeControlLayout != null) {
            return;
        }
        volumeControlLayout = new FrameLayout(context);
        seekBar = new SeekBar(context);
        // The bar's range mirrors the stream: with a maximum of 15, steps run from 0 to 15, and
        // the current level sets the starting thumb position.
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only touches write the volume. setProgress from the observer reports fromUser as
                // false, so it cannot loop back into setStreamVolume.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Holding the thumb cancels any pending hide, so the bar stays up during a drag.
                handler.removeCallbacks(hideSeekBarRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                invokeHideSeekBarRunnable();
            }
        });
        volumeControlLayout.addView(seekBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewGroup.LayoutParams params;
        // Bottom gravity applies only to FrameLayout parents; any other root gets plain params and
        // places the bar by its own layout rules.
        if (rootView instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((ViewGroup) rootView).addView(volumeControlLayout, params);

        volumeObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The observer fires for any change under Settings.System, so comparing with the
                // current progress keeps unrelated settings changes from showing the bar.
                if (seekBar != null && volume != seekBar.getProgress()) {
                    seekBar.setProgress(volume);
                    seekBar.setVisibility(View.VISIBLE);
                    invokeHideSeekBarRunnable();
                }
            }
        };
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    public void invokeHideSeekBarRunnable() {
        // Removing first restarts the countdown: volume changes at 0 s and 2 s hide the bar at 5
        // s, not at 3 s.
        handler.removeCallbacks(hideSeekBarRunnable);
        handler.postDelayed(hideSeekBarRunnable, HIDE_DELAY_MS);
    }

    public void setVolumeControlUIVisibility(int visibility) {
        if (volumeControlLayout != null) {
            volumeControlLayout.setVisibility(visibility);
        }
    }

    public void unRegisterContentObserver() {
        handler.removeCallbacks(hideSeekBarRunnable);
        if (volumeObserver != null) {
            context.getContentResolver().unregisterContentObserver(volumeObserver);
            // Cleared so that a second call does not unregister again; the overlay stays attached
            // to the root.
            volumeObserver = null;
        }
    }
}
