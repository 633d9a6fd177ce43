/*
 * Hosts a video view inside a fragment configured from a JSON fragment model, and turns the
 * video's chapter timeline into overlays, voice-overs, analytics events and calls to subclass
 * handlers. onCreate parses the model from the "ARGUMENTS_MODEL" argument and records annotated
 * chapter handlers. onCreateView inflates the layout, configures the VideoTextureView from the
 * model and registers this fragment as its listener. Chapter start and end callbacks are posted to
 * the UI thread, where a shared per-chapter status list lets each interactive chapter send at most
 * one analytics event between resets, whether from a user action or a timeout. onResume rechecks
 * content and resets overlays and statuses, while onPause releases the player, stops voice-overs
 * and cancels any pending codec-error navigation.
 */
package com.alvoro.retail.ui.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.res.util.ResUtil;
import com.alvoro.retail.res.util.config.EnvironmentManager;
import com.alvoro.retail.ui.R;
import com.alvoro.retail.ui.RetailUIApplication;
import com.alvoro.retail.ui.gson.model.ArgumentModel;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.gson.model.SubVideoModel;
import com.alvoro.retail.ui.gson.model.VideoModel;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.ui.view.CoreSuperTextView;
import com.alvoro.retail.ui.view.SuperTextView;
import com.alvoro.retail.util.SoundUtil;
import com.alvoro.retail.util.analytics.AnalyticsEvent;
import com.alvoro.retail.util.analytics.FragmentActionType;
import com.alvoro.retail.util.analytics.FragmentChangeType;
import com.alvoro.retail.util.exception.MissingContentException;
import com.alvoro.retail.video.annotation.OnChapter;
import com.alvoro.retail.video.annotation.OnChapterEnded;
import com.alvoro.retail.video.gson.model.Chapter;
import com.alvoro.retail.video.player.AbstractPlayer;
import com.alvoro.retail.video.view.ChapterView;
import com.alvoro.retail.video.view.VideoTextureView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description:
 * 1. Base class for all video-related fragments
 * 2. Provides easy-to-use annotations to automatically handle chapters in videos
 * 3. User of this class can call methods on the field mVideoView, an instance of
 *    VideoTextureView, if it has more advanced needs
 */
public abstract class BaseVideoFragment extends BaseFragment implements
        MediaPlayer.OnTimedTextListener, VideoTextureView.OnMediaPlayerError,
        VideoTextureView.OnVideoCompletion, VideoTextureView.VideoChapterListener,
        VideoTextureView.VideoTextureViewListener
{
    private static final String TAG = BaseVideoFragment.class.getSimpleName();
    /**
     * Passed as the isTimeOut flag of notifyChapterInteraction: chapter-end callbacks pass
     * TIME_OUT (true) and user actions pass INTERACTION. INTERACTION is computed once when the
     * class initializes, so it stays false even if TIME_OUT is reassigned later.
     */
    public static boolean TIME_OUT = true;
    public static boolean INTERACTION = !TIME_OUT;

    /**
     * Parsed in onCreate from the argument JSON and stays null when the fragment has no arguments.
     * onCreateView and onResume read it without a null check, so the fragment must be created with
     * arguments.
     */
    protected FragmentModel<VideoModel> mFragmentModel = null;

    /**
     * Looked up by R.id.video_view in onCreateView. If the layout has no such view, all video
     * setup is skipped and the helpers below check for null before using it.
     */
    protected VideoTextureView mVideoView = null;
    private SparseArray<Method> onChapterMethods = null;
    private SparseArray<Method> onChapterEndedMethods = null;
    /**
     * Holds the overlay views currently attached, keyed by chapter index. showChapterView adds
     * entries and removeChapterView detaches the view and removes its entry.
     */
    private HashMap<Integer, ChapterView> chapterViews = new HashMap<>();
    /**
     * Holds one entry per loaded chapter and is built in onChaptersLoaded. It is null until then,
     * and notifyChapterInteraction ignores any index outside it.
     */
    private List<ChapterInteractionStatus> chapterStatuses;
    /**
     * Holds voice-overs that finished loading and were started, keyed by chapter index, until
     * stopVoiceOver stops and releases them.
     */
    private HashMap<Integer, SoundUtil.VoiceOver> voiceOvers = new HashMap<>();
    /**
     * Keyed by chapter index. It holds voice-overs that are still loading.
     */
    private HashMap<Integer, SoundUtil.VoiceOver> pendingVoiceOvers = new HashMap<>();
    /**
     * Created only when the environment flag enableSubTitleOnVideo is true. It displays the timed
     * text delivered to onTimedText.
     */
    protected SuperTextView mSuperTV = null;
    /**
     * Created only when the model defines actionClick, in the same branch that installs
     * touchListener.
     */
    private GestureDetector gestureDetector;
    /**
     * Set by onError for the codec error case and cleared in onPause after its pending runnable is
     * removed.
     */
    private Handler codecErrorHandler;
    private Runnable codecErrorRunnable;

    /**
     * READY means the chapter's interaction has not been reported since the last reset. NOTIFIED
     * means an analytics event was already sent for it.
     */
    public enum ChapterInteractionStatus { READY, NOTIFIED }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, before the model is parsed, so the handler maps exist before any
        // chapter callback can arrive.
        collectChapterHandlers();
        if (null != getArguments()) {
            // The argument model carries the fragment JSON and the name of the transition
            // direction. valueOf throws IllegalArgumentException if that name is not a
            // TransactionDir constant.
            ArgumentModel argModel = (ArgumentModel) getArguments()
                    .getSerializable("ARGUMENTS_MODEL");
            // The anonymous TypeToken keeps the VideoModel type parameter, so the fragment object
            // in the JSON is parsed as a VideoModel. The cast to the generic type is unchecked.
            mFragmentModel = (FragmentModel<VideoModel>) ResJsonUtil.getInstance().loadJsonModel(getActivity().getApplicationContext(),
                    argModel.getFragmentJson(),new TypeToken<FragmentModel<VideoModel>>() {}.getType());
            setTransactionDir(RetailUIConst.TransactionDir.valueOf(argModel.getTransitionDir()));
            // Subclass hook. It is called only when arguments exist, after the model and the
            // transition direction are set.
            onCreated(argModel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "@@@@@ onCreateView)+ ");
        View view = inflater.inflate( mFragmentModel.getLayoutResId(), container, false);
        setView(view);

        // Background and pivot values are optional: a background id of zero or less, or a pivot
        // value of zero, means unset. Pivot values are integer resource ids resolved through
        // getResources, not pixel positions.
        if (getFragmentModel().getBackgroundResId() > 0) {
            getView().setBackgroundResource(mFragmentModel.getBackgroundResId());
        }

        if (getFragmentModel().getPivotXValue() != 0 ) {
            getView().setPivotX(getResources().getInteger(getFragmentModel().getPivotXValue()));
        }
        if (getFragmentModel().getPivotYValue() != 0 ) {
            getView().setPivotY(getResources().getInteger(getFragmentModel().getPivotYValue()));
        }

        mVideoView = (VideoTextureView) getView().findViewById(R.id.video_view);
        if (mVideoView != null) {
            mVideoView.setLooped(((VideoModel) getFragmentModel().getFragment()).getLooped());
            mVideoView.setAutoPlay(((VideoModel) getFragmentModel().getFragment()).getAutoPlay());
            // hasContentFiles only reports a missing file through the missing-content screen. It
            // does not stop the setup that follows, and each file below is passed to the view only
            // when the model names it.
            hasContentFiles(((VideoModel) getFragmentModel().getFragment()).getVideoFile(),
                            ((VideoModel) getFragmentModel().getFragment()).getFrameFile(),
                            ((VideoModel) getFragmentModel().getFragment()).getChapterFile(),
                            ((VideoModel) getFragmentModel().getFragment()).getSubTitleFile());

            if (((VideoModel) getFragmentModel().getFragment()).getVideoFile() != null)
                mVideoView.setVideoFile(((VideoModel) getFragmentModel().getFragment()).getVideoFile());
            if (((VideoModel) getFragmentModel().getFragment()).getAudioFile() != null)
                mVideoView.setAudioFile(((VideoModel) getFragmentModel().getFragment()).getAudioFile());
            if (((VideoModel) getFragmentModel().getFragment()).getFrameFile() != null)
                mVideoView.setVideoFrameFile(((VideoModel) getFragmentModel().getFragment()).getFrameFile());
            if (((VideoModel) getFragmentModel().getFragment()).getChapterFile() != null)
                mVideoView.setChapterFile(((VideoModel) getFragmentModel().getFragment()).getChapterFile());
            if (((VideoModel) getFragmentModel().getFragment()).getSubTitleFile() != null)
                mVideoView.setSubTitleFile(((VideoModel) getFragmentModel().getFragment()).getSubTitleFile());


            // These registrations let the view call back onVideoPrepared, the chapter start and
            // end methods, and onError. Completion and timed-text listeners are attached later, in
            // onVideoPrepared.
            mVideoView.setVideoTextureViewListener(this);
            mVideoView.setVideoChapterListener(this);
            mVideoView.setOnMediaPlayerErrorListener(this);

            // Setup SuperTextView for Video Subtitle
            ViewGroup superTvContainer = (ViewGroup) getView().findViewById(R.id.video_container);
            // Subtitles stay off unless the environment flag is true. When on, the overlay is
            // added to video_container at full width and wrapped height.
            if (EnvironmentManager.getInstance().getBooleanValue(getAppContext(),
                    "enableSubTitleOnVideo", false)) {
                mSuperTV = new CoreSuperTextView(getActivity());
                if (mSuperTV != null) {
                    superTvContainer.addView(mSuperTV,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            // A tap target is wired only when the model defines actionClick. Touches on the root
            // then go through the GestureDetector, and a single tap calls onTappedVideoView.
            if (((VideoModel) getFragmentModel().getFragment()).getActionClick() != null) {
                gestureDetector = new GestureDetector(getAppContext(), new TapGestureListener());
                // A clickable view consumes ACTION_DOWN in its own onTouchEvent when the touch
                // listener returns false, so the later events of the gesture keep reaching the
                // detector.
                getView().setClickable(true);
                enableVideoContainerTouchListener(true);
            }

            // Show Video ContentInfo
            if (EnvironmentManager.getInstance().getBooleanValue(getAppContext(),
                    "showTestVideoContentInfo", false)) {
                showDebugInfo();
            }

            // Show Test Video Control Buttons
            if (EnvironmentManager.getInstance().getBooleanValue(getAppContext(),
                    "showTestVideoControlButtons", false)) {
                addDevToolControls();
            }

            // getAudioAccuracy is a subclass hook that defaults to NO_ACCURACY. It is read once
            // here.
            applyAudioAccuracy(getAudioAccuracy());
            // The icon is added to the root view. createAndGetExitButton gives it FrameLayout
            // params with gravity END, which place it on the end edge when the root is a
            // FrameLayout.
            if (mVideoView !=null && mVideoView.isExitIconEnabled()) {
                ViewGroup parentView = (ViewGroup) getView();
                parentView.addView(createAndGetExitButton());
            }
        }
        // The subclass hook receives the fully configured view before it is returned to the
        // fragment manager.
        onCreatedView(getView());
        Log.d(TAG, "@@@@@ onCreateView)- ");
        return getView();
    }

    /**
     * Lets subclasses switch tap handling off and on. Enabling it requires gestureDetector to
     * exist, and it is created only when actionClick is set.
     */
    protected void enableVideoContainerTouchListener(boolean isEnable) {
        View video_container = getView();
        if (isEnable) {
            video_container.setOnTouchListener(touchListener);
        } else {
            video_container.setOnTouchListener(null);
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning the detector's result lets the view's own touch handling process any event
            // the detector did not consume.
            return gestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Checks the model again when the tap happens and returns false in both branches, so the tap
     * is never reported as consumed.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (getFragmentModel() == null ||
                    ((VideoModel) getFragmentModel().getFragment()).getActionClick() == null) {
                return false;
            }
            onTappedVideoView();
            return false;
        }
    }

    // Marks every loaded chapter as ready for interaction notification
    private void resetChapterStatuses() {
        if (mVideoView != null) {
            // The list is replaced rather than reset, so its size follows the newly loaded chapter
            // file. For example, four chapters give four READY entries.
            int chapterSize = mVideoView.getChapterSize();

            chapterStatuses = new ArrayList<>();
            for (int index = 0; index < chapterSize; index ++) {
                chapterStatuses.add(ChapterInteractionStatus.READY);
            }
        }
    }

    /**
     * Checks each named file in order and skips null paths. The first missing file throws
     * MissingContentException, which ends the remaining checks and opens the missing-content
     * screen with the exception message. The return value of isContentExist is not used; only the
     * exception matters.
     */
    protected void hasContentFiles(String videoFile, String videoFrameFile, String chapterFile, String subTitleFile) {
        try {
            if (videoFile != null)
                ResUtil.getInstance().isContentExist(getAppContext(), videoFile);
            if (videoFrameFile != null)
                ResUtil.getInstance().isContentExist(getAppContext(), videoFrameFile);
            if (chapterFile != null)
                ResUtil.getInstance().isContentExist(getAppContext(), chapterFile);
            if (subTitleFile != null)
                ResUtil.getInstance().isContentExist(getAppContext(), subTitleFile);
        } catch (MissingContentException mce) {
            showMissingContentActivity(mce.getMessage());
        }
    }

    /**
     * Runs the same check for every sub-video in the model, and does nothing for a null or empty
     * list. Each sub-video is checked separately, so several missing files can each call
     * showMissingContentActivity.
     */
    protected void hasSubVideoListContentFiles() {
        List<SubVideoModel> subVideoList = ((VideoModel) getFragmentModel().getFragment()).getSubVideos();
        if (subVideoList != null && !subVideoList.isEmpty()) {
            Iterator itr = subVideoList.iterator();
            while (itr.hasNext()) {
                SubVideoModel videoModel = (SubVideoModel) itr.next();
                hasContentFiles(videoModel.getVideoFile(),
                                videoModel.getFrameFile(),
                                videoModel.getChapterFile(),
                                videoModel.getSubTitleFile());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches any overlays still tracked, so no chapter view from the last session remains in
        // the map or on the view.
        removeAllChapterViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RetailUIApplication.watcher(getActivity(), this);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "@@@@@ onResume)+ ");

        // The content check repeats on every resume, so files that went missing while the fragment
        // was paused are reported before playback starts again.
        hasContentFiles(((VideoModel) getFragmentModel().getFragment()).getVideoFile(),
                ((VideoModel) getFragmentModel().getFragment()).getFrameFile(),
                ((VideoModel) getFragmentModel().getFragment()).getChapterFile(),
                ((VideoModel) getFragmentModel().getFragment()).getSubTitleFile());

        hasSubVideoListContentFiles();

        // The subtitle overlay starts hidden, and onTimedText shows it when text arrives.
        if (mSuperTV != null) mSuperTV.setVisibility(View.INVISIBLE);

        // Clears the overlays and sets every status back to READY, so chapters can report
        // interactions again on the new run.
        resetView();
        Log.d(TAG, "@@@@@ onResume)- ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "@@@@@ onPause)+ ");
        // need to release
        release();
        // Voice-overs play through SoundUtil, not through the video view, so release() does not
        // stop them; they are stopped separately here.
        stopAllVoiceOvers();
        // Cancelling the delayed codec-error navigation stops it from changing fragments after the
        // pause. The handler is nulled, so this block is skipped until onError creates a new one.
        if (codecErrorHandler != null && codecErrorRunnable != null) {
            codecErrorHandler.removeCallbacks(codecErrorRunnable);
            codecErrorHandler = null;
        }

        Log.d(TAG, "@@@@@ onPause)- ");
    }

    /**
     * Subclasses may extend this. The default releases the player and removes the subtitle overlay
     * from the layout with GONE; onResume later sets it to INVISIBLE.
     */
    protected void release() {
        if (mVideoView != null)
            mVideoView.release();
        if (mSuperTV != null) mSuperTV.setVisibility(View.GONE);
    }

    protected FragmentModel<VideoModel> getFragmentModel() {
        return mFragmentModel;
    }

    /**
     * Subclass hook for the end of a non-looped video. The default moves forward to the model's
     * action fragment.
     */
    protected void onVideoCompleted() {
        moveToEndPage();
    }

    /**
     * Used by video completion and by the exit icon. It adds the action fragment going forward,
     * and does nothing when the model is null or has no action.
     */
    public void moveToEndPage() {
        if (getFragmentModel()!= null && ((VideoModel)getFragmentModel().getFragment()).getAction() != null)
            this.changeFragment(((VideoModel)getFragmentModel().getFragment()).getAction(),
                                RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD,
                                FragmentChangeType.VIDEO_COMPLETED);
    }

    /**
     * TapGestureListener calls this only after it finds actionClick non-null. The click sound
     * plays before the fragment changes.
     */
    protected void onTappedVideoView() {
        Log.d(TAG, "Tapped the action click view in video demo");
        SoundUtil.getInstance().playAndroidDefaultClickSound(getAppContext());
        this.changeFragment(((VideoModel)getFragmentModel().getFragment()).getActionClick(),
                            RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD,
                            FragmentChangeType.TAP);
    }

    // Collects the @OnChapter and @OnChapterEnded handlers declared by the subclass
    private void collectChapterHandlers() {
        // getDeclaredMethods returns only the methods declared on the runtime class itself, so
        // handlers must be declared on the concrete subclass, not on an intermediate parent. A
        // method carrying both annotations is registered only as OnChapter. If two methods use the
        // same index, the one that comes later in the unspecified reflection order wins.
        onChapterMethods = new SparseArray<>();
        onChapterEndedMethods = new SparseArray<>();
        Method[] methods = this.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.isAnnotationPresent(OnChapter.class)) {
                OnChapter ocAnnot = m.getAnnotation(OnChapter.class);
                int index = ocAnnot.chapterIndex();
                onChapterMethods.put(index, m);
            } else if (m.isAnnotationPresent(OnChapterEnded.class)) {
                OnChapterEnded ocAnnot = m.getAnnotation(OnChapterEnded.class);
                int index = ocAnnot.chapterIndex();
                onChapterEndedMethods.put(index, m);
            }
        }
    }

    @Override
    public void onVideoPrepared(VideoTextureView video) {
        // Reached through setVideoTextureViewListener. It attaches this fragment for completion
        // and timed text once the view reports that it is prepared.
        if (video != null) {
            video.setOnCompletionListener(this);
            video.setOnTimedTextListener(this);
        }
    }

    @Override
    public void onChaptersLoaded(List<Chapter> chapters) {
        Log.d(TAG, "Loaded a chapter file");
        // The statuses are rebuilt from mVideoView's chapter count; the chapters argument is not
        // read.
        resetChapterStatuses();
    }

    @Override
    public void onCompletion(AbstractPlayer mp) {
        Log.d(TAG, "Video Completion");
        // For a looped video the completion callback is ignored, so only a non-looped video moves
        // on through onVideoCompleted.
        if (!((VideoModel)getFragmentModel().getFragment()).getLooped())
            onVideoCompleted();
    }

    @Override
    public void onError(int mediaPlayerCode, int sdlCode) {
        // Only the pair MEDIA_ERROR_UNKNOWN with a second code of -1010 is handled, by showing a
        // toast and scheduling a move back. Every other error is ignored here.
        if (mediaPlayerCode == MediaPlayer.MEDIA_ERROR_UNKNOWN && sdlCode ==  -1010) {
            CharSequence text = "Codec not supported";
            Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
            toast.show();
            // A Handler created this way binds to the calling thread's Looper, so the delayed
            // runnable runs on that thread.
            codecErrorHandler = new Handler();
            codecErrorRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getFragmentModel() != null &&  getFragmentModel().getActionBackKey() != null) {
                        changeFragment(getFragmentModel().getActionBackKey(),
                                       RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD,
                                       FragmentChangeType.TIME_OUT);
                    }
                }
            };
            // The delay is twice the animTime integer resource. If animTime were 500, the move
            // back to the back-key fragment would come 1000 ms later, unless onPause removes it
            // first.
            codecErrorHandler.postDelayed(codecErrorRunnable, getResources().getInteger(R.integer.animTime) + getResources().getInteger(R.integer.animTime));
        }
    }

    @Override
    public void onChapterStarted(VideoTextureView video, final int chapterIndex, final Chapter chapter) {
        // The work is posted to the UI thread because it adds and removes views. The built-in
        // overlay or voice-over starts before the subclass handler runs, so the handler already
        // sees the overlay attached.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    dispatchChapterStart(chapter, chapterIndex);
                    // Any exception from dispatch, reflection or the handler itself is caught and
                    // logged. An exception thrown in dispatchChapterStart also skips the subclass
                    // handler for that chapter.
                    Method method = onChapterMethods.get(chapterIndex);
                    if (method != null) {
                        method.invoke(BaseVideoFragment.this, chapter);
                    } else {
                        Log.w(TAG, "received next chapter " + chapterIndex + " but no method was defined to handle it");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e + "problem invoking OnChapter method");
                }
            }
        });
    }

    @Override
    public void onChapterEnded(VideoTextureView video, final int chapterEndedIndex,
                                                        final Chapter chapter) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The timeout report comes first. If the user never interacted during the
                    // chapter, its status is still READY and a TIME_OUT event is sent. A chapter
                    // already NOTIFIED by a tap or swipe sends nothing. Only then is the overlay
                    // or voice-over torn down and the handler invoked.
                    notifyChapterInteraction(chapterEndedIndex, TIME_OUT);
                    dispatchChapterEnd(chapter, chapterEndedIndex);
                    Method method = onChapterEndedMethods.get(chapterEndedIndex);
                    if (method != null) {
                        method.invoke(BaseVideoFragment.this, chapter);
                    } else {
                        Log.w(TAG, "received chapterEndedIndex " + chapterEndedIndex +
                                    " but no method was defined to handle it");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e + "problem invoking OnChapterEnded method");
                }
            }
        });
    }

    @Override
    public void onTimedText(MediaPlayer mp, TimedText text) {
        // Null TimedText, or TimedText with no string, hides the overlay; setSuperText is still
        // called, with null, in that case.
        if (mSuperTV != null) {
            String superText = null;
            if (text != null)
                superText = text.getText();
            if (superText == null) {
                Log.d(TAG,"clearing super");
                mSuperTV.setVisibility(View.INVISIBLE);
            } else {
                Log.d(TAG,"super: " + superText);
                mSuperTV.setVisibility(View.VISIBLE);
            }
            mSuperTV.setSuperText(superText);
        }
    }

    /**
     * Holds the most recently created exit icon. setExitButtonVisibility acts on it and does
     * nothing before one exists.
     */
    private ImageView exitButton;
    /**
     * Builds a new icon on each call, with 90 pixels of padding on every side around the drawable
     * and a Z of 50, which draws it above siblings with lower Z. A click logs a TAP analytics
     * event and then moves to the action fragment, the same way video completion does.
     */
    public View createAndGetExitButton() {
        exitButton = new ImageView(BaseVideoFragment.this.getActivity());
        exitButton.setImageResource(R.drawable.video_x_icon);
        exitButton.setPadding(90, 90, 90, 90);
        exitButton.setZ(50);
        exitButton.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.END;

        exitButton.setLayoutParams(lParams);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvent.getInstance().userEvent(getContext(),FragmentActionType.TAP.getActionType(), "Tapped X button");
                moveToEndPage();
            }
        });

        return exitButton;
    }

    protected void setExitButtonVisibility(int visibilityMode) {
        if (null != exitButton) {
            exitButton.setVisibility(visibilityMode);
        }
    }

    /**
     * Only the upper bound is checked. A video without chapters, or an index at or past
     * getTotalChapters, is ignored without a message. With 5 chapters, index 4 seeks and index 5
     * does nothing.
     */
    protected void setForcedSeekToChapter(int chapter) {
        Log.d(TAG, "setForcedSeekToChapter chapter is " + chapter);

        if (mVideoView != null) {
            if (mVideoView.hasChapters() && chapter < mVideoView.getTotalChapters()) {
                mVideoView.seekToChapter(chapter);
            }
        }
        else
            Log.w(TAG, "VideoView is null");
    }

    /**
     * Uses the same bound as setForcedSeekToChapter but seeks to the end of the given chapter.
     */
    protected void setForcedSeekToChapterEnd(int chapterEnd) {
        Log.d(TAG, "setForcedSeekToChapterEnd chapter is " + chapterEnd);

        if (mVideoView != null) {
            if (mVideoView.hasChapters() && chapterEnd < mVideoView.getTotalChapters()) {
                mVideoView.seekToChapterEnd(chapterEnd);
            }
        }
        else
            Log.w(TAG, "VideoView is null");
    }

    protected void useMediaCodec(VideoTextureView video, boolean useMediaCodec) {
        if (video != null) {
            video.useMediaCodec(useMediaCodec);
        }
    }

    /**
     * Makes the view visible before starting it. An exception from play() is logged and not
     * rethrown, so callers get no signal that playback failed.
     */
    protected void playVideo(VideoTextureView video) {
        Log.d(TAG, "##### playVideo)+ ");

        if (video != null) {
            video.setVisibility(View.VISIBLE);
            try {
                Log.d(TAG, "##### playVideo : video.play() ");
                video.play();
            } catch (Exception e) {
                Log.e(TAG, e + " : problem starting video!");
            }
        }
        Log.d(TAG, "##### playVideo)- ");
    }

    protected void pauseVideo(VideoTextureView video) {
        if (video != null) {
            video.pause();
        }
    }

    protected void stopVideo(VideoTextureView video) {
        if (video != null) {
            video.stop();
        }
    }

    /**
     * All six swipe directions map to SWIPE and Tap maps to TAP. Any other action returns null,
     * which sendAnalyticsEvent treats as no event.
     */
    private FragmentActionType mapChapterAction(Chapter.ChapterAction ca) {
        FragmentActionType mappedAction = null;
        switch (ca) {
            case Swipe_Left:
            case Swipe_Up:
            case Swipe_Right:
            case Swipe_Down:
            case Swipe_Left_Right:
            case Swipe_Up_Down:
                mappedAction = FragmentActionType.SWIPE;
                break;
            case Tap:
                mappedAction = FragmentActionType.TAP;
                break;
            default:
                Log.i(TAG, "Not supported Analytics Action: " + ca);
                break;
        }
        return mappedAction;
    }

    private void sendAnalyticsEvent(FragmentActionType action, String actionMessage) {
        if (action == null)  {
            Log.i(TAG, "AnalyticsInteractionActionType is not available");
            return;
        }
        // A null action ends the method above with only a log line, so no analytics event is sent
        // for it.
        AnalyticsEvent.getInstance().userEvent(getActivity(), action.getActionType(), actionMessage);
    }

    /**
     * Sends the chapter's own action type with its action message. notifyChapterInteraction calls
     * it after confirming that the chapter is a swipe or tap chapter.
     */
    public void notifyInteraction(Chapter chapter) {
        if (chapter == null) {
            Log.e(TAG, "Chapter is not available");
            return;
        }
        sendAnalyticsEvent(mapChapterAction(chapter.getAction()), chapter.getActionMessage());
    }

    /**
     * Reports TIME_OUT whatever the chapter's action is, together with the chapter's action
     * message.
     */
    public void notifyInteractionTimeOut(Chapter chapter) {
        if (chapter == null) {
            Log.e(TAG, "Chapter is not available");
            return;
        }
        sendAnalyticsEvent(FragmentActionType.TIME_OUT, chapter.getActionMessage());
    }

    /**
     * Sends at most one event per chapter between resets. Only a READY status on a Swipe or Tap
     * chapter triggers one, and the status then becomes NOTIFIED. For example, a tap on chapter 2
     * sends TAP and marks it NOTIFIED, so when chapter 2 ends the timeout call finds NOTIFIED and
     * sends nothing.
     */
    protected void notifyChapterInteraction(final int chapterIndex, final boolean isTimeOut) {

        Log.d(TAG, "notifyChapterInteraction chapterIndex: " + chapterIndex + ", isTimeOut: " + isTimeOut);


        // Checks the index against both the player's chapter count and the status list, because
        // the list may not be built yet or may still hold an older load.
        if (mVideoView != null && chapterIndex >= 0 && chapterIndex < mVideoView.getChapterSize()) {

            if (chapterStatuses != null && chapterIndex < chapterStatuses.size()) {
                ChapterInteractionStatus status = chapterStatuses.get(chapterIndex);

                if (status != null && status == ChapterInteractionStatus.READY) {
                    Chapter chapter = mVideoView.getChapter(chapterIndex);

                    boolean isInteractionChapter;
                    // Custom, Disclaimer, Super and Unknown chapters send nothing and keep their
                    // READY status. Voice_Over falls to the default branch and is also treated as
                    // non-interactive.
                    switch (chapter.getAction()) {
                        case Custom:
                        case Disclaimer:
                        case Super:
                        case Unknown:
                            isInteractionChapter = false;
                            break;
                        case Swipe_Left:
                        case Swipe_Up:
                        case Swipe_Right:
                        case Swipe_Down:
                        case Swipe_Left_Right:
                        case Swipe_Up_Down:
                        case Tap:
                            isInteractionChapter = true;
                            break;
                        default:
                            isInteractionChapter = false;
                            break;
                    }

                    if (isInteractionChapter) {
                        if (isTimeOut) {
                            notifyInteractionTimeOut(chapter);
                        } else {
                            notifyInteraction(chapter);
                        }
                        chapterStatuses.set(chapterIndex, ChapterInteractionStatus.NOTIFIED);
                    }
                }
            }

        }
    }

    /**
     * Voice_Over chapters play audio instead of showing an overlay. Custom and Unknown get no
     * built-in handling and are left to subclass handlers. Every other action, including Super and
     * Disclaimer, gets a ChapterView.
     */
    private void dispatchChapterStart(Chapter chapter, int chapterIndex) {
        if (chapter != null) {
            Chapter.ChapterAction ca = chapter.getAction();
            switch (ca) {
                case Voice_Over:
                    playVoiceOver(chapter, chapterIndex);
                    break;
                case Custom:
                case Unknown:
                    break;
                default:
                    showChapterView(chapter, chapterIndex);
            }
        }
    }

    /**
     * Uses the same branches as dispatchChapterStart, so whatever a chapter's start created is
     * released at its end: the voice-over is stopped or the overlay view is removed.
     */
    private void dispatchChapterEnd(Chapter chapter, int chapterIndex) {
        if (chapter != null) {
            Chapter.ChapterAction ca = chapter.getAction();
            switch (ca) {
                case Voice_Over:
                    stopVoiceOver(chapterIndex);
                    break;
                case Custom:
                case Unknown:
                    break;
                default:
                    removeChapterView(chapterIndex);
            }
        }
    }

    /**
     * Reports the interaction before skipping ahead, so a later chapter-end callback for the same
     * chapter finds NOTIFIED and does not also send a timeout event. The position argument is not
     * used here.
     */
    protected void overlayClicked(boolean playClickSound, int chapterIndex, int clickYPosition) {
        if (playClickSound)
            SoundUtil.getInstance().playAndroidDefaultClickSound(getAppContext());
        notifyChapterInteraction(chapterIndex, INTERACTION);
        if (mVideoView != null)
            mVideoView.moveToEndOfChapter(chapterIndex);
    }

    /**
     * Shared by every overlay. Image clicks play the click sound, tap-indicator clicks don't, and
     * swipes do what overlayClicked does without a sound. All three end the chapter early through
     * moveToEndOfChapter.
     */
    private ChapterView.Listener chapterListener = new ChapterView.Listener() {
        @Override
        public void onImageClicked(int clickXPosition, int chapterIndex) {
            overlayClicked(true, chapterIndex, clickXPosition);
        }

        @Override
        public void onTapIndicatorClicked(int clickYPosition, int chapterIndex) {
            overlayClicked(false, chapterIndex, clickYPosition);
        }

        @Override
        public void onSwiped(int clickXPosition, int chapterIndex) {
            notifyChapterInteraction(chapterIndex, INTERACTION);
            if (mVideoView != null)
                mVideoView.moveToEndOfChapter(chapterIndex);
        }
    };

    /**
     * Clears the overlays and resets the view's chapters, then sets the statuses back to READY in
     * place, keeping the list size from the last chapter load.
     */
    public void resetView() {
        Log.d(TAG, "@@@@@ resetView)+ ");
        removeAllChapterViews();
        if (mVideoView != null)
            mVideoView.resetChapters();

        if (chapterStatuses != null) {
            int size = chapterStatuses.size();
            for (int i = size - 1; i  >= 0; i--) {
                chapterStatuses.set(i, ChapterInteractionStatus.READY);
            }
        }
        Log.d(TAG, "@@@@@ resetView)- ");
    }

    private void showChapterView(Chapter chapter, int chapterIndex) {
        // The overlay is added to the root, shown with the shared chapterListener, and raised
        // above the video and the other children. It is tracked by chapter index so
        // dispatchChapterEnd can find it again.
        ChapterView chapterView = new ChapterView(getActivity());
        ((ViewGroup) getView()).addView(chapterView);
        chapterView.show(chapter, chapterListener, chapterIndex);
        ((ViewGroup) getView()).bringChildToFront(chapterView);
        chapterViews.put(chapterIndex, chapterView);
    }

    private void removeChapterView(int chapterIndex) {
        // An index with no tracked overlay is ignored, so a chapter end without a matching start
        // changes nothing.
        if (chapterViews.containsKey(chapterIndex)) {
            ChapterView view = chapterViews.get(chapterIndex);
            view.hide();
            ((ViewGroup)getView()).removeView(view);
            chapterViews.remove(chapterIndex);
        }
    }

    private void removeAllChapterViews() {
        // Iterates over a copy of the keys, because removeChapterView removes map entries and
        // would otherwise break the iterator with a ConcurrentModificationException.
        Iterator itr = (new ArrayList<Integer>(chapterViews.keySet())).iterator();
        while (itr.hasNext()) {
            int index = (int) itr.next();
            removeChapterView(index);
        }
    }

    private void showDebugInfo() {

        // we already have a reference to the top view from our parent
        // we need to find the video container it should be acting as a
        // "flex-box" the following filter is just a way of locating that container
        if (getView() != null) {
            // Debug display enabled by showTestVideoContentInfo. A long toast lists the model's
            // video, frame, chapter and subtitle paths on separate lines, with null paths printed
            // as "null". A red 30sp label is centred in video_container, and a full-width SKIP
            // VIDEO button is placed along its bottom.
            FrameLayout videoContainer = (FrameLayout) getView().findViewById(R.id.video_container);
            String videoFile = mFragmentModel.getFragment().getVideoFile();
            String videoFrameFile = "\n" + mFragmentModel.getFragment().getFrameFile();
            String chapterFile = "\n" + mFragmentModel.getFragment().getChapterFile();
            String subTitleFile = "\n" + mFragmentModel.getFragment().getSubTitleFile();
            String message = videoFile + videoFrameFile + chapterFile + subTitleFile;

            Toast.makeText(getAppContext(), message, Toast.LENGTH_LONG).show();

            // retrieve the flavor name
            String mode = EnvironmentManager.getInstance().getStringValue(getAppContext(), 
                    "flavor",
                    "RetailMode");

            // clone the following and customize for another view (perhaps R.id.heading_1)
            TextView textView = new TextView(getAppContext());
            // The label gets text only when the model has a title; otherwise an empty label is
            // still added.
            if (mFragmentModel.getFragment().getTitle(getAppContext())  != null) {
                textView.setText(mode.toUpperCase() + "\n" + mFragmentModel.getFragment().getTitle(getAppContext()));
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
            textView.setTextColor(Color.parseColor("#FFFF0000"));
            videoContainer.addView(textView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));

            // Button for skipping Video
            Button mButton = new Button(getAppContext());
            if (mButton != null) {
                mButton.setText("SKIP VIDEO");
                mButton.setGravity(Gravity.CENTER);
                videoContainer.addView(mButton, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getFragmentModel() != null &&
                                ((VideoModel) getFragmentModel().getFragment()).getAction() == null)
                            return;
                    }
                });
            }
        }
    }

    // create the dev tool control buttons
    private void addDevToolControls() {

        // we already have a reference to the top view from our parent
        // we need to find the video container it should be acting as a
        // "flex-box" the following filter is just a way of locating that container
        if (getView() != null) {
            // Inflates video_dev_tool over the whole video container. That layout must contain
            // chapterSeekButt and playPauseButt, since both are used without null checks.
            FrameLayout videoContainer = (FrameLayout) getView().findViewById(R.id.video_container);

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View devControl = inflater.inflate(R.layout.video_dev_tool, null);
            videoContainer.addView(devControl, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Add reference to view objects
            ImageView chapterSeekButton = (ImageView) devControl.findViewById(R.id.chapterSeekButt);
            ImageView playPauseButton = (ImageView) devControl.findViewById(R.id.playPauseButt);


            chapterSeekButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVideoView != null) {
                        if (mVideoView.hasChapters()) {
                            // Seeks to the next chapter. A current index of -1 passes the check
                            // and seeks to chapter 0. From the last chapter, the next index fails
                            // the bound check in setForcedSeekToChapter and nothing happens.
                            Integer currentChapter = mVideoView.getCurrentChapterIndex();
                            if (currentChapter != null && currentChapter >= -1) {
                                setForcedSeekToChapter(currentChapter + 1);
                            }
                        }
                    } else
                        Log.w(TAG, "Video View is null");

                }
            });

            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVideoView != null) {
                        // Toggles on the player's current state and swaps the icon to show what
                        // the next press will do. The pause icon is set even if play() threw.
                        if (mVideoView.isPlaying()) {
                            mVideoView.pause();
                            ((ImageView) v).setImageResource(R.drawable.play_button);
                        }
                        else {

                            try {
                                mVideoView.play();
                            } catch (Exception e) {
                                Log.e(TAG, e + "problem playing video player");
                            }

                            ((ImageView) v).setImageResource(R.drawable.pause_button);
                        }
                    } else
                        Log.w(TAG, "Video View is null");
                }
            });
        }
    }

    protected void showSuper(View superTextView) {
        if (superTextView != null) {
            superTextView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideSuper(View superTextView) {
        if (superTextView != null) {
            superTextView.setVisibility(View.GONE);
        }
    }

    private void applyAudioAccuracy(VideoTextureView.AudioAccuracy accuracy) {
        if (mVideoView != null)
            mVideoView.setAudioAccuracy(accuracy);
    }

    /**
     * Subclasses override this to choose another accuracy. It is read once during onCreateView and
     * passed to the view through applyAudioAccuracy.
     */
    protected VideoTextureView.AudioAccuracy getAudioAccuracy() {
        return VideoTextureView.AudioAccuracy.NO_ACCURACY;
    }

    /**
     * Loads the audio named by the chapter's view model. The voice-over is registered as pending
     * under the chapter index before load() starts, so even a callback delivered during load()
     * finds its entry.
     */
    private void playVoiceOver(Chapter chapter, int chapterIndex) {
        final SoundUtil.VoiceOver voiceOver = new SoundUtil.VoiceOver(getActivity(),
                chapter.getChapterViewModel().getAudio());
        final int voiceIndex = chapterIndex;

        voiceOver.setOnAudioLoadListener(new SoundUtil.VoiceOver.OnAudioLoadListener() {

            @Override
            public void loadSucceeded() {
                // A voice-over is stored only after loading succeeds. Until then it is pending, and
                // stopVoiceOver and stopAllVoiceOvers drop it so a late load is released unplayed.
                if (pendingVoiceOvers.get(voiceIndex) != voiceOver) {
                    voiceOver.release();
                    return;
                }
                pendingVoiceOvers.remove(voiceIndex);
                voiceOver.play();
                // Stored only after play() starts, so stopVoiceOver can stop and release it when
                // the chapter ends or the fragment pauses.
                voiceOvers.put(voiceIndex, voiceOver);
            }

            @Override
            public void loadFailed(String errMsg) {
                // A failed load opens the missing-content screen. The pending entry stays until
                // the chapter ends or the fragment pauses.
                showMissingContentActivity(errMsg);
            }
        });
        pendingVoiceOvers.put(voiceIndex, voiceOver);
        voiceOver.load();
    }

    private void stopVoiceOver(int chapterIndex) {
        // Dropping the pending entry makes a later loadSucceeded for this index see a mismatch and
        // release the voice-over. A voice-over that is already playing is stopped, released and
        // removed from the map.
        pendingVoiceOvers.remove(chapterIndex);
        SoundUtil.VoiceOver voiceOver = voiceOvers.get(chapterIndex);
        if (voiceOver != null) {
            voiceOver.stop();
            voiceOver.release();
            voiceOvers.remove(chapterIndex);
        }
    }

    private void stopAllVoiceOvers() {
        // Clears every pending load at once, then stops each playing voice-over from a copy of the
        // keys, because stopVoiceOver removes map entries.
        pendingVoiceOvers.clear();
        Iterator itr = (new ArrayList<Integer>(voiceOvers.keySet())).iterator();
        while (itr.hasNext()) {
            int index = (int) itr.next();
            stopVoiceOver(index);
        }
    }
}
