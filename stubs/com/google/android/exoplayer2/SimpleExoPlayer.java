/*
 * Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which no registry serves in a form
 * this build can use. Only the classes and members MExoPlayer calls; playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a MediaSource on an android.media.MediaPlayer and reports its states to the listeners:
 * BUFFERING while preparing, READY once prepared, ENDED on completion.
 */
public class SimpleExoPlayer implements ExoPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {
    private final Context context;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private MediaSource mediaSource;
    private Surface surface;
    private boolean playWhenReady;
    private float volume = 1f;
    private PlaybackParameters playbackParameters;
    private long pendingSeekMs = C.TIME_UNSET;
    private int state = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * This stub never calls onTimelineChanged, onTracksChanged or onLoadingChanged, which
     * ExoPlayer calls as a source prepares and loads. Listeners here hear only state, parameter,
     * discontinuity and error events.
     */
    public void prepare(MediaSource source) {
        releasePlayer();
        mediaSource = source;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setVolume(volume, volume);
        try {
            source.configure(mediaPlayer);
            setState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void seekTo(long positionMs) {
        if (state == STATE_READY || state == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) {
                setState(STATE_READY);
                if (playWhenReady) {
                    mediaPlayer.start();
                }
            }
        } else {
            pendingSeekMs = positionMs;
        }
    }

    /**
     * ExoPlayer applies new parameters whether or not it is playing. Here they reach the
     * MediaPlayer only in STATE_READY, with playWhenReady set or a speed of zero. A later
     * setPlayWhenReady(true) only calls start and does not apply them.
     */
    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackParameters = parameters;
        if (state == STATE_READY) {
            applyPlaybackParameters();
        }
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(parameters);
        }
    }

    public long getCurrentPosition() {
        return (state == STATE_READY || state == STATE_ENDED) ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return (state == STATE_READY || state == STATE_ENDED) ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    public void release() {
        releasePlayer();
        listeners.clear();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    private void applyPlaybackParameters() {
        // MediaPlayer starts playing when given a speed above zero, so only a playing player gets it.
        if (playbackParameters != null && (playWhenReady || playbackParameters.speed == 0)) {
            mediaPlayer.setPlaybackParams(new PlaybackParams()
                    .setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
        }
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaSource.onPrepared(mp);
        if (pendingSeekMs != C.TIME_UNSET) {
            mp.seekTo((int) pendingSeekMs);
            pendingSeekMs = C.TIME_UNSET;
        }
        if (playWhenReady) {
            mp.start();
        }
        state = STATE_READY;
        applyPlaybackParameters();
        setState(STATE_READY);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_ENDED);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException(what, extra);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        return true;
    }
}
