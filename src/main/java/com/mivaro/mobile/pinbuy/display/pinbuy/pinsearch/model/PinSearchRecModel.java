/*
 * Recommendation reply from PinSearchRecommendTask: a count and a product list. Each product
 * reports TYPE_RECOMMEND, so it can share one list with search result rows.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model;

import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;

import java.util.List;

/**
* 搜索商品model
*/
public class PinSearchRecModel {
    public int realCount;
    public List<PinSearchRecModel.SearchProdBean> list;

    /**
     * PinCombineTask reads actId, productCode, venderCode, minAmount and origin from each bean.
     * minAmount is sent as the row's amount value.
     */
    public static class SearchProdBean implements IPinSearchModel {
        public String actId;
        public String itemName;
        public String itemDesc;
        public String imgUrl;
        public double price;
        /**
         * Only this bound is sent on to the combine request. maxAmount is not read by the tasks
         * here.
         */
        public int minAmount;
        public int maxAmount;
        public int memberNum;
        public int enrollId;
        public long activityEndTime;
        public long activityStartTime;
        public String productCode;
        public int cateId;
        public double commission;
        public double sort;
        public int auditStatus;
        public String origin;
        public int flag;
        public int categoryId;
        public String venderCode;
        public WhiteBgPicFlagBean whiteBgPicFlag = new WhiteBgPicFlagBean();

        @Override
        public int getType() {
            return IPinSearchModel.TYPE_RECOMMEND;
        }
    }
}
