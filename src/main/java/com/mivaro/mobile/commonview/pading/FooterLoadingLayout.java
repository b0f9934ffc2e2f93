/*
 * Footer bar for pull-up loading: a small progress spinner next to a hint text, centred in a
 * horizontal row. LoadingLayout's constructor calls createLoadingView to build the row and later
 * sends each state change to one of the on* hooks here. Each hook switches the spinner and the
 * hint string, and only onRefreshing shows the spinner.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.R;

/**
 * 上拉加载的底部：进度与提示文字
 */
public class FooterLoadingLayout extends LoadingLayout {

    /**
     * Both views are assigned inside createLoadingView, which runs from the superclass constructor
     * before this class's field initializers; giving these fields an initializer would reset them
     * to null after that call.
     */
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the screen density, for example 36 px at density 3.0; the
        // hint later gets half of it as its gap from the spinner.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        container.setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden until onRefreshing; GONE also removes its width, so the hint alone stays centred.
        mProgressBar.setVisibility(View.GONE);
        container.addView(mProgressBar);
        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintView.setPadding(padding / 2, 0, 0, 0);
        mHintView.setText(R.string.cpt_pull_load_hint);
        container.addView(mHintView);
        return container;
    }

    @Override
    public int getContentHeight() {
        // The current laid-out height, which is 0 before the first layout; PullBaseView then
        // measures the footer itself to learn its height.
        return getHeight();
    }

    @Override
    protected void onReset() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText(R.string.cpt_pull_load_hint);
    }

    @Override
    protected void onPullToRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText(R.string.cpt_pull_load_hint);
    }

    @Override
    protected void onReleaseToRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText(R.string.cpt_pull_load_release);
    }

    @Override
    protected void onRefreshing() {
        // Also reached for the LOADING state, since LoadingLayout routes both REFRESHING and
        // LOADING to this hook.
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.cpt_pull_load_loading);
    }

    @Override
    protected void onNoMoreData() {
        // PullBaseView keeps this state during later pulls and after loading completes, so this
        // text stays until the state is set again.
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText(R.string.cpt_pull_load_no_more);
    }
}
