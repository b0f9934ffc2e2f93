/*
 * Serializable second-level category holding an id and a display name. The fields have no setters,
 * so they are filled only by reflection-based parsing or by deserialisation.
 */
package com.mivaro.mobile.cshop.cshop.model.category;

import java.io.Serializable;

/**
 * 二级分类实体
 */
public class CategorySecondEntity implements Serializable {
    private String secondCategoryId;
    private String secondCname;

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSecondCname() {
        return secondCname;
    }

    @Override
    public String toString() {
        return "CategorySecondEntity{" +
                "secondCname='" + secondCname + '\'' +
                ", secondCategoryId='" + secondCategoryId + '\'' +
                '}';
    }
}
