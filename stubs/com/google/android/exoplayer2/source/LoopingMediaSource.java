/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

/** Repeats its source without end. */
public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public void configure(MediaPlayer player) throws IOException {
        childSource.configure(player);
        player.setLooping(true);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        childSource.onPrepared(player);
    }
}
