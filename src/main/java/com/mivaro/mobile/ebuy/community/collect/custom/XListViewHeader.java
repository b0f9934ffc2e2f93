/*
 * Pull-to-refresh header whose content height is set directly while the user drags. It starts
 * collapsed at height 0. setState switches the hint text and shows the progress bar only while
 * refreshing, and it skips repeated calls with the same state.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 下拉刷新头部，可见高度随手指变化
 */
public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout container;
    private final TextView hintView;
    private final ProgressBar progressBar;
    /**
     * Tracks the last applied state so setState can ignore repeats.
     */
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        this(context, null);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始高度为0，下拉时再撑开
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.eva_xlistview_header, null);
        addView(container, lp);
        // The lookup runs on this layout, which finds the views inside the added container.
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    public void setState(int state) {
        // Repeated calls with the same state leave the text and progress bar untouched, which
        // matters because this can be called on every move event.
        if (state == this.state) {
            return;
        }
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case STATE_READY:
                hintView.setText(R.string.cmuty_collect_xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.cmuty_collect_xlistview_header_hint_loading);
                break;
            default:
                hintView.setText(R.string.cmuty_collect_xlistview_header_hint_normal);
                break;
        }
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to zero: -20 becomes 0, a fully collapsed header.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads back the container height, which is 0 right after construction.
        return container.getLayoutParams().height;
    }

    /**
     * 刷新结束，回到初始状态
     */
    public void onRefreshComplete() {
        setState(STATE_NORMAL);
    }

    /**
     * 下拉距离变化，未在刷新时按距离切换提示
     */
    public void onPullDistanceChanged(int distance) {
        // Only a distance of zero or less resets to normal, and never while refreshing; positive
        // distances do not change the state here.
        if (state != STATE_REFRESHING && distance <= 0) {
            setState(STATE_NORMAL);
        }
    }
}
