/*
 * Holds a page name and a number in two public mutable fields.
 */
package com.mivaro.mobile.pinbuy.host.statistics;

public class Page {

    public String name;
    public int num;
}
