/*
 * A total count plus one page of order groups; the group list starts empty rather than null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价的推手服务：总数和按订单分组的一页
 */
public class SetterEvaluateData {
    public int count;
    public List<SetterEvaluateGroup> groupList = new ArrayList<>();
}
