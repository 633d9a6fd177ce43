/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

/** A source SimpleExoPlayer plays: it sets itself on an idle MediaPlayer before prepare. */
public interface MediaSource {
    void configure(MediaPlayer player) throws IOException;

    /** Called once the player is prepared, for what MediaPlayer takes only then. */
    void onPrepared(MediaPlayer player);
}
