/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
