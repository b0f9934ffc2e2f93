package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task;

/**
 * The subcode goods check with only the eight goods and activity fields; the member, brand,
 * category, province and size fields go out empty.
 */
public class SubcodeGoodsCheckTask extends com.mivaro.mobile.pinbuy.business.goodsdetail.task.SubcodeGoodsCheckTask {

    public SubcodeGoodsCheckTask(String partnumber, String vandor, String cityCode, String area, String actId,
                                 String subflag, String singleFlag, String indFlag) {
        super(partnumber, vandor, cityCode, area, actId, subflag, singleFlag, indFlag, "", "", "", "", "", "");
    }
}
