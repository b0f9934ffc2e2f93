/*
 * Builds the list footer that tells the user there are no more items. Each of the three
 * constructors does the same work: it inflates the footer layout, adds it at full width and
 * content height, and then calls initView. initView shows both side lines and fills the hint text
 * with a leading icon and the "no more" string.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

public class SuperValueItemBottomView extends LinearLayout {
    private Context mContext;
    private TextView mHintView;
    private View vLineLeft;
    private View vLineRight;

    public SuperValueItemBottomView(Context context) {
        super(context);
        mContext = context;
        LayoutParams layoutParams;
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The layout is inflated with a null root, so its own root layout params are dropped and
        // this MATCH_PARENT by WRAP_CONTENT pair applies instead.
        addView(inflate(context, R.layout.pin_super_value_list_footer_view, null), layoutParams);
        initView();
    }

    public SuperValueItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutParams layoutParams;
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(inflate(context, R.layout.pin_super_value_list_footer_view, null), layoutParams);
        initView();
    }

    public SuperValueItemBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutParams layoutParams;
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(inflate(context, R.layout.pin_super_value_list_footer_view, null), layoutParams);
        initView();
    }

    /**
     * This must run after addView, because findViewById only searches children that are already
     * attached. Called earlier, the lookups would return null and the setVisibility calls would
     * throw.
     */
    private void initView() {
        mHintView = (TextView) findViewById(R.id.txt_pin_search_list_footer_notice);
        vLineLeft = findViewById(R.id.v_pin_search_list_footer_line_left);
        vLineRight = findViewById(R.id.v_pin_search_list_footer_line_right);
        vLineLeft.setVisibility(VISIBLE);
        vLineRight.setVisibility(VISIBLE);
        // The padding between the icon and the text is given in pixels, not dp.
        mHintView.setCompoundDrawablePadding(20);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_search_no_more, 0, 0, 0);
        mHintView.setVisibility(VISIBLE);
        mHintView.setText(R.string.pin_search_footer_no_more);
    }
}
