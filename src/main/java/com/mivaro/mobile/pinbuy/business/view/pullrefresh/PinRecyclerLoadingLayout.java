/*
 * Supplies the header for PinRecyclerView, an image whose level is animated in a loop while the
 * list refreshes. Unlike the normal header it has no hint text, and its pull and release hooks
 * leave the view untouched. onRefreshing starts headerAnimator and sets mOnRefreshing.
 * onPrepareReset ends the animation and onReset clears the flag, so the animator and the flag are
 * reset in separate steps.
 */
package com.mivaro.mobile.pinbuy.business.view.pullrefresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.home.view.LevelImageView;

public class PinRecyclerLoadingLayout extends LoadingLayout {
    private LinearLayout mHeaderContainer;
    private LevelImageView mLionHead;
    private ObjectAnimator headerAnimator;    //普通动画
    private boolean mOnRefreshing;

    public PinRecyclerLoadingLayout(Context context) {
        super(context);
        init();
    }

    public PinRecyclerLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds the same looping 750 ms level animation from 1 to 9 as the normal header; it is only
     * started from onRefreshing.
     */
    private void init() {
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mLionHead = (LevelImageView) findViewById(R.id.lion_head);
        mLionHead.setImageResource(R.drawable.pinbuy_pull_to_refresh_anim);
        mLionHead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        headerAnimator = ObjectAnimator.ofInt(mLionHead, "imageLevel", 1, 9);
        headerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        headerAnimator.setRepeatMode(ObjectAnimator.RESTART);
        headerAnimator.setDuration(750);
        onReset();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pinbuy_xlistview_header_with_lion_home, null);
    }

    /**
     * Natural height of the header container from an UNSPECIFIED measure pass, or 60 dp scaled by
     * density when the container is missing, e.g. 120 px at density 2.0.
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
     * Uses the header container's laid-out height, so it is 0 until the first layout pass and 0 if
     * the container id is not found.
     */
    public int getRefreshTrigger(){
        View v = findViewById(R.id.pull_to_refresh_header_content);
        return v!= null ? v.getHeight() : 0;
    }

    @Override
    protected void onPrepareReset() {
        // The animator repeats without end, so this is where the loop stops; end() is skipped when
        // it is not running.
        if (headerAnimator != null && headerAnimator.isRunning()) {
            headerAnimator.end();
        }
        mLionHead.setMaxLevel(1);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        mOnRefreshing = false;
    }

    @Override
    protected void onReleaseToRefresh() {
    }

    @Override
    protected void onPullToRefresh() {
    }

    @Override
    protected void onRefreshing() {
        // The max level is reset to 1 before each start, matching the state onPrepareReset leaves
        // behind.
        if (headerAnimator != null) {
            mLionHead.setMaxLevel(1);
            headerAnimator.start();
        }
        mOnRefreshing = true;
    }

    @Override
    public void onPull(float scale) {
        if (mOnRefreshing) return;
    }
}
