/*
 * Header view for an empty collection list. It inflates its layout across the full width and wires
 * a reload link. The link records click and exposure statistics, then calls toPinGo and finishes
 * the activity. The constructors take a BaseActivity instead of a plain Context because the link
 * calls those activity methods.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.view;

import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

public class ProductCollectNoDataTopItem extends LinearLayout {
    private BaseActivity baseActivity;

    private TextView tv_reload;
    private LinearLayout ll_collect_des;

    public ProductCollectNoDataTopItem(BaseActivity context) {
        super(context);
        this.baseActivity = context;
        // The header spans the width and wraps its height.
        LayoutParams laParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(baseActivity, R.layout.pinbuy_collect_nodata_item_top, null), laParams);
        initView();

    }

    /**
     * All three constructors do the same work, so a change to one must be copied to the others.
     */
    public ProductCollectNoDataTopItem(BaseActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.baseActivity = context;
        LayoutParams laParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(baseActivity, R.layout.pinbuy_collect_nodata_item_top, null), laParams);
        initView();
    }

    public ProductCollectNoDataTopItem(BaseActivity context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        this.baseActivity = context;
        LayoutParams laParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(baseActivity, R.layout.pinbuy_collect_nodata_item_top, null), laParams);
        initView();

    }

    private void initView() {
        // Lookups happen after the layout is added, since they search this view's children.
        tv_reload = (TextView) findViewById(R.id.tv_reload);
        ll_collect_des = (LinearLayout)findViewById(R.id.ll_collect_des);

        tv_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PinStatisticsUtil.setSPMClickForNormal("ag10kgAAaA", "qgg"
                        , "qgg001");
                PinStatisticsUtil.snpmExposure("ag10kgAAaA", "qgg"
                        , "qgg001" ,"" ,"" ,"");
                // A null activity skips the navigation, but the statistics above are still
                // recorded.
                if (baseActivity != null){
                    baseActivity.toPinGo(baseActivity);
                    // finish runs after toPinGo, so the current screen closes once the new one has
                    // been requested.
                    baseActivity.finish();
                }
            }
        });


    }
}
