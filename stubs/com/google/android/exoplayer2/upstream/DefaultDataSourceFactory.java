/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/** Opens media Uris for MediaPlayer: "asset:///path" from the packaged assets, others as given. */
public final class DefaultDataSourceFactory {
    public final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
        this.context = context;
    }

    public void setDataSource(MediaPlayer player, Uri uri) throws IOException {
        if ("asset".equals(uri.getScheme())) {
            try (AssetFileDescriptor afd = context.getAssets().openFd(uri.getPath().substring(1))) {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
        } else {
            player.setDataSource(context, uri);
        }
    }

    public void addTimedTextSource(MediaPlayer player, Uri uri, String mimeType) throws IOException {
        if ("asset".equals(uri.getScheme())) {
            try (AssetFileDescriptor afd = context.getAssets().openFd(uri.getPath().substring(1))) {
                player.addTimedTextSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(),
                        mimeType);
            }
        } else {
            player.addTimedTextSource(context, uri, mimeType);
        }
    }
}
