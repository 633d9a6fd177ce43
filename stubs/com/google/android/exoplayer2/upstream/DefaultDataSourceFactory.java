/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Holds the context MediaPlayer opens the media Uris with. */
public final class DefaultDataSourceFactory {
    public final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
        this.context = context;
    }
}
