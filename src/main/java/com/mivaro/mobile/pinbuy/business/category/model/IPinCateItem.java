/*
 * Lets category list entries of different kinds report a type code.
 */
package com.mivaro.mobile.pinbuy.business.category.model;

public interface IPinCateItem {
    int getType();
}
