/*
 * Builds the pull-to-refresh header in code: a padded container holding a centred icon and hint
 * text, added with height 0 so it starts collapsed. The owning list or scroll view grows and
 * shrinks the container through setVisiableHeight as the finger moves, and switches the hint with
 * setState. The icon can be a static image or a looping frame animation.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/**
 * 下拉刷新头：可见高度随手势变化，状态 0 下拉刷新、1 松开刷新、2 刷新中。
 */
public class XListViewHeaderWithLion extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    protected final RelativeLayout mContainer;
    protected final ImageView mLoadingView;
    protected final TextView mHintView;
    /**
     * Starts at -1 so the same-state check does not skip the constructor's setState(STATE_NORMAL).
     */
    private int mState = -1;

    public XListViewHeaderWithLion(Context context) {
        this(context, null);
    }

    public XListViewHeaderWithLion(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mContainer = new RelativeLayout(context);
        mContainer.setId(R.id.xlistview_header_slogan1);
        mContainer.setPadding(padding, padding, padding, padding);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        mLoadingView = new ImageView(context);
        mHintView = new TextView(context);
        mHintView.setPadding(padding, 0, 0, 0);
        content.addView(mLoadingView);
        content.addView(mHintView);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContainer.addView(content, clp);
        // An initial height of 0 keeps the header hidden until it is pulled.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        // Repeated calls with the current state, as happen on each drag move, change nothing.
        if (state == mState) {
            return;
        }
        mState = state;
        switch (state) {
            case STATE_READY:
                mHintView.setText(R.string.pin_xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHintView.setText(R.string.pin_xlistview_header_hint_loading);
                break;
            default:
                mHintView.setText(R.string.pin_xlistview_header_hint_normal);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to 0, e.g. a visible height of 20 with a -30 delta gives 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the layout-param height last set here, not a measured height.
        return mContainer.getLayoutParams().height;
    }

    /** 刷新时的动图 */
    public void setLoadingHeadView(int resId) {
        mLoadingView.setImageResource(resId);
    }

    /** 刷新动画：按顺序播放的帧图片（drawable 资源 id），每帧 100 毫秒 */
    public void setAnimation(int[] frames) {
        if (frames == null || frames.length == 0) {
            return;
        }
        // Each frame shows for 100 ms and the sequence loops. This replaces any image set by
        // setLoadingHeadView; a null or empty array leaves the current image.
        AnimationDrawable animation = new AnimationDrawable();
        for (int frame : frames) {
            animation.addFrame(getResources().getDrawable(frame), 100);
        }
        animation.setOneShot(false);
        mLoadingView.setImageDrawable(animation);
        animation.start();
    }
}
