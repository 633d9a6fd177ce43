/*
 * Defines the player contract used by the video code. Subclasses wrap a concrete engine behind
 * prepare, surface, playback, volume, seek, speed, loop and subtitle operations. The base class
 * holds only the listener, through which subclasses report prepared, completed, seek-complete and
 * error events back to the caller.
 */
package com.alvoro.retail.video.player;

import android.graphics.SurfaceTexture;
import android.net.Uri;

public abstract class AbstractPlayer {
    protected static final String TAG = AbstractPlayer.class.getSimpleName();
    /**
     * May be null; MExoPlayer checks it before each callback, so events are then dropped silently.
     */
    protected OnVideoPlayerListener mOnVideoPlayerListener;

    public void setOnVideoPlayerListener(OnVideoPlayerListener onVideoPlayerListener)
    {
        mOnVideoPlayerListener = onVideoPlayerListener;
    }

    /**
     * Loads the given path and starts preparing; readiness is reported asynchronously through
     * onPrepared.
     */
    public abstract void setDataSourceAndPrepare(String filePath);

    public abstract void setSurface(SurfaceTexture surfaceTexture);

    public abstract void start ();
    public abstract void pause ();
    public abstract void mute();
    public abstract void unMute();
    public abstract void setVolume (float vol);
    public abstract void setVolume (float leftVol, float rightVol);
    public abstract void seekTo (int location);
    public abstract void setSpeed(float v);
    public abstract void release ();
    public abstract int  getCurrentPosition();
    public abstract int  getDuration();
    public abstract void setLoop(boolean isLoop);
    public abstract void setSubtitle(Uri uri, String mimeType);
    public abstract boolean isPlaying();

    public interface OnVideoPlayerListener {
        void onCompletion(AbstractPlayer player);
        void onSeekCompletion(AbstractPlayer player);
        void onPrepared(AbstractPlayer player);
        /**
         * what and extra carry error codes; MExoPlayer passes MediaPlayer.MEDIA_ERROR_UNKNOWN as
         * what and the ExoPlaybackException type as extra.
         */
        void onError(AbstractPlayer player, int what, int extra);
    }
}
