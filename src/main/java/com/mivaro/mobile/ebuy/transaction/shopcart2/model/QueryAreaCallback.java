package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import java.util.List;

/**
 * Receives an area query's success flag together with the resulting list of areas.
 */
public interface QueryAreaCallback {
    void onQueryResult(boolean queryResult, List<Cart2Area> areaList);

}
