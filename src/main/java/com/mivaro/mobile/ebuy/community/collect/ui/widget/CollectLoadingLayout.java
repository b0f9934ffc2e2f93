/*
 * Footer for the pull list showing a progress bar and one text line whose text follows the pull
 * state. createLoadingView builds the view and keeps the two child references that every state
 * callback uses, so it must run before any callback. Only onNoMoreData hides the progress bar;
 * every other state shows it again.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.FooterLoadingLayout;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.community.R;

public class CollectLoadingLayout extends FooterLoadingLayout {
    private ProgressBar progressBar;
    private TextView loadingText;

    public CollectLoadingLayout(Context context) {
        super(context);
    }

    public CollectLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated against this view for layout parameters but not attached; the returned view
        // goes to the superclass.
        final View view = LayoutInflater.from(context).inflate(
                R.layout.layout_collect_loading, this, false);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_layout_collect_loading);
        loadingText = (TextView) view.findViewById(R.id.tv_layout_collect_loading);
        return view;
    }

    @Override public int getContentHeight() {
        // The content height reported is the layout's full current height.
        return getHeight();
    }

    @Override protected void onNoMoreData() {
        progressBar.setVisibility(GONE);
        loadingText.setText(R.string.cmuty_collect_good_load_no_more_data);
    }

    /**
     * Leaves the bar and text untouched; onReset restores them.
     */
    @Override protected void onPrepareReset() {
        // Do nothing.
    }

    @Override protected void onPullToRefresh() {
        progressBar.setVisibility(VISIBLE);
        loadingText.setText(R.string.cmuty_collect_good_pullto_loading_more);
    }

    @Override protected void onRefreshing() {
        progressBar.setVisibility(VISIBLE);
        loadingText.setText(R.string.cmuty_collect_good_loading_more);
    }

    @Override protected void onReleaseToRefresh() {
        progressBar.setVisibility(VISIBLE);
        loadingText.setText(R.string.cmuty_collect_good_release_loading_more);
    }

    @Override protected void onReset() {
        progressBar.setVisibility(VISIBLE);
        loadingText.setText(R.string.cmuty_collect_good_loading_more);
    }

    @Override protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // Adds nothing to the base behaviour.
        super.onStateChanged(curState, oldState);
    }
}
