/*
 * Generic row model for a list. An int type picks the floor, an untyped tag holds header or ad
 * data, a typed list holds the items, and realCount carries a count of its own.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.bean;

import java.util.List;

/**
 * 8.8 专场首页列表中的一行：type 为楼层类型，tag 为头部/广告位数据，list 为商品
 */
public class HomeListItem<T> {
    private int type;
    private Object tag;
    private List<T> list;
    /**
     * Stored apart from list, so it need not equal list.size(); the caller sets both.
     */
    private int realCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getRealCount() {
        return realCount;
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }
}
