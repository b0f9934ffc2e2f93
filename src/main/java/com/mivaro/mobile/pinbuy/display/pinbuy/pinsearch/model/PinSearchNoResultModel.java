/*
 * Placeholder row for an empty search. Its type starts as TYPE_NO_SEARCH_RESULT, but setType can
 * change it.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model;

/**无返回结果的显示
 */
public class PinSearchNoResultModel implements IPinSearchModel {
    private int type = IPinSearchModel.TYPE_NO_SEARCH_RESULT;

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
