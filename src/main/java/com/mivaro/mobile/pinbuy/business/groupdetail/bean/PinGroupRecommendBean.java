/*
 * Models a recommendation response as a list of recommendation groups, each tagged with city,
 * result code and scene and carrying its own list of SKU beans.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.bean;

import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PinFourRecommendBean;

import java.util.List;

public class PinGroupRecommendBean {

    public List<GroupRecommendBean> jxGoods;

    public static class GroupRecommendBean {
        public String cityId;// 城市ID
        public String resCode;// 获取数据结果状态码
        public String sceneId;// 场景ID

        public List<PinFourRecommendBean.FourSkusBean> skus;
    }
}
