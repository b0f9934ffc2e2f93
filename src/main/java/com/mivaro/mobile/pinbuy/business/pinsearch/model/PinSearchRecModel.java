/*
 * Carries a list of recommended products plus realCount, where each SearchProdBean holds one
 * product's prices, amounts, codes, activity times and a row type.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.IPinSearchModel;
import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;

import java.util.List;

public class PinSearchRecModel {

    /**
     * Has no default value, so it stays null until assigned.
     */
    public List<SearchProdBean> list;
    public int realCount;

    public static class SearchProdBean implements IPinSearchModel{
        /**
         * Public and also set through setType; getType returns it for IPinSearchModel, and it is 0
         * until set.
         */
        public int type;
        public WhiteBgPicFlagBean whiteBgPicFlag;/* 白底图标签 */
        public SearchProdBean(){
            // Gives each new product a flag object rather than null; the field is public and can
            // still be reassigned.
            whiteBgPicFlag = new WhiteBgPicFlagBean();
        }
        public double sort;
        public double commission;
        public int categoryId;
        public int minAmount;
        public String imgUrl;
        public long activityEndTime;
        public String productCode;
        public long activityStartTime;
        public int memberNum;
        public int maxAmount;
        public String venderCode;
        public String supplierCode;
        public String actId;    //活动ID
        public double price;
        public int cateId;
        public int auditStatus;
        public String origin;

        public int flag;
        public String itemName;
        public String itemDesc;
        public int enrollId;

        @Override
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type= type;
        }
    }
}
