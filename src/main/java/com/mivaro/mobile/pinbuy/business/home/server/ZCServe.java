/*
 * Binds one function-ad entry, an icon plus a short title, to a row view and decides where a tap
 * on that row leads. The constructor looks up the child views and may recolour the title from the
 * facade config, so it must run before setData, which fills those views. setData loads the image,
 * sets the title and installs a click listener capturing the entry and its position. On click,
 * statistics are recorded and dealUrlJump either hands the parsed URL parameters to
 * BaseModule.pageRouter or opens WebViewActivity with the raw link.
 */
package com.mivaro.mobile.pinbuy.business.home.server;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ZCServe {
    private ImageView icon;
    private TextView name;
    private LinearLayout typeLayout;
    private BaseActivity mActivity;
    private View mView;
    private FacadeConfig facadeConfig;

    public ZCServe(BaseActivity activity, View view, FacadeConfig facadeConfig) {
        mActivity = activity;
        mView = view;
        this.facadeConfig = facadeConfig;
        findView(view);
    }

    private void findView(View convertView) {

        typeLayout = (LinearLayout) convertView.findViewById(R.id.ll_type1);
        icon = (ImageView) convertView.findViewById(R.id.iv_type_1);
        name = (TextView) convertView.findViewById(R.id.tv_type_1);

        // The title colour is replaced only when facade status is 4 and a sysConfig is present; in
        // every other case the colour from the layout stays. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (facadeConfig != null && facadeConfig.data != null) {
            if (facadeConfig.data.getFacadeStatus() == 4) {
                if (facadeConfig.data.getSysConfig() != null)
                    name.setTextColor(Color.parseColor(facadeConfig.data.getSysConfig().getAdsFuncRgb()));
            }
        }
    }

    public void setData(final HomeBean.FuncAdsBean topLogoBean, final int position) {
        String bgUrl = UrlUtil.getImageUrl(topLogoBean.getImgUrl());
        Meteor.with(mActivity).loadImage(bgUrl, icon, R.mipmap.default_node_bg);
        name.setText(TextViewUtil.cutLengthTo4CNChar(topLogoBean.getTitle(), 4));

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both event ids are a base number plus the row position, so position 2 gives
                // click id "871001003" and SPM element "165003".
                StatisticsTools.setClickEvent(Integer.toString(871001001 + position));
                PinStatisticsUtil.setSPMClickForNormal("16", "050", Integer.toString(165001 + position));
                String url = topLogoBean.getTargetUrl();
                dealUrlJump(url);
            }
        });
    }

    /**
     * @param url
     * @说明 处理跳转
     */
    private void dealUrlJump(String url) {
        // A URL is routed natively only when it contains "adTypeCode" and that parameter parsed
        // from it is non-empty; the whole parameter bundle is passed to the router. Otherwise the
        // link opens in the web view. url must not be null, since contains is called on it
        // directly.
        if (url.contains("adTypeCode")) {
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            String adTypeCode = bundle.getString("adTypeCode");
            String adId = bundle.getString("adId");
            if (!TextUtils.isEmpty(adTypeCode)) {
                BaseModule.pageRouter(mActivity, 0, adTypeCode, bundle);
            } else {
                toWebViewActivity(url);
            }
        } else {
            toWebViewActivity(url);
        }
    }

    private void toWebViewActivity(String link) {
        // The link travels to WebViewActivity as the string extra under the key "background".
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("background", link);
        mActivity.startActivity(intent);
    }
}
