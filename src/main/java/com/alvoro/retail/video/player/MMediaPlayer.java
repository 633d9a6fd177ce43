/*
 * Wraps an Android MediaPlayer behind the AbstractPlayer interface. The constructor builds the
 * player and registers this object for its completion, prepared, seek-complete and error
 * callbacks, and each callback is passed on to mOnVideoPlayerListener. The loop flag and subtitle
 * are only stored when set: looping is applied in setDataSourceAndPrepare and the subtitle in
 * onPrepared, so both must be set before preparing. After release the player field is null and the
 * null-guarded methods do nothing.
 */
package com.alvoro.retail.video.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.alvoro.retail.video.util.VideoUtil;

public class MMediaPlayer extends AbstractPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Null once release has run; most methods check it before touching the player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Applied only inside setDataSourceAndPrepare, so calling setLoop afterwards has no effect
     * until the next prepare.
     */
    private boolean looping;
    private Context context;
    private Uri subtitleUri;
    /**
     * Holds the mime type given to setSubtitle, which onPrepared passes to addTimedTextSource as
     * its mime-type argument.
     */
    private String subtitleName;
    /**
     * Kept so the Surface this class created can be released when it is replaced or when the
     * player is released.
     */
    private Surface videoSurface;

    public MMediaPlayer(Context context) {
        this.context = context;
        createPlayer();
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        Log.d(TAG, "MediaPlayer - createPlayer()");
    }

    @Override
    public void setDataSourceAndPrepare(String fileName) {
        if (mediaPlayer != null) {
            try {
                VideoUtil.setVideoDataSource(mediaPlayer, context, fileName);
                mediaPlayer.setLooping(looping);
                // prepareAsync returns at once and preparation ends in onPrepared, where subtitles
                // are attached and the listener is told; start before that point is not valid for
                // MediaPlayer.
                mediaPlayer.prepareAsync();
                Log.d(TAG, "MediaPlayer - setDataSourceAndPrepare()");
            } catch (IllegalStateException e) {
                // No data source could be set (the file is missing), so there is nothing to prepare.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSurface(SurfaceTexture surface) {
        if (mediaPlayer != null) {
            // A new Surface wrapper is created on every call, and the previous one is released.
            Surface previous = videoSurface;
            videoSurface = new Surface(surface);
            mediaPlayer.setSurface(videoSurface);
            if (previous != null) {
                previous.release();
            }
            Log.d(TAG, "MediaPlayer - setSurface()");
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            Log.d(TAG, "MediaPlayer - start()");
        }
    }

    @Override
    public void pause() {
        // The isPlaying check makes pause a no-op on a player that is already paused or stopped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            Log.d(TAG, "MediaPlayer - pause()");
        }
    }


    @Override
    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            Log.d(TAG, "MediaPlayer - seekTo()");
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Negative speeds are ignored, while 0.0 passes the check. For example, setSpeed(-1f)
        // changes nothing and setSpeed(1.5f) plays at one and a half times normal speed.
        if (mediaPlayer != null && speed >= 0.0f) {
            // A fresh PlaybackParams is built on each call, so only the speed is set on it.
            PlaybackParams pParams = new PlaybackParams();
            pParams.setSpeed(speed);
            mediaPlayer.setPlaybackParams(pParams);

            Log.d(TAG, "MediaPlayer - setSpeed("+speed+")");
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // The player is reset before release, and the field is then nulled. createPlayer runs
            // only in the constructor, so a released instance stays inert.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }
            Log.d(TAG, "MediaPlayer - Release()");
        }
    }

    @Override
    public void mute() {
        if (mediaPlayer != null) {
            // Both channel gains go to 0. unMute always restores 1.0 rather than any earlier
            // setVolume value: setVolume(0.5f), then mute(), then unMute() leaves the volume at
            // 1.0.
            mediaPlayer.setVolume(0.0f, 0.0f);
            Log.d(TAG, "MediaPlayer - mute()");
        }
    }

    @Override
    public void unMute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1.0f, 1.0f);
            Log.d(TAG, "MediaPlayer - unMute()");
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
            Log.d(TAG, "MediaPlayer - setVolume("+volume+")");
        }
    }

    @Override
    public void setVolume(float left, float right){
        if(mediaPlayer != null){
            mediaPlayer.setVolume(left, right);
            Log.d(TAG, "MediaPlayer - setVolume("+left+", "+right+")");

        }
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void setLoop(boolean enabled) {
        looping = enabled;
    }

    @Override
    public void setSubtitle(Uri fileUri, String mimeType){
        subtitleUri = fileUri;
        subtitleName = mimeType;
    }

    @Override
    public boolean isPlaying() {
        // Reports false after release instead of reaching the nulled player.
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mOnVideoPlayerListener != null) {
            mOnVideoPlayerListener.onCompletion(this);
            Log.d(TAG, "MediaPlayer - OnCompletion()");
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mOnVideoPlayerListener != null) {
            mOnVideoPlayerListener.onSeekCompletion(this);
            Log.d(TAG, "MediaPlayer - OnSeekComplete()");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A subtitle is attached only when setSubtitle supplied both a Uri and a name before
        // setDataSourceAndPrepare. Timed-text tracks can be added and selected only once prepared.
        if (subtitleUri != null && subtitleName != null) {
            try {
                Log.i(TAG, "preparePlayer - add subtitle file");
                mediaPlayer.addTimedTextSource(this.context, subtitleUri, subtitleName);

                // Picks the first timed-text track in the player's track list. The index is -1
                // when none is found, and selection is then skipped.
                int textTrackIndex = findTrackIndex(
                        MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, mediaPlayer.getTrackInfo());

                if (textTrackIndex >= 0) {
                    mediaPlayer.selectTrack(textTrackIndex);
                }
            } catch (Exception e) {
                // Any failure while adding or selecting the subtitle is only logged. onPrepared is
                // still forwarded below, so playback goes on without subtitles.
                Log.w(TAG, "subtitle not added: " + e);
            }
        }
        if (mOnVideoPlayerListener != null) {
            Log.d(TAG, "MediaPlayer - OnPrepared()");
            mOnVideoPlayerListener.onPrepared(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mOnVideoPlayerListener != null) {
            Log.d(TAG, "MediaPlayer - OnError()");
            mOnVideoPlayerListener.onError(this, what, extra);
        }

        // The error is handled here, so MediaPlayer does not go on to call onCompletion.
        return true;
    }

    /**
     * A linear scan that returns the first index whose track type matches, or -1 when none does.
     * For example, tracks of type video, audio, timed text give 2 for the timed-text type.
     */
    private int findTrackIndex(int trackType, MediaPlayer.TrackInfo[] mTracks) {
        int mainTrackIndex = -1;
        for (int i = 0; i < mTracks.length; i++) {
            if (mTracks[i].getTrackType() == trackType) {
                return i;
            }
        }
        return mainTrackIndex;
    }

    /**
     * Passed straight to the current player. It has no effect once release has nulled it.
     */
    public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener listener) {
        if (mediaPlayer != null) {
            this.mediaPlayer.setOnTimedTextListener(listener);
        }
    }
}
