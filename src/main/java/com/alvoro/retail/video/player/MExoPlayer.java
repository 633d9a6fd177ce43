/*
 * Implements AbstractPlayer on top of ExoPlayer 2's SimpleExoPlayer. The constructor builds the
 * player and registers this object as its event listener. Loop and subtitle settings only take
 * effect at the next setDataSourceAndPrepare, so they must be set before it. Player state changes
 * are translated into the listener's callbacks: the first READY after a prepare becomes
 * onPrepared, ENDED becomes onCompletion, a position discontinuity becomes onSeekCompletion, and
 * errors become onError. A separate ExoPlayerStateListener hears every READY and BUFFERING state.
 * After release the player is null.
 */
package com.alvoro.retail.video.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.alvoro.retail.res.util.ResFileUtil;

public class MExoPlayer extends AbstractPlayer implements ExoPlayer.EventListener {
    private Context context;
    private SimpleExoPlayer player;
    private DefaultBandwidthMeter bandwidthMeter;
    /**
     * Set on each prepare and cleared at the first READY, so only that READY reports onPrepared;
     * later READY states, such as after buffering, go only to the state listener.
     */
    private boolean pendingPrepared;
    private boolean looping;
    private Uri subtitleUri;
    private String subtitleMimeType;
    /**
     * The Surface wrapper this class creates and owns; it is released when replaced or in release.
     */
    private Surface surface;

    // To notify external UI about player state
    public interface ExoPlayerStateListener {
        void onStateReady();
        void onBuffering();
    }
    private ExoPlayerStateListener stateListener;

    public MExoPlayer(Context context) {
        this.context = context;
        initPlayer();
    }

    private void initPlayer() {
        // The same bandwidth meter feeds adaptive track selection here and the data source factory
        // in setDataSourceAndPrepare.
        bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        // Without this registration none of the on* callbacks below fire, and onPrepared is never
        // reported.
        player.addListener(this);
        Log.d(TAG, "ExoPlayer - createPlayer()");
    }

    @Override
    public void setDataSourceAndPrepare(String filePath) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "retail.video"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The path is resolved to a Uri through ResFileUtil, then re-parsed from its string form
        // into an android.net.Uri.
        Uri uri = Uri.parse(ResFileUtil.getInstance().getFileUri(context, filePath).toString());
        MediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
        // Set before prepare, so the READY state the prepare leads to is reported as onPrepared.
        pendingPrepared = true;
        // Looping takes priority: when both looping and a subtitle are set, the subtitle is not
        // loaded.
        if (looping) {
            // If looping, don't merge with subtitle track
            LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
            player.prepare(loopingSource);
        } else {
            if (subtitleUri != null && subtitleMimeType != null) {
                // Prepare media source for loading subtitle
                Format textFormat = Format.createTextSampleFormat(null, subtitleMimeType, null, Format.NO_VALUE, Format.NO_VALUE, "en", null);
                MediaSource textSource = new SingleSampleMediaSource(subtitleUri, dataSourceFactory, textFormat, C.TIME_UNSET);
                // Combine video + subtitle tracks
                MediaSource finalMediaSource = new MergingMediaSource(videoSource, textSource);
                player.prepare(finalMediaSource);
            } else {
                player.prepare(videoSource);
            }
        }
        Log.d(TAG, "ExoPlayer - setDataSourceAndPrepare()");
    }

    @Override
    public void setSurface(SurfaceTexture surfaceTexture) {
        if (player != null) {
            // The new surface is attached before the old one is released, so the player is never
            // left pointing at a released surface.
            Surface oldSurface = surface;
            surface = new Surface(surfaceTexture);
            player.setVideoSurface(surface);
            if (oldSurface != null) {
                oldSurface.release();
            }
            Log.d(TAG, "ExoPlayer - setSurface()");
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
            Log.d(TAG, "ExoPlayer - start()");
        }
    }

    @Override
    public void pause() {
        // Acts only while play-when-ready is true, so a repeated pause does nothing and logs
        // nothing.
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            Log.d(TAG, "ExoPlayer - pause()");
        }
    }

    @Override
    public void mute() {
        if (player!= null) {
            // Volume 0 silences the output and 1 restores full volume, so any level from setVolume
            // is lost on unMute.
            player.setVolume(0);
            Log.d(TAG, "ExoPlayer - mute()");
        }
    }

    @Override
    public void unMute() {
        if (player != null) {
            player.setVolume(1);
            Log.d(TAG, "ExoPlayer - unmute()");
        }
    }

    @Override
    public void setVolume(float vol) {
        if (player != null) {
            player.setVolume(vol);
            Log.d(TAG, "ExoPlayer - setVolume(" + vol + ")");
        }
    }

    @Override
    public void setVolume(float leftVol, float rightVol) {
        if (player != null) {
            // ExoPlayer takes one volume, so the louder channel wins: (0.3, 0.8) gives 0.8, and
            // equal values take rightVol.
            if (leftVol > rightVol) {
                player.setVolume(leftVol);
                Log.d(TAG, "ExoPlayer - setVolume(" + leftVol +")");
            } else {
                player.setVolume(rightVol);
                Log.d(TAG, "ExoPlayer - setVolume(" + rightVol +")");
            }
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            Log.d(TAG, "ExoPlayer - seekTo()");
            player.seekTo(position);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Negative speeds are ignored; pitch is fixed at 1.
        if ((player != null) && (speed >= 0)) {
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);
            player.setPlaybackParameters(playbackParameters);
            Log.d(TAG, "ExoPlayer - setSpeed(" + speed + ")");
        }
    }

    @Override
    public void release() {
        if (player != null) {
            // The player is nulled after release, so the guarded methods become no-ops; the
            // surface is released after the player that used it.
            player.release();
            player = null;
            if (surface != null) {
                surface.release();
                surface = null;
            }
            Log.d(TAG, "ExoPlayer - release()");
        }
    }

    @Override
    public int getCurrentPosition() {
       // The long millisecond position is narrowed to int. This method, getDuration and isPlaying
       // read player without a null check, so they must not be called after release.
       return (int)player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // ExoPlayer reports C.TIME_UNSET while the duration is not yet known, and this cast does
        // not map that value specially.
        return (int)player.getDuration();
    }

    @Override
    public void setLoop(boolean isLoop)
    {
        // Only stored; the next setDataSourceAndPrepare reads it, and the source already prepared
        // is unaffected.
        this.looping = isLoop;
    }

    @Override
    public void setSubtitle(Uri uri, String mimeType)
    {
        this.subtitleUri = uri;
        this.subtitleMimeType = mimeType;
    }

    @Override
    public boolean isPlaying() {
        // Returns the play-when-ready flag, so it is true after start even while buffering or
        // before preparation finishes.
        return player.getPlayWhenReady();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The IDLE state is ignored, and playWhenReady plays no part in the mapping.
        switch (playbackState) {
            case ExoPlayer.STATE_ENDED:
                handleCompletion();
                break;
            case ExoPlayer.STATE_READY:
                handleReady();
                break;
            case ExoPlayer.STATE_BUFFERING:
                if (stateListener != null) {
                    stateListener.onBuffering();
                }
                break;
            default:
                // idle
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // ExoPlayer gives no MediaPlayer codes, so the error is passed on as unknown, with its type.
        if (mOnVideoPlayerListener != null) {
            Log.d(TAG, "ExoPlayer - OnError()");
            mOnVideoPlayerListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, error.type);
        }
    }

    @Override
    public void onPositionDiscontinuity() {
        // Every discontinuity the player reports is passed on as a seek completion, without
        // checking that seekTo caused it.
        handleSeekCompletion();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /** Handle Events */
    private void handleReady() {
        // The flag is cleared before the callback, so a READY raised during onPrepared cannot
        // report it twice.
        if (pendingPrepared) {
            pendingPrepared = false;
            if (mOnVideoPlayerListener != null) {
                Log.d(TAG, "ExoPlayer - OnPrepared()");
                mOnVideoPlayerListener.onPrepared(this);
            }
        }
        // Unlike onPrepared, this fires on every READY state, including those after buffering.
        if (stateListener != null) {
            stateListener.onStateReady();
        }
    }

    private void handleCompletion() {
        // The completion callback fires before the log line, so a listener that releases the
        // player still sees the log.
        if (mOnVideoPlayerListener != null) {
            mOnVideoPlayerListener.onCompletion(this);
            Log.d(TAG, "ExoPlayer - OnCompletion()");
        }
    }

    private void handleSeekCompletion() {
        if (mOnVideoPlayerListener != null) {
            mOnVideoPlayerListener.onSeekCompletion(this);
            Log.d(TAG, "ExoPlayer - OnSeekComplete()");
        }
    }

    public void setExoPlayerStateListener(ExoPlayerStateListener listener) {
        // Null removes the listener, and buffering and ready notifications then stop.
        stateListener = listener;
    }
}
