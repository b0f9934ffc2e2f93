package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

class GoodsDetailActivity$4 implements Banner.OnBannerItemClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailActivity$4(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A missing bean or empty ad list ignores the tap. Only positions 0 to 4 are tracked, giving
     * click codes 871101010 to 871101014; every tapped ad opens its URL.
     */
    public void onItemClick(int position) {
        if (this.activity.mgoodsDetailBean != null && this.activity.mgoodsDetailBean.ads.size() > 0) {
            if (position < 5) {
                String clickCode = Integer.toString(871101010 + position);
                StatisticsTools.setClickEvent(clickCode);
                PinStatisticsUtil.setSPMClickForNormal("872", "20", clickCode);
            }

            String targetUrl = this.activity.mgoodsDetailBean.ads.get(position).getTargetUrl();
            ShowSysMgr.toWebWithJudegePageRouter(this.activity, targetUrl);
        }

    }
}
