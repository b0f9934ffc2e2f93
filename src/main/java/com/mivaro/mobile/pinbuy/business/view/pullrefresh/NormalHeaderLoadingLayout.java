/*
 * Shows a pull-to-refresh header whose image level is animated in a loop while refreshing and
 * whose hint text follows the pull state. The base LoadingLayout calls onPullToRefresh,
 * onReleaseToRefresh, onRefreshing and onReset as the state changes. Those hooks set the hint and
 * call start or stop, which share headerAnimator and the mOnRefreshing flag. init wires up the
 * views and the animator and then runs onReset, so the header first appears idle.
 */
package com.mivaro.mobile.pinbuy.business.view.pullrefresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.home.view.LevelImageView;

public class NormalHeaderLoadingLayout extends LoadingLayout {

    private LinearLayout mHeaderContainer;

    private TextView mHintTextView;

    private LevelImageView mLionHeader;

    private ObjectAnimator headerAnimator;    //普通动画

    /** Whether it is refreshing now */
    private boolean mOnRefreshing;

    public NormalHeaderLoadingLayout(Context context) {
        super(context);
        init();
    }

    public NormalHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after the superclass constructor and uses mLionHeader at once, and mHintTextView
     * through onReset, so the layout from createLoadingView must already be in this view's tree
     * when init runs.
     */
    private void init() {
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mLionHeader = (LevelImageView) findViewById(R.id.pin_img_normal_loading_header);
        mHintTextView = (TextView) findViewById(R.id.pin_txt_normal_loading_header);
        mLionHeader.setImageResource(R.drawable.pinbuy_pull_to_refresh_anim);
        mLionHeader.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Drives setImageLevel from 1 to 9 over 750 ms and restarts from 1 without end, so it
        // keeps going until stop ends it.
        headerAnimator = ObjectAnimator.ofInt(mLionHeader, "imageLevel", 1, 9);
        headerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        headerAnimator.setRepeatMode(ObjectAnimator.RESTART);
        headerAnimator.setDuration(750);
        onReset();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.pin_layout_normal_loading_header, null);
        return view;
    }

    /**
     * Passing 0 for both measure specs means UNSPECIFIED with no size, so the container reports
     * its natural height; without the container the height falls back to 60 dp, e.g. 180 px at
     * density 3.0.
     */
    @Override
    public int getContentHeight() {
        if (mHeaderContainer != null) {
            mHeaderContainer.measure(0, 0);
            return mHeaderContainer.getMeasuredHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    /**
     * The owning view can use this as its refresh threshold; it is the laid-out height of
     * ll_content, which is 0 before the first layout pass or when that view is absent.
     */
    public int getRefreshTrigger(){
        View v = findViewById(R.id.ll_content);
        return v!= null ? v.getHeight() : 0;
    }

    @Override
    protected void onPrepareReset() {
        mLionHeader.clearAnimation();
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        stop();
        mLionHeader.setMaxLevel(1);
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
        mOnRefreshing = false;
    }

    @Override
    protected void onReleaseToRefresh() {
        mLionHeader.setMaxLevel(1);
        mHintTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    protected void onPullToRefresh() {
        stop();
        mLionHeader.setMaxLevel(1);
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    protected void onRefreshing() {
        // start resets the max level to 1 before starting, so each refresh starts the animation
        // from the same state.
        start();
        mHintTextView.setText(R.string.cpt_ptr_header_hint_loading);
        // The flag is set here and cleared only in onReset, so onPull returns early for the whole
        // refresh.
        mOnRefreshing = true;
    }

    private void start(){
        if (headerAnimator != null) {
            mLionHeader.setMaxLevel(1);
            headerAnimator.start();
        }
    }

    /**
     * end() is called only on a running animator, but the max level goes back to 1 in every case,
     * so repeated calls leave the same state.
     */
    private void stop(){
        if (headerAnimator != null && headerAnimator.isRunning()) {
            headerAnimator.end();
        }
        mLionHeader.setMaxLevel(1);
    }

    @Override
    public void onPull(float scale) {
        if (mOnRefreshing) return;
    }

    /**
     * Does nothing if the header container was not found during init.
     */
    public void setHeaderContainerBgColor(int color) {
        if (mHeaderContainer != null) {
            mHeaderContainer.setBackgroundColor(color);
        }
    }
}
