/*
 * Holds one top-level category: its id, its display name and the list of second-level categories
 * under it. CategoryResult carries a list of these in its body, which gives a two-level category
 * tree.
 */
package com.mivaro.mobile.cshop.cshop.model.category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类实体
 */
public class CategoryFirstEntity implements Serializable {
    private String firstCategoryId;
    private String firstCname;
    /**
     * Starts as an empty list, so getSecondCates returns null only after setSecondCates(null). The
     * getter returns the live list, so adding to it changes this entity.
     */
    private List<CategorySecondEntity> secondCates = new ArrayList<>();

    public List<CategorySecondEntity> getSecondCates() {
        return secondCates;
    }

    public String getFirstCname() {
        return firstCname;
    }

    public void setFirstCname(String firstCname) {
        this.firstCname = firstCname;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setSecondCates(List<CategorySecondEntity> secondCates) {
        this.secondCates = secondCates;
    }

    @Override
    public String toString() {
        return "CategoryFirstEntity{" +
                "firstCname='" + firstCname + '\'' +
                ", firstCategoryId='" + firstCategoryId + '\'' +
                ", secondCates=" + secondCates +
                '}';
    }
}
