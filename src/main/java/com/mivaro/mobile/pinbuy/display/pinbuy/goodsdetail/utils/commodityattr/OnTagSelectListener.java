package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr;

import java.util.List;

/**
 * Told when a tag of a FlowTagLayout is selected, or when a selected tag is tapped again.
 */
public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

    void onItemCancelSelect(FlowTagLayout parent, List<Integer> selectedList);
}
