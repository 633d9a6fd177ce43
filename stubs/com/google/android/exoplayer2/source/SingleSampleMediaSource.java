/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** A side-loaded text track (e.g. SRT), added as a MediaPlayer timed-text source once prepared. */
public final class SingleSampleMediaSource implements MediaSource {
    private final Uri uri;
    private final DefaultDataSourceFactory dataSourceFactory;
    private final Format format;

    public SingleSampleMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, Format format,
            long durationUs) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.format = format;
    }

    @Override
    public void configure(MediaPlayer player) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        try {
            dataSourceFactory.addTimedTextSource(player, uri, format.sampleMimeType);
            MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
            for (int i = tracks.length - 1; i >= 0; i--) {
                if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    player.selectTrack(i);
                    break;
                }
            }
        } catch (Exception e) {
            Log.w("SingleSampleMediaSource", "text track not added: " + e);
        }
    }
}
