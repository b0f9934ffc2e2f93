/*
 * Footer row that always shows a fixed "no more" message with an icon on the left, plus the left
 * and right divider lines. Each of the three constructors inflates the same layout and adds it at
 * full width with wrap-content height. Each then calls initView, which sets the hint and lines to
 * visible.
 */
package com.mivaro.mobile.pinbuy.business.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

public class RecommendItemBottomView extends LinearLayout {
    private TextView mHintView;
    private View vLineLeft;
    private View vLineRight;
    private Context mContext;

    public RecommendItemBottomView(Context context) {
        super(context);
        mContext = context;
        //添加线性布局
        addView(View.inflate(context, R.layout.pin_search_list_footer_view, null), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }


    public RecommendItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        addView(View.inflate(context, R.layout.pin_search_list_footer_view, null), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    public RecommendItemBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        addView(View.inflate(context, R.layout.pin_search_list_footer_view, null), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        // These lookups only work after addView, because findViewById searches the view's
        // children.
        mHintView = (TextView) findViewById(R.id.txt_pin_search_list_footer_notice);
        vLineLeft = findViewById(R.id.v_pin_search_list_footer_line_left);
        vLineRight = findViewById(R.id.v_pin_search_list_footer_line_right);
        vLineLeft.setVisibility(VISIBLE);
        vLineRight.setVisibility(VISIBLE);

        // The 20 is raw pixels, not dp, so the gap between icon and text shrinks on denser
        // screens.
        mHintView.setCompoundDrawablePadding(20);
        // The icon goes on the left. The zeros leave the top, right and bottom without drawables.
        mHintView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_search_no_more, 0, 0, 0);
        mHintView.setVisibility(VISIBLE);
        mHintView.setText(R.string.pin_search_footer_no_more);
    }
}
