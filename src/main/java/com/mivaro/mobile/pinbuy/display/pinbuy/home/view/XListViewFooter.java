/*
 * Builds the load-more footer in code: a small progress bar and a hint text, centred inside a
 * padded inner layout. setState picks the hint and shows the spinner only while loading. show and
 * hide restore or collapse the inner layout's height, so a hidden footer takes no space.
 * setBottomMargin sets that inner layout's bottom margin.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/**
 * 列表底部的加载更多：状态 0 普通、1 松开加载、2 加载中、3 没有更多、4 加载失败。
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_ERROR = 4;

    private final LinearLayout mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;
    /**
     * Holds the last value passed to setState, including values with no matching case.
     */
    private int mState = STATE_NORMAL;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mContentView = new LinearLayout(context);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        mHintView = new TextView(context);
        mHintView.setPadding(padding, 0, 0, 0);
        mContentView.addView(mProgressBar);
        mContentView.addView(mHintView);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs last because setState uses the progress bar and hint view created above.
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        mState = state;
        // The spinner shows only in STATE_LOADING.
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        switch (state) {
            case STATE_READY:
                mHintView.setText(R.string.pin_xlistview_footer_hint_ready);
                break;
            case STATE_LOADING:
                mHintView.setText(R.string.pin_xlistview_footer_hint_loading);
                break;
            case STATE_NO_MORE:
                mHintView.setText(R.string.pin_xlistview_footer_hint_no_more);
                break;
            case STATE_ERROR:
                mHintView.setText(R.string.pin_xlistview_footer_hint_error);
                break;
            // Any unknown state shows the normal hint.
            default:
                mHintView.setText(R.string.pin_xlistview_footer_hint_normal);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    /** 滚到底部开始加载 */
    public void onloading() {
        // show runs first, so a footer hidden by hide reappears before it enters loading.
        show();
        setState(STATE_LOADING);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored rather than clamped.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Height 0 together with GONE keeps the footer from taking space; show restores the
        // wrap-content height.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
