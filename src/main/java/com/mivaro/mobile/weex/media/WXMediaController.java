/*
 * Runs a custom video control overlay on top of a MediaPlayerControl. Taps, the two pause buttons
 * and the seek bar become start, pause and seekTo calls on that player. One Handler drives three
 * timed jobs: the once-a-second progress refresh, the auto-hide of the bottom bar, and the 300 ms
 * double-tap window. Whether the bottom bar is visible counts as the controller's shown state.
 * Every change to it goes through onVisibleChanged, which may also move the title bar and tells
 * the registered listener. setMediaPlayer has to run before touches, show or size changes reach
 * the player, and setAnchorView wires the controls and sets the 0–1000 seek scale.
 */
package com.mivaro.mobile.weex.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaro.mobile.weex.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Overlay controls for a video player: a title bar, middle play/reload/loading
 * controls, a bottom bar with play/pause, progress and times, and a cover image.
 * The bottom bar hides itself after a timeout; a tap toggles it and a second tap
 * within 300 ms pauses playback.
 */
public class WXMediaController extends FrameLayout implements GestureDetector.OnGestureListener, MediaControllerCallback {
    /**
     * Set by setMediaPlayer. onDown, doPauseResume, updatePausePlay and the seek listener call it
     * without a null check.
     */
    private MediaController.MediaPlayerControl mPlayer;

    /**
     * When true, hide leaves the SHOW_PROGRESS loop running, so progress callbacks keep arriving
     * while the bar is hidden.
     */
    private boolean mShowProgress;

    // all control layout
    private ViewGroup mTitleLayout; // top
    private ViewGroup mMControlLayout; // middle
    private ViewGroup mBControlLayout; // bottom

    // middle part
    private ImageView mMPauseButton;
    private TextView mMReloadButton;
    private ProgressBar mMLoadingBar;
    // bottom part
    private ImageView mBPauseButton;
    private SeekBar mProgressBar;
    private TextView mTVCurrentTime;
    private TextView mTVTotalTime;
    // cover
    private ImageView mImgCover;
    // full screen button
    private View mFullScreenButton;
    private View.OnClickListener mFullScreenListener;

    private TextView mTitleView;
    private View mBackButton;

    private MediaControllerCallback.VisibleChangedListener mVisibleChangedListener = null;

    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    /**
     * Auto-hide delay in ms used by show() and after button or seek interaction; the three
     * constants below are Handler message codes.
     */
    private static final int DEFAULT_TIME_OUT = 3000;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int SINGLE_TAP = 3;
    /**
     * True while the user holds the seek thumb; it stops setProgress and the refresh loop from
     * moving the thumb under the finger.
     */
    private boolean mProgressDragging;
    /**
     * Set by the first down on a playing video and cleared by SINGLE_TAP 300 ms later; a second
     * down inside that window pauses.
     */
    private boolean isDoubleClick = false;
    private GestureDetector mGestureDetector;

    private ProgressChangeListener mProgessChangeListener;

    public WXMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WXMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WXMediaController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The detector's callbacks come back to this class's onDown and the other
        // OnGestureListener methods.
        mGestureDetector=new GestureDetector(getContext(),this);
        // Inflation must come first, because every lookup below searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.cpt_wx_extra_controller, this, true);
        mTitleLayout = (ViewGroup) findViewById(R.id.rl_extra_title_sva);
        mTitleView = (TextView) mTitleLayout.findViewById(R.id.tv_extra_title_sva);
        mBackButton = mTitleLayout.findViewById(R.id.iv_extra_back_sva);

        mMControlLayout = (ViewGroup) findViewById(R.id.fl_extra_middle_control);
        mMPauseButton = (ImageView) mMControlLayout.findViewById(R.id.ib_extra_play);
        mMReloadButton = (TextView) mMControlLayout.findViewById(R.id.tv_extra_reload);
        mMReloadButton.setVisibility(GONE);
        mMLoadingBar = (ProgressBar) mMControlLayout.findViewById(R.id.pb_extra_loading);
        mMLoadingBar.setVisibility(GONE);

        mBControlLayout = (ViewGroup) findViewById(R.id.fl_extra_bottom_control);
        mBPauseButton = (ImageView) mBControlLayout.findViewById(R.id.ib_pause);
        mProgressBar = (SeekBar) mBControlLayout.findViewById(R.id.mediacontroller_progress);
        mTVCurrentTime = (TextView) mBControlLayout.findViewById(R.id.time_current);
        mTVTotalTime = (TextView) mBControlLayout.findViewById(R.id.time);
        mFullScreenButton = mBControlLayout.findViewById(R.id.ib_full_screen);
        // mFullScreenListener is still null at this point in construction; setOnFullScreenListener
        // binds the real one later.
        mFullScreenButton.setOnClickListener(mFullScreenListener);

        mImgCover = (ImageView) findViewById(R.id.img_video_cover);

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // Makes the overlay focusable and requests focus; with FOCUS_AFTER_DESCENDANTS a child
        // that wants focus takes it first.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    /**
     * Toggles on the player's current state, then refreshes the bottom button icon to match.
     */
    private void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /**
     * Re-shows the bar with the default timeout whenever the view is resized after a player is
     * attached, for example when it is laid out at a new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(mPlayer != null) {
            show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches are not consumed and gestures never reach onDown.
        if (!isEnabled())
            return false;
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Every gesture is handled here on the down event, so it reacts on finger-down rather than on
     * tap-up.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // A paused or stopped video starts on any down, and the bar toggles with no double-tap
        // tracking.
        if (!mPlayer.isPlaying()) {
            mPlayer.start();
            if (isShowing()) {
                hide();
            } else {
                show();
            }
        } else {
            // Second down within 300 ms of the first while playing: pause, and close the
            // double-tap window.
            if (isDoubleClick) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
                isDoubleClick = false;
            } else {
                if (isShowing()) {
                    hide();
                } else {
                    show();
                }
                isDoubleClick = true;
                // Opens the double-tap window; if no second down arrives, SINGLE_TAP clears the
                // flag.
                mHandler.sendEmptyMessageDelayed(SINGLE_TAP, 300);
            }
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Converts milliseconds to text. For example, 3725000 gives 3725 s, which is 1 h, 2 min and 5
     * s, so "1:02:05". 65000 has no hours, so it gives "01:05".
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The Formatter appends to the shared builder, so it is cleared first; otherwise each
        // result would carry the earlier ones.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Hide the bottom control bar.
     */
    public void hide() {
        if (isShowing(mBControlLayout)) {
            // The progress loop is stopped only if callers have not asked for progress while
            // hidden.
            if (!mShowProgress) {
                mHandler.removeMessages(SHOW_PROGRESS);
            }
            mBControlLayout.setVisibility(View.INVISIBLE);
            onVisibleChanged(false);
        }
    }

    /**
     * Whether the controller is currently visible.
     *
     * @return True if the controller is visible.
     */
    public boolean isShowing() {
        return isShowing(mBControlLayout);
    }

    /**
     * Wires the play/pause buttons and the seek bar. The given view is not used.
     */
    public void setAnchorView(View view) {
        // Both the middle and the bottom pause buttons toggle playback and restart the auto-hide
        // timer.
        mMPauseButton.setOnClickListener(mPauseListener);
        mBPauseButton.requestFocus();
        mBPauseButton.setOnClickListener(mPauseListener);
        mProgressBar.setOnSeekBarChangeListener(mSeekListener);
        // The seek bar works in thousandths of the duration; setProgress and onProgressChanged
        // both assume this 0–1000 scale.
        mProgressBar.setMax(1000);
    }

    /**
     * Set the player controlled by this view.
     *
     * @param playerControl A reference to the class controlling the media
     *                      playback.
     */
    public void setMediaPlayer(MediaController.MediaPlayerControl playerControl) {
        mPlayer = playerControl;
        updatePausePlay();
    }

    /**
     * Show the controller on screen.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show the controller
     *                until hide() is called.
     */
    public void show(int timeout) {
        // The bar is refreshed and revealed only on a hidden-to-visible change, so the listener
        // fires once per transition.
        if (!isShowing(mBControlLayout)) {
            setProgress();
            mBPauseButton.requestFocus();
            mBControlLayout.setVisibility(View.VISIBLE);
            onVisibleChanged(true);
        }
        updatePausePlay();

        // Starts, or restarts, the progress loop at once.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        // Any pending fade-out is removed and a new one queued, so each call restarts the
        // countdown. A timeout of 0 queues nothing new.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Returns the current position in ms, or 0 when there is no player or the user is dragging;
     * the Handler forwards that value to the progress listener.
     */
    private int setProgress() {
        if (mPlayer == null || mProgressDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // Maps the position onto the 0–1000 bar. For example, 30000 of 120000 ms gives 250.
        // Computing in long keeps 1000 × position from overflowing int once the position passes
        // about 2147483 ms.
        if (duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / duration;
            mProgressBar.setProgress((int) pos);
        }
        int percent = mPlayer.getBufferPercentage();
        // Buffer percent 0–100 is scaled by 10 to match the 1000-step bar, so 40 % becomes 400.
        mProgressBar.setSecondaryProgress(percent * 10);

        mTVTotalTime.setText(stringForTime(duration));
        mTVCurrentTime.setText(stringForTime(position));
        return position;
    }

    /**
     * Restarts the timeout after the toggle, so the bar stays visible for another 3 s after each
     * press.
     */
    private final View.OnClickListener mPauseListener = new View.OnClickListener() {
        public void onClick(View v) {
            doPauseResume();
            show(DEFAULT_TIME_OUT);
        }
    };

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // An hour-long timeout keeps the bar from fading out mid-drag.
            show(3600000);

            mProgressDragging = true;
            // The refresh loop is stopped so it cannot overwrite the thumb position while the user
            // drags.
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // Reverses the 0–1000 scale. For example, progress 250 on a 120000 ms video seeks to
            // 30000 ms, and the current-time label shows that target at once.
            long newposition = ((long) mPlayer.getDuration() * progress) / 1000L;
            mPlayer.seekTo((int) newposition);
            mTVCurrentTime.setText(stringForTime((int) newposition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // The flag is cleared before setProgress, because setProgress returns early while
            // dragging.
            mProgressDragging = false;
            setProgress();
            updatePausePlay();
            show(DEFAULT_TIME_OUT);

            // Restarts the refresh loop stopped in onStartTrackingTouch.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    /**
     * Show the controller on screen. It will go away automatically after 3
     * seconds of inactivity.
     */
    public void show() {
        show(DEFAULT_TIME_OUT);
    }

    public void updatePlayState() {
        updatePausePlay();
    }

    /**
     * Set the visible listener.
     *
     * @param l
     */
    public void setOnVisibleChangedListener(VisibleChangedListener l) {
        mVisibleChangedListener = l;
    }

    public void setOnFullScreenListener(OnClickListener listener) {
        mFullScreenListener = listener;
        if (mFullScreenButton != null) {
            mFullScreenButton.setOnClickListener(mFullScreenListener);
        }
    }

    public void setFullScreenEnable(boolean enable) {
        mFullScreenButton.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Disables the child controls as well as this view; the disabled view also stops onTouchEvent
     * from handling gestures.
     */
    public void setEnabled(boolean enabled) {
        mMPauseButton.setEnabled(enabled);
        mBPauseButton.setEnabled(enabled);
        mProgressBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    private void updatePausePlay() {
        if (mBPauseButton == null) {
            return;
        }
        // The drawables set here are this library's own, so they pass through
        // WXCompatImageButton's mapping unchanged.
        if (mPlayer.isPlaying()) {
            mBPauseButton.setImageResource(R.drawable.cpt_wx_ic_media_pause);
        } else {
            mBPauseButton.setImageResource(R.drawable.cpt_wx_ic_media_play);
        }
    }

    private boolean isShowing(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private void onVisibleChanged(boolean isVisible) {
        // The title bar's tag holds the flag stored by setTitleEnable. Until that is called, the
        // tag is not a Boolean and the title is never auto-hidden.
        Object tag = mTitleLayout.getTag();
        boolean autoHideTitle = false;
        if (tag != null && tag instanceof Boolean) {
            autoHideTitle = (Boolean) tag;
        }
        // With the title enabled, it shows and hides with the bottom bar. When disabled, it stays
        // GONE and is left untouched here.
        if (autoHideTitle) {
            mTitleLayout.setVisibility(isVisible ? VISIBLE : View.INVISIBLE);
        }
        if (mVisibleChangedListener != null) {
            mVisibleChangedListener.onVisibleChanged(isVisible);
        }
    }

    public void setTitleEnable(boolean enable) {
        // Stores the flag that onVisibleChanged reads to decide whether the title follows the
        // bottom bar.
        mTitleLayout.setTag(enable);
        mTitleLayout.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    public void setMiddlePlayClickListener(OnClickListener listener) {
        mMPauseButton.setOnClickListener(listener);
    }

    public void setErrorInfo(CharSequence info) {
        mMReloadButton.setText(info);
    }

    public void setMiddleReloadClickListener(OnClickListener listener) {
        mMReloadButton.setOnClickListener(listener);
    }

    public boolean isLoadingVisible() {
        return mMLoadingBar.getVisibility() == VISIBLE;
    }

    public void setMiddleLoadingVisibility(int visibility) {
        mMLoadingBar.setVisibility(visibility);
    }

    public void setMiddleReloadVisibility(int visibility) {
        mMReloadButton.setVisibility(visibility); 
    }

    public void setMiddlePlayVisibility(int visibility) {
        mMPauseButton.setVisibility(visibility);
    }

    public void showCoverImage(String url) {
        // Visibility depends only on whether url is empty; the string is not otherwise read in
        // this class.
        if (TextUtils.isEmpty(url)) {
            hideCoverImage();
        } else {
            mImgCover.setVisibility(VISIBLE);
        }
    }


    public void showCoverImage(String url, ImageView.ScaleType type) {
        mImgCover.setScaleType(type);
        showCoverImage(url);
    }

    /**
     * Takes effect on the next hide and in the SHOW_PROGRESS reschedule check.
     */
    public void showProgress(boolean show) {
        mShowProgress = show;
    }

    /**
     * Hide the cover image.
     */
    public void hideCoverImage() {
        mImgCover.setVisibility(GONE);
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread constructing the
     * view. Being a field initializer, it exists before init runs.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SINGLE_TAP:
                    isDoubleClick = false;
                    break;
                case SHOW_PROGRESS:
                    int pos = setProgress();
                    if (mProgessChangeListener != null) {
                        mProgessChangeListener.onProgressChanged2(pos);
                    }
                    // The loop keeps going only while not dragging and while playing, and only if
                    // the bar is visible or progress was requested while hidden. Otherwise it
                    // stops until the next show or seek release.
                    if (!mProgressDragging && mPlayer.isPlaying() && (isShowing(mBControlLayout) || mShowProgress)) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aims the next tick at the next whole second of playback. For example, at
                        // pos 12300 the delay is 700 ms, so the refresh lands near 13000.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    /**
     * Receives the position in ms on every progress tick, or 0 when setProgress skipped its work.
     */
    public interface ProgressChangeListener {
        void onProgressChanged2(int param);
    }

    public void setOnVideoProgressChangeListener(ProgressChangeListener listener) {
        mProgessChangeListener = listener;
    }
}
