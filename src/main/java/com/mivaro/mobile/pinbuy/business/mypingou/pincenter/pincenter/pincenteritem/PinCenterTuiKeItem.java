/*
 * Provides the promoter entry row in the personal center list. It inflates pin_center_tuike, and a
 * tap on the row logs a click statistic and opens a fixed promoter page through the page router.
 * setData shows or hides the row according to the user's promoter grade. The click target does not
 * depend on any bean.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean.PinCenterBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;

/**
 * 拼购父列表，推客items
 */
public class PinCenterTuiKeItem extends LinearLayout {
    private BaseActivity baseActivity;

    private RoundImageView pin_cen_tuike;

    private RelativeLayout pin_my_cen_tuike_layout;


    /**
     * Inflates the layout without a parent and adds it with full width and wrapped height.
     * initView must follow addView so its lookups find the children. The other constructors repeat
     * these steps.
     */
    public PinCenterTuiKeItem(BaseActivity baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this.baseActivity, R.layout.pin_center_tuike, null);
        addView(view, linearParams);
        initView();
    }


    public PinCenterTuiKeItem(BaseActivity baseActivity, AttributeSet attrs, int defStyle) {
        super(baseActivity, attrs, defStyle);
        this.baseActivity = baseActivity;
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this.baseActivity, R.layout.pin_center_tuike, null);
        addView(view, linearParams);
        initView();
    }

    public PinCenterTuiKeItem(BaseActivity baseActivity, AttributeSet attrs) {
        super(baseActivity, attrs);
        this.baseActivity = baseActivity;
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(baseActivity, R.layout.pin_center_tuike, null);
        addView(view, linearParams);
        initView();
    }


    private void initView() {
        pin_cen_tuike = (RoundImageView) findViewById(R.id.pin_cen_tuike);
        pin_my_cen_tuike_layout = (RelativeLayout) findViewById(R.id.pin_my_cen_tuike_layout);

        // Every tap goes to the same fixed address, logged under the header block's page code with
        // item code 003007.
        pin_my_cen_tuike_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa", "003", "003007");
                ShowSysMgr.toWebWithJudegePageRouter(baseActivity, "http://c.m.shop.example/mytuike.html");

            }
        });

    }

    /**
     * The row is shown only when gradeCode parses above 1: "2" shows it, while "1" or "0" hides
     * it. When the bean, its promoter data or the grade code is missing, the row keeps its current
     * visibility.
     */
    public void setData(PinCenterBean bean) {
        //设置推客显示；
        if (bean != null && bean.tuiKeBean != null && bean.tuiKeBean.data != null && !TextUtils.isEmpty(bean.tuiKeBean.data.gradeCode)) {
            if (Integer.parseInt(bean.tuiKeBean.data.gradeCode) > 1) {
                pin_my_cen_tuike_layout.setVisibility(VISIBLE);
            } else {
                pin_my_cen_tuike_layout.setVisibility(GONE);
            }
        }
    }

}
