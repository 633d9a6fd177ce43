/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

/** A playback failure; what and extra are the MediaPlayer error codes. */
public final class ExoPlaybackException extends Exception {
    public final int what;
    public final int extra;

    public ExoPlaybackException(int what, int extra) {
        super("MediaPlayer error " + what + ", " + extra);
        this.what = what;
        this.extra = extra;
    }
}
