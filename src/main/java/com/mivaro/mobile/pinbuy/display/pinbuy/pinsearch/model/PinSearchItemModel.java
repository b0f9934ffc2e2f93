/*
 * A search result row listed in PinSearchResultModel.goods. It always reports TYPE_SEARCH_RESULT.
 * PinCombineTask sends its partnumber and vendor, plus the activity ID and origin from its nested
 * fields.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model;

import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;

/**
* 搜索商品model
*/
public class PinSearchItemModel implements  IPinSearchModel{
    /**
     * May be null. PinCombineTask then still gives the row a slot, with an empty activity ID and
     * origin.
     */
    public ExtendFields extenalFileds;
    public String partnumber;
    public String vendor;
    public String catentDesc;
    public String countOfarticle;
    public String totalCount;
    public String realTotalCount;
    public String praiseRate;
    public String commission;
    public String vendorName;
    public WhiteBgPicFlagBean whiteBgPicFlag = new WhiteBgPicFlagBean();

    /**
     * PinCombineTask reads lpg_activeId and lpg_orign from here as the row's activity ID and
     * origin.
     */
    public static class ExtendFields{
        public String lpg_endTime;
        public String lpg_startTime;
        public String lpg_memberNum;
        public String lpg_activeId;
        public String lpg_orign;
    }

    @Override
    public int getType() {
        return IPinSearchModel.TYPE_SEARCH_RESULT;
    }
}
