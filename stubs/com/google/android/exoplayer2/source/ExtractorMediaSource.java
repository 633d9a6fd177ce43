/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;

/** A media file at a Uri. */
public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final DefaultDataSourceFactory dataSourceFactory;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void configure(MediaPlayer player) throws IOException {
        dataSourceFactory.setDataSource(player, uri);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
    }
}
