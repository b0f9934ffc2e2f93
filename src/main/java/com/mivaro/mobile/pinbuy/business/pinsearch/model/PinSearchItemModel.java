/*
 * Holds one search result product as bound by PinSearchDoubleHolder and PinSearchSingelHolder,
 * with a row type read through getType and grouped extension values in ExtendFields.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.IPinSearchModel;
import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;

/**
 * Class Note: 商品信息数据
 */
public class PinSearchItemModel implements IPinSearchModel {
    /**
     * Starts at 0 and changes only through setType; getType returns it for IPinSearchModel.
     */
    private int type;
    /**
     * Has no default object, so it stays null until assigned.
     */
    public ExtendFields extenalFileds;
    //接口数据
    public String commission;
    public String catentDesc;
    public boolean isBigPic;
    public String partnumber;
    public String praiseRate;
    public String realTotalCount;

    public String supplierCode;
    public String vendor;
    public String vendorName;
    public String totalCount;
    public String countOfarticle;
    public WhiteBgPicFlagBean whiteBgPicFlag;/* 白底图标签 */

    public PinSearchItemModel(){
        // Created up front so a new model never starts with a null flag; the field is public and
        // can still be replaced.
        whiteBgPicFlag = new WhiteBgPicFlagBean();
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type= type;
    }

    /**
     * 扩展字段
     */
    public static class ExtendFields{
        public String lpgId;//团购ID
        public String lpg_endTime;
        public String lpg_memberNum;
        public String lpg_orign;
        public String lpg_startTime;
        public String lpg_activeId;
    }
}
