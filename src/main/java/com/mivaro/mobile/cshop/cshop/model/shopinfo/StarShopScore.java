/*
 * Holds a shop's star score and data flag as strings, as parsed, with read-only getters and no
 * conversion.
 */
package com.mivaro.mobile.cshop.cshop.model.shopinfo;

import java.io.Serializable;

/**
 * 店铺星级：star 为星级分值，"-" 表示暂无评分
 */
public class StarShopScore implements Serializable {

    private String dataFlag;
    private String star;

    public String getDataFlag() {
        return dataFlag;
    }

    public String getStar() {
        return star;
    }
}
