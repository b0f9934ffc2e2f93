package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model;

/**无返回结果的显示
 */
public class PinSearchNoResultModel implements IPinSearchModel {
    @Override
    public int getType() {
        return IPinSearchModel.TYPE_NO_SEARCH_RESULT;
    }
}
