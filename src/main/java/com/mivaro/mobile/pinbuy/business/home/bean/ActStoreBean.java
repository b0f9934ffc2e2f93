/*
 * Holds a response code and a list of per-activity stock counts: total, locked and remaining.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

import java.util.List;

public class ActStoreBean {

    public String code;
    public List<ActStoreInfo> data;

    public class ActStoreInfo {

        public String actId;
        public int actStore;
        public int lockStore;
        public int remainStore;
    }
}
