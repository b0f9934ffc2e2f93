/*
 * Pull-to-refresh header that shows a lion-head image and animates it only while a refresh is
 * running. The base LoadingLayout inflates the header through createLoadingView, and init then
 * looks up its views, so init expects that header to be in place once super returns. onRefreshing
 * starts a looping level animation and sets a flag; onPrepareReset stops the animation, and
 * onReset clears the flag.
 */
package com.mivaro.mobile.pinbuy.business.recommend.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.home.view.LevelImageView;

public class PinRecyclerLoadingLayout extends LoadingLayout {
    private LevelImageView mLionHead;
    private ObjectAnimator headerAnimator;
    private LinearLayout mHeaderContainer;
    /**
     * Set true in onRefreshing and false in onReset; onPull returns early while it is true.
     */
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
     * 初始化视图
     */
    private void init() {
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mLionHead = (LevelImageView) findViewById(R.id.lion_head);
        mLionHead.setImageResource(R.drawable.pinbuy_pull_to_refresh_anim);
        mLionHead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Drives setImageLevel from 1 to 9, and with RESTART and INFINITE repeat it loops through
        // levels 1 to 9 every 750 ms until ended.
        headerAnimator = ObjectAnimator.ofInt(mLionHead, "imageLevel", new int[]{1, 9});
        headerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        headerAnimator.setRepeatMode(ValueAnimator.RESTART);
        headerAnimator.setDuration(750);
        // Starts in the non-refreshing state.
        onReset();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // 实例化头部布局
        return LayoutInflater.from(context).inflate(R.layout.pinbuy_xlistview_header_with_lion_home, null);
    }

    @Override
    public int getContentHeight() {
        if (mHeaderContainer != null) {
            //主动测量
            mHeaderContainer.measure(0, 0);
            return mHeaderContainer.getMeasuredHeight();
        }
        // Fallback of 60dp in pixels; at density 3.0 this is 180.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the laid-out height, so it is 0 before the header's first layout or if the header is
     * absent.
     */
    public int getRefreshTrigger() {
        int height;
        final View header = findViewById(R.id.pull_to_refresh_header_content);
        if (header != null) {
            height = header.getHeight();
        } else {
            height = 0;
        }
        return height;
    }
    @Override
    protected void onPrepareReset() {
        // end() is called only while the animator runs, and it jumps the animation to its final
        // value before the max level is set.
        if (headerAnimator != null && headerAnimator.isRunning()) {
            headerAnimator.end();
        }
        mLionHead.setMaxLevel(1);
    }

    @Override
    protected void onPullToRefresh() {
    }

    @Override
    protected void onReleaseToRefresh() {

    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onRefreshing() {
        if (headerAnimator != null) {
            // Applied before start, so each refresh begins from the same max level.
            mLionHead.setMaxLevel(1);
            headerAnimator.start();
        }
        mOnRefreshing = true;
    }

    @Override
    protected void onReset() {
        mOnRefreshing = false;
    }

    @Override
    public void onPull(float scaleOfLayout) {
        if (mOnRefreshing) {
            return;
        }
    }
}
