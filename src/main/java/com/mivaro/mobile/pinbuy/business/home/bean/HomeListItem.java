/*
 * Wraps one home list row as an int type code plus a list of T, extending BaseBean so it can share
 * a list with the other row beans; nothing links T to the type value.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

import java.util.List;

/**
 * 首页列表中的一行：type 为 HomeAdapter 的 BASE_TYPE_ 之一，list 为该行的数据
 */
public class HomeListItem<T> extends HomeBean.BaseBean {
    private int type;
    private List<T> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
