package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class GoodsBasicInfoBean {
    public DetailBasicBean detail;
    public PollGroupBasicBean pollGroup;
    public GroupBasicBean group;
    public List<PinGoodsDetailRecommendBean> relActs;

    /**
     * A long, unlike the text startTime and endTime in detail.data.
     */
    public long currentTimeMillis;

    public ActRecordBean actRecord;
}
