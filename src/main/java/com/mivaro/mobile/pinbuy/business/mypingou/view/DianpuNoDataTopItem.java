/*
 * Shows the empty state of a collected-shops list as a single view. Each constructor inflates
 * pin_mycollect_nodata into this LinearLayout and then calls initView, which looks up the text
 * views, sets the no-shop message and makes the reload text leave the screen. The hosting
 * BaseActivity is kept because the click handler needs it both to navigate and to finish itself.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.view;

import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

public class DianpuNoDataTopItem extends LinearLayout {
    private BaseActivity baseActivity;
    private TextView tv_desc;
    private TextView tv_reload;

    /**
     * height is applied to the params of the inflated child, not to this LinearLayout, so the
     * caller still decides how this view itself is laid out.
     */
    public DianpuNoDataTopItem(BaseActivity context, int height) {
        super(context);
        baseActivity = context;

        // The row spans the full width and the caller sets the height.
        RecyclerView.LayoutParams layoutParams =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        View mView = View.inflate(baseActivity,
                R.layout.pin_mycollect_nodata, null);
        addView(mView, layoutParams);
        initView();
    }


    public DianpuNoDataTopItem(BaseActivity context, AttributeSet attrs) {
        super(context, attrs);
        baseActivity = context;

        // Unlike the first constructor, the inflated child fills its parent in both directions.
        RecyclerView.LayoutParams layoutParams =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        View mView = View.inflate(baseActivity,
                R.layout.pin_mycollect_nodata, null);
        addView(mView, layoutParams);

        initView();
    }

    public DianpuNoDataTopItem(BaseActivity context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseActivity = context;

        // Same as the constructor above, but it uses LinearLayout params, which match the
        // container the child is added to.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View mView = View.inflate(baseActivity,
                R.layout.pin_mycollect_nodata, null);
        addView(mView, layoutParams);

        initView();
    }
    /**
     * Must run after addView, because findViewById searches the inflated child for tv_desc and
     * tv_reload.
     */
    private void initView() {

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText(R.string.pin_mycollect_no_dianpu);
        tv_reload = (TextView) findViewById(R.id.tv_reload);
        //为跳转页面的Button设置点击事件
        tv_reload.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the exposure and the click statistic are sent with the same codes on each
                // tap, before the activity is left.
                PinStatisticsUtil.snpmExposure("AG11kEaaAa", "qgg", "qgg002", "", "", "");
                PinStatisticsUtil.setSPMClickForNormal("AG11kEaaAa", "qgg", "qgg002");
                baseActivity.toPinGo(baseActivity);
                // Finishing the current activity after toPinGo removes this empty-list screen from
                // the back stack.
                baseActivity.finish();
            }
        });
    }
}
