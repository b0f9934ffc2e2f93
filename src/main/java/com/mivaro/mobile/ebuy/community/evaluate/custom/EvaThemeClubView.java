/*
 * A FrameLayout that shows or hides its grid and loading view together by a status value, and
 * passes a jump URL to its ThemeClubAdapter.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.mivaro.mobile.ebuy.community.evaluate.adapter.ThemeClubAdapter;

/**
 * 评价列表模块 主题论坛View
 */

public class EvaThemeClubView extends FrameLayout {

    private GridView gridView;
    private View loadingView;

    private ThemeClubAdapter adapter;

    public EvaThemeClubView(Context context) {
        super(context);
    }

    public EvaThemeClubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaThemeClubView(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets visibility only when it would change; showView below does the same for VISIBLE.
     */
    private void hideView(View v) {
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    private void showView(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 2 hides both views; any other value shows both, the loading view together with the
     * grid.
     */
    private void setStatus(int status) {
        // 2: no data
        if (status == 2) {
            hideView(loadingView);
            hideView(gridView);
        } else {
            showView(loadingView);
            showView(gridView);
        }
    }

    /**
     * The URL goes straight to the adapter, so the adapter field must be set first.
     */
    public void setTagUrl(String url) {
        adapter.setJumpUrl(url);
    }
}
