/*
 * Wraps a category response as an int status and the top-level category list; nothing here checks
 * or defaults them, so rs can be null.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.bean;

import java.util.List;

/**
 * 品类接口的返回：status 和品类列表 rs
 */
public class ResultCategoryInfoBean {
    private int status;
    private List<CategoryInfoBean> rs;

    public int getStatus() {
        return status;
    }

    public List<CategoryInfoBean> getRs() {
        return rs;
    }
}
