/*
 * Footer for a paged search list that changes one hint text, two side lines and an optional left
 * icon as the loading layout's state changes. The base class gets its content from
 * createLoadingView, and state changes arrive through onStateChanged, which picks one of the
 * per-state methods. After NO_MORE_DATA has been drawn, a flag keeps the footer in that look and
 * ignores every later state until resetNoMore is called. Callers that start a fresh list must
 * therefore clear the flag before new states can update the footer.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.FooterLoadingLayout;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.pinbuy.R;

/**
 * Description : 上拉加载view
 */
public class PinSearchFooterLoadingView extends FooterLoadingLayout {

    /**提示文案*/
    private TextView mHintView;
    /**左侧横线*/
    private View vLineLeft;
    /**右侧横线*/
    private View vLineRight;

    /**是否显示过已经没有更多*/
    private boolean isNoMore = false;

    public PinSearchFooterLoadingView(Context context) {
        super(context);
    }

    public PinSearchFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so the XML root's layout params are not applied here. The
        // three child views are cached for the per-state methods below.
        LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pin_search_list_footer_view, null);
        mHintView = (TextView) container.findViewById(R.id.txt_pin_search_list_footer_notice);
        vLineLeft = container.findViewById(R.id.v_pin_search_list_footer_line_left);
        vLineRight = container.findViewById(R.id.v_pin_search_list_footer_line_right);
        return container;
    }

    @Override
    public int getContentHeight() {
        // Returns the view's current height, which is 0 until the view has been laid out.
        return this.getHeight();
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // While isNoMore is true, every state is skipped, RESET included, so the no-more look
        // survives later pull gestures.
        if (!isNoMore) {
            switch (curState) {
                case RESET:
                    onReset();
                    break;
                case PULL_TO_REFRESH:
                    onPullToRefresh();
                    break;
                case RELEASE_TO_REFRESH:
                    onReleaseToRefresh();
                    break;
                case REFRESHING:
                    onRefreshing();
                    break;
                case NO_MORE_DATA:
                    onNoMoreData();
                    // Set after drawing so the no-more view is rendered once. Only resetNoMore
                    // clears it.
                    isNoMore = true;
                    break;
            }
        }
    }

    @Override
    protected void onReset() {
        /**重置时*/
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
        // Undoes the icon padding and drawable that onNoMoreData leaves on the TextView. Otherwise
        // they would stay after leaving that state.
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setText(R.string.pin_search_footer_pull_load);
    }

    @Override
    protected void onPrepareReset() {

    }

    @Override
    protected void onPullToRefresh() {
        /**上拉时*/
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pin_search_footer_pull_load);
    }

    @Override
    protected void onReleaseToRefresh() {
        /**松开刷新时*/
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
        /**正在刷新时*/
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pin_search_footer_loading);
    }

    @Override
    protected void onNoMoreData() {
        /**没有更多数据了*/
        vLineLeft.setVisibility(View.VISIBLE);
        vLineRight.setVisibility(View.VISIBLE);
        // Padding between the left icon and the text, in pixels.
        mHintView.setCompoundDrawablePadding(20);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_search_no_more, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pin_search_footer_no_more);
    }

    /**
     * 重置更多标记
     */
    public void resetNoMore() {
        // Clears only the flag. The footer keeps its no-more look until the next state change
        // redraws it.
        isNoMore = false;
    }
}
