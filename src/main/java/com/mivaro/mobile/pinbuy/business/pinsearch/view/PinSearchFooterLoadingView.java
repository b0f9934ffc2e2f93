/*
 * Footer for a paged list: it inflates a hint text flanked by two divider lines and restyles them
 * for each loading state. onStateChanged sends each state to its handler, but after NO_MORE_DATA
 * it sets isNoMore and then ignores every later state until resetNoMore is called. The reset,
 * pull, release and refreshing handlers hide both lines, drop any drawable and set a prompt
 * string. The no-more handler shows both lines and a left icon beside the no-more text.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.FooterLoadingLayout;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.pinbuy.business.R;

public class PinSearchFooterLoadingView extends FooterLoadingLayout {
    private TextView mHintView;
    private View vLineLeft;
    private View vLineRight;
    /**
     * Set by NO_MORE_DATA; while true, onStateChanged does nothing, so the no-more message stays
     * on screen whatever state the base class reports.
     */
    private boolean isNoMore = false;

    public PinSearchFooterLoadingView(Context context) {
        super(context);
    }

    public PinSearchFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated without a parent, so the root's layout attributes are not applied at inflation;
        // the three child views are cached here because every state handler writes to them.
        LinearLayout container =(LinearLayout) LayoutInflater.from(context).inflate(R.layout.pin_search_list_footer_view, null);
        mHintView = (TextView)container.findViewById(R.id.txt_pin_search_list_footer_notice);
        vLineLeft = container.findViewById(R.id.v_pin_search_list_footer_line_left);
        vLineRight = container.findViewById(R.id.v_pin_search_list_footer_line_right);
        return container;
    }
    @Override
    public int getContentHeight() {

        // Reports this view's current laid-out height rather than a fixed value.
        return getHeight();
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // The gate sits outside the switch, so even RESET is swallowed once the no-more state has
        // been reached.
        if(!isNoMore) {
            switch (curState) {
                case RESET:
                    onReset();
                    break;
                case RELEASE_TO_REFRESH:
                    onReleaseToRefresh();
                    break;
                case PULL_TO_REFRESH:
                    onPullToRefresh();
                    break;
                case REFRESHING:
                    onRefreshing();
                    break;
                case NO_MORE_DATA:
                    onNoMoreData();
                    // Set after onNoMoreData has drawn the message, so that message is the last
                    // thing shown until resetNoMore is called.
                    isNoMore = true;
                    break;
            }
        }
    }
    @Override
    protected void onPrepareReset() {
    }
    @Override
    protected void onReset() {
        // Unlike the other handlers, reset does not force the hint visible; it keeps whatever
        // visibility it already had.
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setText(R.string.pin_search_footer_pull_load);
    }
    @Override
    protected void onPullToRefresh() {
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pin_search_footer_pull_load);

    }
    @Override
    protected void onReleaseToRefresh() {
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pin_search_footer_release_to_load);

    }
    @Override
    protected void onRefreshing() {
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pin_search_footer_loading);
    }
    @Override
    protected void onNoMoreData() {
        vLineLeft.setVisibility(View.VISIBLE);
        vLineRight.setVisibility(View.VISIBLE);
        // The padding is in pixels and only matters here, where a left drawable sits beside the
        // text.
        mHintView.setCompoundDrawablePadding(20);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_search_no_more, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pin_search_footer_no_more);
    }
    public void resetNoMore() {
        // Only clears the flag and does not redraw, so the no-more text stays until the next state
        // change arrives.
        isNoMore = false;
    }
}
