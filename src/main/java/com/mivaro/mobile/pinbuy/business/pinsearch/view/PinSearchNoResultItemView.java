/*
 * Shows the empty-result row for search. Each of the three constructors inflates the same layout
 * and adds it full width with wrap-content height. It then looks up the inner container, which
 * must happen after the child is added.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.pinbuy.business.R;

public class PinSearchNoResultItemView extends LinearLayout {
    private Context mContext;
    private LinearLayout layoutNoResult;

    public PinSearchNoResultItemView(Context context) {
        super(context);
        this.mContext = context;
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated without a parent and then added with explicit params, so the row always spans
        // the parent width whatever the layout root declares.
        View view = View.inflate(context, R.layout.pin_search_no_result_item, null);
        addView(view, rootParams);
        initView();
    }

    public PinSearchNoResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.pin_search_no_result_item, null);
        addView(view, rootParams);
        initView();
    }

    public PinSearchNoResultItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.pin_search_no_result_item, null);
        addView(view, rootParams);
        initView();
    }

    private void initView() {
        // findViewById searches the child added just before, so this must run after addView in
        // each constructor.
        layoutNoResult = (LinearLayout) findViewById(R.id.layout_pin_search_no_result);

    }
}
