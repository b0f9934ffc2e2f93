/*
 * Tags each row of the search list as a search result, a recommendation, or a no-result
 * placeholder.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model;

public interface IPinSearchModel {
    int TYPE_SEARCH_RESULT = 1;
    int TYPE_RECOMMEND = 2;
    int TYPE_NO_SEARCH_RESULT = 3;

    int getType();
}
