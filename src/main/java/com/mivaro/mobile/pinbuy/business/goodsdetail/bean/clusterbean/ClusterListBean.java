/*
 * One product of a cluster, with its action id, its minimum purchase count and its attribute
 * values.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean;

import java.util.List;

/**
 * 组合商品中的一个商品：编码、活动、起购数量及其规格值（第一个为颜色，第二个为版本）
 */
public class ClusterListBean {
    public String itemCode;
    public String itemName;
    public String actId;
    /**
     * Stays 1 until it is assigned.
     */
    public int minAmount = 1;
    public List<ClusterCharactervalBean> clusterCharactervalList;

    public static class ClusterCharactervalBean {
        public String id;
        public String name;
    }
}
