/*
 * Groups one named set of goods with the banner entries for its activity area. Both lists start
 * empty, so a body without them yields empty lists rather than null.
 */
package com.mivaro.mobile.cshop.cshop.model.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * body 分类、商品列表
 */
public class GoodsBody implements Serializable {
    private String keyName;
    /**
     * The goods listed under keyName. The getter returns the live list, so changes made through it
     * show up here.
     */
    private List<GoodsEntity> keyValue = new ArrayList<>();
    // 活动区渲染数据
    private List<ActiveAreaEntity> activeArea = new ArrayList<>();

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public List<GoodsEntity> getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(List<GoodsEntity> keyValue) {
        this.keyValue = keyValue;
    }

    public List<ActiveAreaEntity> getActiveArea() {
        return activeArea;
    }

    public void setActiveArea(List<ActiveAreaEntity> activeArea) {
        this.activeArea = activeArea;
    }

    @Override
    public String toString() {
        return "GoodsBody{" +
                "keyName='" + keyName + '\'' +
                ", keyValue=" + keyValue +
                ", activeArea=" + activeArea +
                '}';
    }
}
