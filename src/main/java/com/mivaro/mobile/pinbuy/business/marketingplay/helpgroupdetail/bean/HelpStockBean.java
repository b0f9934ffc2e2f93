/*
 * Holds the per-activity stock figures that HelpStoreTask parses from the sold-count reply. The
 * outer object carries one list, and each nested entry keeps an activity id with its activity,
 * locked and remaining stock as raw strings.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean;

import java.util.List;

public class HelpStockBean {

    /**
     * Stays null unless the reply code was "1" and its data array was non-empty.
     */
    private List<HelpStockList> helpStockList;

    public List<HelpStockList> getHelpStockList() {
        return helpStockList;
    }

    public void setHelpStockList(List<HelpStockList> helpStockList) {
        this.helpStockList = helpStockList;
    }

    /**
     * 追加、助力商品的库存信息
     */
    public static class HelpStockList {
        private String actId;
        private String actStore;
        private String lockStore;
        private String remainStore;

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getActStore() {
            return actStore;
        }

        public void setActStore(String actStore) {
            this.actStore = actStore;
        }

        public String getRemainStore() {
            return remainStore;
        }

        public void setRemainStore(String remainStore) {
            this.remainStore = remainStore;
        }

        public String getLockStore() {
            return lockStore;
        }

        public void setLockStore(String lockStore) {
            this.lockStore = lockStore;
        }

    }
}
