/*
 * One page of pending-review products; the list starts empty rather than null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价商品的一页
 */
public class EvaluateListData {
    public List<WaitEvaProductItemListItem> list = new ArrayList<>();
}
