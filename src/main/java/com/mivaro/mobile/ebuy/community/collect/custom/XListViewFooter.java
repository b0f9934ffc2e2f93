/*
 * Footer for the pull-to-refresh list. setState shows either a hint text or a progress bar, bottom
 * margin follows the pull distance, and hide or show collapses or restores the content height.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 加载更多底部
 */
public class XListViewFooter extends LinearLayout {

    /**
     * Footer states passed to setState; any other value shows the same text as STATE_NORMAL.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final View contentView;
    private final View progressBar;
    private final TextView hintView;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent and then given explicit match-parent width, since inflating
        // with a null root drops the layout's own root params.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.eva_xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        // Both views are hidden first, so each state shows exactly one of them.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.cmuty_collect_xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.cmuty_collect_xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and keep the previous margin.
        if (height < 0) {
            return;
        }
        // The cast requires the content view to sit in a LinearLayout within the inflated layout.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    /**
     * 隐藏底部，高度置0
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // A zero height keeps the footer attached to the list but takes no space; show restores
        // wrap-content.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}
