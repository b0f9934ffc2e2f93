/*
 * Recommendation response split into three lists of scenes, each scene carrying its own status
 * code and a list of recommended SKUs. Every value is kept as a string exactly as received,
 * including prices and member counts.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean;

import java.util.List;

/**
 * 商品详情页的推荐：本店商品、热销榜、猜你喜欢，每类一个场景，场景里是推荐的商品。
 */
public class PinFourRecommendBean {

    public List<FourGoodsBean> shopGoods;
    public List<FourGoodsBean> rankingGoods;
    public List<FourGoodsBean> favoriteGoods;

    public static class FourGoodsBean {
        public String cityId;// 城市ID
        public String resCode;// 获取数据结果状态码
        public String sceneId;// 场景ID

        public List<FourSkusBean> skus;
    }

    public static class FourSkusBean {
        public String sugGoodsCode;// 商品编码
        public String sugGoodsName;// 商品名称
        public String vendorId;// 商家编码
        public String supplierCode;// 供应商编码
        public String activeId;// 拼购活动ID
        public String actType;// 活动类型
        public String orign;// 来源
        public String pgPrice;// 拼购价
        public String memberNum;// 成团人数
        public String handwork;// 推荐埋点参数
    }
}
