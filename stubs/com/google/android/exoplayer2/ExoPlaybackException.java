/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

/**
 * A playback failure reported by the MediaPlayer with codes what and extra. Its type is always
 * ExoPlayer's TYPE_SOURCE (0): the media could not be loaded or read.
 */
public final class ExoPlaybackException extends Exception {
    public final int type = 0;

    public ExoPlaybackException(int what, int extra) {
        super("MediaPlayer error " + what + ", " + extra);
    }
}
