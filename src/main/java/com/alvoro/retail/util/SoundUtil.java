/*
 * A lazily created singleton holds only stateless helpers, each fetching AudioManager from the
 * given context and doing nothing when it is null. VoiceOver is separate per-file state. load
 * resolves the source and starts asynchronous preparation. The prepared flag then decides whether
 * a player error counts as a load failure. release is the single teardown path used by reload, by
 * failures and by callers.
 */
package com.alvoro.retail.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

/**
 * Sound helpers: headset state, media volume in percent, the system click sound, and VoiceOver
 * for chapter audio.
 */
public class SoundUtil {
    private static final String TAG = SoundUtil.class.getSimpleName();
    private static volatile SoundUtil instance = null;

    public static SoundUtil getInstance() {
        if (instance == null) {
            synchronized (SoundUtil.class) {
                if (instance == null) {
                    instance = new SoundUtil();
                }
            }
        }
        return instance;
    }

    private SoundUtil() {
    }

    /**
     * Returns 1 when a Bluetooth A2DP device plays the media, else the "state" of the last sticky
     * headset-plug broadcast: 0 unplugged, 1 plugged, -1 when no such broadcast has been sent yet.
     */
    public int isHeadsetConnected(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isBluetoothA2dpOn()) {
            return 1;
        }
        // A null receiver only returns the current sticky headset-plug intent without registering
        // anything, so nothing needs unregistering.
        Intent headsetState = context.registerReceiver(null, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        if (headsetState == null) {
            return -1;
        }
        return headsetState.getIntExtra("state", -1);
    }

    /**
     * Sets the music stream to the given percentage of its maximum, rounded to the nearest step.
     */
    public void setVolumeAsPercentage(Context context, int percentage) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with a maximum of 15 and 50 percent, 15 * 50 / 100f = 7.5, which rounds to 8;
        // the float division keeps the half step that integer division would drop.
        int volume = Math.round(maxVolume * percentage / 100f);
        // Flags 0 change the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void playAndroidDefaultClickSound(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    /**
     * Plays one audio file: the locale copy under the external files directory if it exists,
     * else the asset of that name. load() prepares it asynchronously and reports to the listener;
     * a failure passes the file name.
     */
    public static class VoiceOver {

        public interface OnAudioLoadListener {
            void loadSucceeded();
            void loadFailed(String errMsg);
        }

        private final Context context;
        private final String audioPath;
        private MediaPlayer mediaPlayer;
        private OnAudioLoadListener listener;
        /**
         * False until onPrepared fires; an error before that is reported as a load failure, and an
         * error after it is not.
         */
        private boolean prepared;

        public VoiceOver(Context context, String audioPath) {
            this.context = context;
            this.audioPath = audioPath;
        }

        public void setOnAudioLoadListener(OnAudioLoadListener listener) {
            this.listener = listener;
        }

        public void load() {
            // Frees any earlier player, so load can be called again to restart from scratch.
            release();
            prepared = false;
            mediaPlayer = new MediaPlayer();
            try {
                String filePath = FileUtil.getFileFullPathWithLocale(context, audioPath);
                if (filePath != null && new File(filePath).isFile()) {
                    mediaPlayer.setDataSource(filePath);
                } else {
                    // openFd throws for assets stored compressed in the package, and that lands in
                    // the catch below as a load failure.
                    AssetFileDescriptor afd = context.getAssets().openFd(audioPath);
                    try {
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        // Closing right after setDataSource is allowed because the player keeps
                        // its own reference to the descriptor.
                        afd.close();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Cannot load voice-over " + audioPath + ": " + e);
                // Nulls mediaPlayer, so play and stop do nothing after a failed load.
                release();
                if (listener != null) {
                    listener.loadFailed(audioPath);
                }
                return;
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (listener != null) {
                        listener.loadSucceeded();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    boolean loading = !prepared;
                    release();
                    // An error after loading only ends the playback.
                    if (loading && listener != null) {
                        listener.loadFailed(audioPath);
                    }
                    // Returning true marks the error handled, so MediaPlayer does not also fire
                    // its completion callback.
                    return true;
                }
            });
            // Returns at once; loadSucceeded or loadFailed arrives later through the listeners set
            // above.
            mediaPlayer.prepareAsync();
        }

        public void play() {
            if (mediaPlayer != null) {
                // start is only valid once preparation has finished, that is, after loadSucceeded.
                mediaPlayer.start();
            }
        }

        public void stop() {
            // After stop the player must be prepared again, so a later play needs a new load
            // first.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }

        public void release() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Nulling makes repeated release calls, and play or stop after release, no-ops.
                mediaPlayer = null;
            }
        }
    }
}
