/*
 * Orders strings ascending by String.compareTo, but always places the entry "#" after every other
 * string; compare casts both objects to String.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import java.util.Comparator;

/**
 * 字符串升序比较，#排在最后
 */
public class HashLastComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareHashLast((String) o1, (String) o2);
    }

    /***
     * 升序排列 #放尾部
     */
    public int compareHashLast(String str1, String str2) {
        // Two "#" values compare equal.
        if (str1.equals("#")) {
            return str2.equals("#") ? 0 : 1;
        } else if (str2.equals("#")) {
            return -1;
        }
        return (str1.compareTo(str2));
    }
}
