/*
 * Runs one playback session of a video on this view's surface. Both the surface callback and
 * play() lead to openPlayer, which loads the chapters, builds the player and asks it to prepare.
 * onPrepared then marks it ready and starts playback if autoPlay or a pending play() asks for it.
 * While playing, a main-thread poll feeds the position to updateChapters every CHAPTER_POLL_MS,
 * moving each chapter through WAITING, STARTED and ENDED and reporting starts and ends. Seeks,
 * stop, completion and release all work on the same chapter lists, which must stay the same
 * length.
 */
package com.alvoro.retail.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.alvoro.retail.res.util.ResFileUtil;
import com.alvoro.retail.ui.R;
import com.alvoro.retail.video.gson.model.Chapter;
import com.alvoro.retail.video.player.AbstractPlayer;
import com.alvoro.retail.video.player.MExoPlayer;
import com.alvoro.retail.video.player.MMediaPlayer;
import com.alvoro.retail.video.util.ChapterParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a video file on its surface: the player (MMediaPlayer, or MExoPlayer with useMediaCodec)
 * is made once the surface is ready, with an optional separate audio file, loop, auto-play and
 * subtitles. The chapter file is loaded with the video, and chapter started/ended are reported as
 * playback crosses each chapter's start and end.
 */
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener,
        AbstractPlayer.OnVideoPlayerListener {

    private static final String TAG = VideoTextureView.class.getSimpleName();
    private static final String SUBTITLE_MIME_TYPE = "application/x-subrip";
    /** How often the playback position is checked against the chapters, in ms. */
    private static final int CHAPTER_POLL_MS = 100;

    public interface OnMediaPlayerError {
        void onError(int mediaPlayerCode, int sdlCode);
    }

    public interface OnVideoCompletion {
        void onCompletion(AbstractPlayer mp);
    }

    public interface VideoChapterListener {
        void onChaptersLoaded(List<Chapter> chapters);

        void onChapterStarted(VideoTextureView video, int chapterIndex, Chapter chapter);

        void onChapterEnded(VideoTextureView video, int chapterIndex, Chapter chapter);
    }

    public interface VideoTextureViewListener {
        void onVideoPrepared(VideoTextureView video);
    }

    /** How closely a separate audio file is kept with the video; NO_ACCURACY never re-syncs it. */
    public enum AudioAccuracy { NO_ACCURACY }

    /**
     * Each chapter's state sits in chapterStates at the same index as the chapter in chapters.
     */
    private enum ChapterState { WAITING, STARTED, ENDED }

    private final boolean exitIconEnabled;
    private final boolean volumeSeekBarEnabled;

    private boolean looped;
    private boolean autoPlay;
    private boolean useMediaCodec;
    private String videoFile;
    private String audioFile;
    private String videoFrameFile;
    private String chapterFile;
    private String subTitleFile;
    private AudioAccuracy audioAccuracy = AudioAccuracy.NO_ACCURACY;

    private VideoTextureViewListener videoTextureViewListener;
    private VideoChapterListener videoChapterListener;
    private OnMediaPlayerError onMediaPlayerError;
    private OnVideoCompletion onVideoCompletion;
    private MediaPlayer.OnTimedTextListener onTimedTextListener;

    private SurfaceTexture surfaceTexture;
    private AbstractPlayer player;
    private MMediaPlayer audioPlayer;
    /**
     * True only from onPrepared until release or the next openPlayer. Every player call that needs
     * a prepared player is gated on it.
     */
    private boolean prepared;
    /** play() was asked for before the player was prepared. */
    private boolean playRequested;

    /**
     * Both lists are replaced together by loadChapters, so index i always names the same chapter
     * in each.
     */
    private List<Chapter> chapters = new ArrayList<>();
    private List<ChapterState> chapterStates = new ArrayList<>();
    /**
     * Bound to the main looper, so the poll and the chapter callbacks it triggers run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable chapterPoll = new Runnable() {
        @Override
        public void run() {
            // Once the player is gone or not prepared, the poll does not post itself again, so it
            // stops on its own.
            if (player != null && prepared) {
                updateChapters(player.getCurrentPosition());
                handler.postDelayed(this, CHAPTER_POLL_MS);
            }
        }
    };

    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, as from the one-argument constructor, the defaults apply and both flags
        // are false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoTextureView);
        exitIconEnabled = a.getBoolean(R.styleable.VideoTextureView_exitIcon, false);
        volumeSeekBarEnabled = a.getBoolean(R.styleable.VideoTextureView_volumeSeekBar, false);
        a.recycle();
        // Player creation is driven by these surface callbacks.
        setSurfaceTextureListener(this);
    }

    //=======================================================================
    // Settings
    //=======================================================================

    public void setLooped(boolean looped) {
        // Like the other setters here, this only stores the value. openPlayer reads it when it
        // next builds a player, so a player already made keeps its old settings until release()
        // and play().
        this.looped = looped;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setVideoFrameFile(String videoFrameFile) {
        this.videoFrameFile = videoFrameFile;
    }

    public void setChapterFile(String chapterFile) {
        this.chapterFile = chapterFile;
    }

    public void setSubTitleFile(String subTitleFile) {
        this.subTitleFile = subTitleFile;
    }

    public void useMediaCodec(boolean useMediaCodec) {
        this.useMediaCodec = useMediaCodec;
    }

    public void setAudioAccuracy(AudioAccuracy audioAccuracy) {
        this.audioAccuracy = audioAccuracy;
    }

    public boolean isExitIconEnabled() {
        return exitIconEnabled;
    }

    public boolean isVolumeSeekBarEnabled() {
        return volumeSeekBarEnabled;
    }

    public void setVideoTextureViewListener(VideoTextureViewListener listener) {
        videoTextureViewListener = listener;
    }

    public void setVideoChapterListener(VideoChapterListener listener) {
        videoChapterListener = listener;
    }

    public void setOnMediaPlayerErrorListener(OnMediaPlayerError listener) {
        onMediaPlayerError = listener;
    }

    public void setOnCompletionListener(OnVideoCompletion listener) {
        onVideoCompletion = listener;
    }

    /** Timed text (subtitles) comes only from MMediaPlayer. */
    public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener listener) {
        onTimedTextListener = listener;
        // Applied at once to a current MMediaPlayer and also kept, so openPlayer attaches it to
        // later players.
        if (player instanceof MMediaPlayer) {
            ((MMediaPlayer) player).setOnTimedTextListener(listener);
        }
    }

    //=======================================================================
    // Playback
    //=======================================================================

    /**
     * Starts playback. After release() the player is made and prepared again; before the surface
     * is ready, or while preparing, playback starts once prepared.
     */
    public void play() {
        if (player != null && prepared) {
            player.start();
            if (audioPlayer != null) audioPlayer.start();
            startChapterPoll();
        } else {
            // Remembered so that onPrepared starts playback. When a player already exists it is
            // still preparing, so no second one is opened.
            playRequested = true;
            if (player == null && surfaceTexture != null) {
                openPlayer();
            }
        }
    }

    public void pause() {
        // Clearing the pending request means a prepare that finishes after pause does not start
        // playback, unless autoPlay is set.
        playRequested = false;
        if (player != null) {
            player.pause();
            if (audioPlayer != null) audioPlayer.pause();
        }
        // With the poll stopped, chapter states stay frozen while paused.
        handler.removeCallbacks(chapterPoll);
    }

    /** Pauses and rewinds to the start, with every chapter waiting again. */
    public void stop() {
        pause();
        if (player != null && prepared) {
            // This calls player.seekTo directly, not the private seekTo, so no chapter end is
            // reported. A chapter STARTED at stop goes back to WAITING without onChapterEnded.
            player.seekTo(0);
            if (audioPlayer != null) audioPlayer.seekTo(0);
        }
        resetChapters();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void release() {
        // The poll is removed first so it cannot read a player that is being released.
        handler.removeCallbacks(chapterPoll);
        playRequested = false;
        prepared = false;
        if (player != null) {
            // The listener is cleared before release, so the old player makes no further callbacks
            // into this view.
            player.setOnVideoPlayerListener(null);
            player.release();
            player = null;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    private void openPlayer() {
        // Without both a video file and a surface nothing is opened. A playRequested set by play()
        // stays set until a later open prepares.
        if (videoFile == null || surfaceTexture == null) {
            return;
        }
        prepared = false;
        // Chapters are reloaded on every open, so each new player starts with every chapter
        // WAITING.
        loadChapters();
        player = useMediaCodec ? new MExoPlayer(getContext()) : new MMediaPlayer(getContext());
        player.setOnVideoPlayerListener(this);
        player.setLoop(looped);
        if (subTitleFile != null) {
            player.setSubtitle(ResFileUtil.getInstance().getFileUri(getContext(), subTitleFile),
                    SUBTITLE_MIME_TYPE);
        }
        if (player instanceof MMediaPlayer && onTimedTextListener != null) {
            ((MMediaPlayer) player).setOnTimedTextListener(onTimedTextListener);
        }
        // The surface is given to the player before it is asked to prepare.
        player.setSurface(surfaceTexture);
        if (audioFile != null) {
            // The separate audio track stands in for the video's own sound.
            player.mute();
            audioPlayer = new MMediaPlayer(getContext());
            audioPlayer.setLoop(looped);
            audioPlayer.setDataSourceAndPrepare(audioFile);
        }
        // The video is prepared last, after the audio player is set up.
        player.setDataSourceAndPrepare(videoFile);
    }

    //=======================================================================
    // Chapters
    //=======================================================================

    private void loadChapters() {
        // Emptied first, so a failed parse leaves no chapters instead of stale ones from an
        // earlier open.
        chapters = new ArrayList<>();
        if (chapterFile != null) {
            try {
                chapters = new ChapterParseUtil().getChapters(getContext(), chapterFile);
            } catch (RuntimeException e) {
                Log.e(TAG, "chapter file not loaded: " + chapterFile + " " + e);
            }
        }
        chapterStates = new ArrayList<>();
        for (int i = 0; i < chapters.size(); i++) {
            chapterStates.add(ChapterState.WAITING);
        }
        // onChaptersLoaded is called only when at least one chapter was loaded.
        if (videoChapterListener != null && !chapters.isEmpty()) {
            videoChapterListener.onChaptersLoaded(chapters);
        }
    }

    public int getChapterSize() {
        return chapters.size();
    }

    public int getTotalChapters() {
        return chapters.size();
    }

    public boolean hasChapters() {
        return !chapters.isEmpty();
    }

    public Chapter getChapter(int index) {
        // Unlike the seek methods, an out-of-range index is not guarded here, and List.get throws.
        return chapters.get(index);
    }

    /** The chapter now showing, else the last one passed, else -1. */
    public Integer getCurrentChapterIndex() {
        // The first STARTED chapter wins, else the highest ENDED index. For example, states
        // [ENDED, ENDED, WAITING] give 1, [ENDED, STARTED, STARTED] give 1, and all WAITING gives
        // -1.
        int current = -1;
        for (int i = 0; i < chapterStates.size(); i++) {
            if (chapterStates.get(i) == ChapterState.STARTED) {
                return i;
            }
            if (chapterStates.get(i) == ChapterState.ENDED) {
                current = i;
            }
        }
        return current;
    }

    /** Sets every chapter waiting again, without reporting an end. */
    public void resetChapters() {
        // After a reset, the next poll at a position inside a chapter starts it again and reports
        // the start again.
        for (int i = 0; i < chapterStates.size(); i++) {
            chapterStates.set(i, ChapterState.WAITING);
        }
    }

    public void seekToChapter(int index) {
        if (index >= 0 && index < chapters.size()) {
            seekTo(chapters.get(index).getStart());
        }
    }

    public void seekToChapterEnd(int index) {
        if (index >= 0 && index < chapters.size()) {
            seekTo(chapters.get(index).getEnd());
        }
    }

    /** Ends the chapter at once (reporting its end) and goes on from its end. */
    public void moveToEndOfChapter(int index) {
        if (index >= 0 && index < chapters.size()) {
            // The end is reported before the seek. The seek's updateChapters then finds the
            // chapter already ENDED and stays silent.
            endChapter(index);
            seekTo(chapters.get(index).getEnd());
        }
    }

    private void seekTo(int position) {
        // Ignored until prepared. Chapters are updated right away, so callbacks fire even while
        // paused, without waiting for the next poll.
        if (player != null && prepared) {
            player.seekTo(position);
            if (audioPlayer != null) audioPlayer.seekTo(position);
            updateChapters(position);
        }
    }

    /**
     * A chapter starts when the position is in [start, end) and ends once it reaches end. One
     * passed over by a seek ends unreported; one seeked back before (a loop) waits again.
     */
    private void updateChapters(int position) {
        // Example with a chapter from 1000 to 3000 ms: at 900 it stays WAITING; at 1000 it becomes
        // STARTED and the start is reported; at 3000 the end is reported. A seek from 0 straight
        // to 5000 marks it ENDED without any report.
        for (int i = 0; i < chapters.size(); i++) {
            Chapter chapter = chapters.get(i);
            ChapterState state = chapterStates.get(i);
            // Going back before the start ends a STARTED chapter with a report, and sends an ENDED
            // chapter back to WAITING silently.
            if (position < chapter.getStart()) {
                if (state == ChapterState.STARTED) endChapter(i);
                chapterStates.set(i, ChapterState.WAITING);
            } else if (position < chapter.getEnd()) {
                if (state == ChapterState.WAITING) {
                    chapterStates.set(i, ChapterState.STARTED);
                    if (videoChapterListener != null)
                        videoChapterListener.onChapterStarted(this, i, chapter);
                }
            } else if (state == ChapterState.STARTED) {
                endChapter(i);
            } else {
                // Reached when the position is at or past the end and the chapter was not STARTED,
                // so a WAITING chapter that was jumped over ends without a report.
                chapterStates.set(i, ChapterState.ENDED);
            }
        }
    }

    private void endChapter(int index) {
        // Only a STARTED chapter reports, so repeated calls for the same chapter report its end
        // once.
        if (chapterStates.get(index) == ChapterState.STARTED) {
            chapterStates.set(index, ChapterState.ENDED);
            if (videoChapterListener != null)
                videoChapterListener.onChapterEnded(this, index, chapters.get(index));
        }
    }

    private void startChapterPoll() {
        // Removing the poll first keeps two play() calls from running two polls. No poll runs when
        // there are no chapters.
        handler.removeCallbacks(chapterPoll);
        if (!chapters.isEmpty()) {
            handler.post(chapterPoll);
        }
    }

    //=======================================================================
    // SurfaceTextureListener
    //=======================================================================

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        // If a player already exists, it is moved to the new surface instead of being rebuilt.
        if (player == null) {
            openPlayer();
        } else {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is released before returning true, which under the TextureView contract lets
        // the view release the surface texture, so nothing draws into it afterward.
        release();
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    //=======================================================================
    // OnVideoPlayerListener
    //=======================================================================

    @Override
    public void onPrepared(AbstractPlayer mp) {
        // prepared is set first, so the play() below takes the branch that starts the player.
        prepared = true;
        if (videoTextureViewListener != null) {
            videoTextureViewListener.onVideoPrepared(this);
        }
        if (autoPlay || playRequested) {
            playRequested = false;
            play();
        }
    }

    @Override
    public void onCompletion(AbstractPlayer mp) {
        // Chapters still showing end with the video.
        for (int i = 0; i < chapters.size(); i++) {
            // endChapter reports only STARTED chapters, so chapters already ended or never reached
            // stay silent.
            endChapter(i);
        }
        // After completion, chapter states stay as they are until a seek back, stop or the next
        // open.
        handler.removeCallbacks(chapterPoll);
        if (onVideoCompletion != null) {
            onVideoCompletion.onCompletion(mp);
        }
    }

    @Override
    public void onSeekCompletion(AbstractPlayer mp) {
    }

    @Override
    public void onError(AbstractPlayer mp, int what, int extra) {
        // what and extra are passed on as mediaPlayerCode and sdlCode.
        Log.e(TAG, "player error " + what + ", " + extra + " for " + videoFile);
        if (onMediaPlayerError != null) {
            onMediaPlayerError.onError(what, extra);
        }
    }
}
