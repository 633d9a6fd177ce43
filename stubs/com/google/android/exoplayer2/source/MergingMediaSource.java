/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays its sources together: the first gives the media, the others side-loaded tracks. */
public final class MergingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public void configure(MediaPlayer player) throws IOException {
        for (MediaSource source : mediaSources) {
            source.configure(player);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        for (MediaSource source : mediaSources) {
            source.onPrepared(player);
        }
    }
}
