/*
 * Carries a configuration response whose single data field holds three int switches, a SysConfig
 * of theme colours and images, and four lists of SubVenues entries, one of which is marked by its
 * comment as bottom navigation. Every value is stored and returned as set, with no defaults beyond
 * Java's: the switches read 0 and the objects null until assigned.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.SubVenues;

import java.util.List;

public class FacadeConfig {

    public Data data;

    /**
     * Non-static inner class, so an instance needs an enclosing FacadeConfig, as in config.new
     * Data(), and keeps a reference to it.
     */
    public class Data {

        //外观网路开关
        private int frontendStatus;
        //外观开关
        private int facadeStatus;
        //tuike开关
        private int tuikeState;
        /**
         * Theme colours and background image strings, held in one SysConfig reference that stays
         * null until set.
         */
        private SysConfig sysConfig;
        /**
         * 楼层列表
         */
        private List<SubVenues> subVenueList;
        /**
         * 底部导航列表
         */
        private List<SubVenues> bottomNavigation;

        /**
         * subVenueList1 and subVenueList2 share the element type of subVenueList but are separate
         * fields, and setting one never changes another.
         */
        private List<SubVenues> subVenueList1;

        private List<SubVenues> subVenueList2;

        public int getFrontendStatus() {
            return frontendStatus;
        }

        public void setFrontendStatus(int frontendStatus) {
            this.frontendStatus = frontendStatus;
        }

        public int getFacadeStatus() {
            return facadeStatus;
        }

        public void setFacadeStatus(int facadeStatus) {
            this.facadeStatus = facadeStatus;
        }

        public int getTuikeState() {
            return tuikeState;
        }

        public void setTuikeState(int tuikeState) {
            this.tuikeState = tuikeState;
        }

        public SysConfig getSysConfig() {
            return sysConfig;
        }

        public void setSysConfig(SysConfig sysConfig) {
            this.sysConfig = sysConfig;
        }

        /**
         * Each getter returns the stored list reference itself, so changes made through the
         * returned list show up in this object.
         */
        public List<SubVenues> getSubVenueList() {
            return subVenueList;
        }

        public void setSubVenueList(List<SubVenues> subVenueList) {
            this.subVenueList = subVenueList;
        }

        public List<SubVenues> getBottomNavigation() {
            return bottomNavigation;
        }

        public void setBottomNavigation(List<SubVenues> bottomNavigation) {
            this.bottomNavigation = bottomNavigation;
        }

        public List<SubVenues> getSubVenueList1() {
            return subVenueList1;
        }

        public void setSubVenueList1(List<SubVenues> subVenueList1) {
            this.subVenueList1 = subVenueList1;
        }

        public List<SubVenues> getSubVenueList2() {
            return subVenueList2;
        }

        public void setSubVenueList2(List<SubVenues> subVenueList2) {
            this.subVenueList2 = subVenueList2;
        }

    }

}
