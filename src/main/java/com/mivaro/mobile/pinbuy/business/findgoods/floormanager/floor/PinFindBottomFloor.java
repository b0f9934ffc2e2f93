/*
 * Bottom slogan floor of the discovery page: bindData shows the category's portal name and makes
 * it tappable. A tap records a statistics click and then opens the category's gotoApp link, either
 * through the in-app page router or in a web view.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.bean.FloorItemBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;

/**
 * 发现频道底部楼层
 *
 */
public class PinFindBottomFloor extends PinFindBaseView {

    TextView mBottomText;

    public PinFindBottomFloor(Context context) {
        super(context);
    }

    public PinFindBottomFloor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinFindBottomFloor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(FloorItemBean bean) {
        if (bean != null) {
            final CategoryInfoBean item = bean.getCategory();
            mBottomText.setText(item.getPortalName());
            mBottomText.setOnClickListener(new OnClickListener() {
                // The click id is 883003000 plus the fragment's first-level position, so position
                // 2 gives "883003002"; mFragment must have been set through setFindGoodsFragment
                // before any tap.
                @Override
                public void onClick(View v) {
                    //底部标语跳转
                    PinStatisticsUtil.setSPMClickForProd("883",
                    		"883003", String.valueOf(883003000+mFragment.getPosition_dir1()), "prd", "");
                    String toUrl = item.getGotoApp();
                    if (!TextUtils.isEmpty(toUrl)) {
                        // A link that carries a non-empty adTypeCode query value goes to the page
                        // router under code 390004 with all its query parameters in the Bundle; a
                        // link that only mentions the text, or any other link, opens in the web
                        // view. An empty link does nothing after the statistics call.
                        if (toUrl.contains("adTypeCode")) {
                            Bundle bundle = UrlUtil.getParamsInBundle(toUrl);
                            if (!TextUtils.isEmpty(bundle.getString("adTypeCode"))) {
                                BaseModule.pageRouter(getContext(), 0, 390004, bundle);
                            } else {
                                ShowSysMgr.toWebViewActivity(getContext(), toUrl);
                            }
                        } else {
                            ShowSysMgr.toWebViewActivity(getContext(), toUrl);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pin_find_floor_bottom;
    }

    @Override
    public void findViews() {
        // Called from the base constructor before bindData, so mBottomText is ready by the time
        // data is bound.
        mBottomText = (TextView) findViewById(R.id.pin_floor_bottom_text);
    }

    @Override
    public void uiMeasure() {

    }

    @Override
    public void onInitFinish() {

    }
}
