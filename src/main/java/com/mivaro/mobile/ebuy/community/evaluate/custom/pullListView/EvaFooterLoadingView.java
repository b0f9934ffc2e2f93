/*
 * Supplies the footer for the evaluation pull list: a notice text flanked by two divider lines.
 * The inherited loading layout calls createLoadingView to obtain the content and calls
 * onStateChanged on each transition. onStateChanged maps each state to a handler that sets the
 * lines' visibility, the drawable and the text. Once the no-more-data state has been shown, the
 * footer freezes in that look.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.FooterLoadingLayout;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.community.R;

public class EvaFooterLoadingView extends FooterLoadingLayout {

    /**
     * These views are assigned in createLoadingView, and every state handler dereferences them.
     */
    private TextView noticeText;
    private View leftLine,rightLine;
    /**
     * Becomes true the first time NO_MORE_DATA is handled and is never cleared in this class.
     */
    private boolean hasShownNoMore;

    public EvaFooterLoadingView(Context context) {
        super(context);
        hasShownNoMore=false;
    }

    public EvaFooterLoadingView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected View createLoadingView(final Context context, final AttributeSet attrs) {
        // The layout is inflated without a parent, and the returned view is handed to the
        // superclass to place.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.eva_list_footer_view,null);
        noticeText = (TextView) linearLayout.findViewById(R.id.txt_eva_list_footer_notice);
        leftLine = linearLayout.findViewById(R.id.v_eva_list_footer_line_left);
        rightLine = linearLayout.findViewById(R.id.v_eva_list_footer_line_right);
        return linearLayout;
    }

    @Override
    public int getContentHeight() {
        // This is the current laid-out height, so it is 0 before the first layout pass.
        return getHeight();
    }

    @Override
    protected void onNoMoreData() {
        // Only the end-of-list look shows the side lines and the icon, spaced 20 px from the text.
        // Each of the three loading handlers hides the lines and removes the icon and padding
        // again.
        leftLine.setVisibility(View.VISIBLE);
        rightLine.setVisibility(View.VISIBLE);
        noticeText.setCompoundDrawablePadding(20);
        noticeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eva_no_more, 0, 0, 0);
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(R.string.cmuty_eva_hwg_last_txt);
    }

    @Override
    protected void onPrepareReset() {

    }

    @Override
    protected void onPullToRefresh() {
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        noticeText.setCompoundDrawablePadding(0);
        noticeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(R.string.cmuty_eva_footer_pull_load);
    }

    @Override
    protected void onRefreshing() {
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        noticeText.setCompoundDrawablePadding(0);
        noticeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(R.string.cmuty_eva_footer_loading);
    }

    @Override
    protected void onReleaseToRefresh() {
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        noticeText.setCompoundDrawablePadding(0);
        noticeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(R.string.cmuty_eva_footer_release_to_load);
    }

    @Override
    protected void onReset() {
        // This leaves the drawable and padding as they are and only restores the lines and the
        // default pull hint.
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        noticeText.setText(R.string.cmuty_eva_footer_pull_load);
    }

    @Override
    protected void onStateChanged(final ILoadingLayout.State curState, final ILoadingLayout.State oldState) {
        // After the end-of-list notice, every later state, including RESET, is ignored, so the
        // notice stays in place for the life of this footer.
        if (hasShownNoMore) { // 最后一页
            return;
        }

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
                hasShownNoMore = true;
                break;
            default:
                break;
        }
    }
}
