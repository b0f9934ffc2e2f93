/*
 * Common contract for address levels: a level type (one of the five constants, from province 1 to
 * store 5), a code and a name.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

public interface Cart2Area {

    int TYPE_PROVINCE = 1;

    int TYPE_CITY = 2;

    int TYPE_DISTRICT = 3;

    int TYPE_TOWN = 4;

    int TYPE_STORE = 5;

    int getType();

    String getCode();

    String getName();



}
