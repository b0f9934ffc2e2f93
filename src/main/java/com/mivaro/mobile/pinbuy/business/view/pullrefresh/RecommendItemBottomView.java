/*
 * A fixed footer row that inflates the search-list footer layout and always shows its end-of-list
 * state: both side line views, a hint with an icon on its left, and the no-more string. Every
 * constructor inflates the same layout at full width and wrap-content height and then calls
 * initView, so the view looks the same whether it is made in code or from XML.
 */
package com.mivaro.mobile.pinbuy.business.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

public class RecommendItemBottomView extends LinearLayout{
    /**
     * Used here only to inflate the footer layout in the constructors.
     */
    private Context mContext;

    private TextView mHintView;
    private View vLineLeft;
    private View vLineRight;

    public RecommendItemBottomView(Context context) {
        super(context);
        mContext = context;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(mContext, R.layout.pin_search_list_footer_view, null);
        addView(view,params);
        initView();
    }

    public RecommendItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(mContext, R.layout.pin_search_list_footer_view, null);
        addView(view,params);
        initView();
    }

    public RecommendItemBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(mContext, R.layout.pin_search_list_footer_view, null);
        addView(view,params);
        initView();
    }

    /**
     * The three views are looked up inside the inflated child and used at once, so the layout must
     * contain all three ids.
     */
    private void initView() {
        mHintView = (TextView) findViewById(R.id.txt_pin_search_list_footer_notice);
        vLineLeft = findViewById(R.id.v_pin_search_list_footer_line_left);
        vLineRight = findViewById(R.id.v_pin_search_list_footer_line_right);
        vLineLeft.setVisibility(View.VISIBLE);
        vLineRight.setVisibility(View.VISIBLE);
        // setCompoundDrawablePadding takes pixels, so the 20 px gap between icon and text does not
        // scale with screen density; the zeros leave the top, right and bottom drawables empty.
        mHintView.setCompoundDrawablePadding(20);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_search_no_more, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pin_search_footer_no_more);
    }
}
