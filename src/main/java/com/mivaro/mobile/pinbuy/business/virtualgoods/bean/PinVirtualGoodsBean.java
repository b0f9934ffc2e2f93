/*
 * Holds the parsed reply of the virtual-goods channel request: banner ads, a list of goods
 * entries, function ads, group entries, a server time string and the requested type.
 * PinVirtualGoodsTask builds it from the response JSON and then calls setType, which overwrites
 * any parsed type with the one that was requested. All fields start null and have no defaults, and
 * the nested entry class likewise holds only text fields with getters and setters.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.bean;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

public class PinVirtualGoodsBean {
    /**
     * Read and written through getAds and setAds, whose names differ from the field name.
     */
    private List<HomeBean.AdsBean> adsNew;
    private List<VirtualGoodsList> xnspList;
    private List<HomeBean.FuncAdsBean> funcAds;
    private List<DataGroupBasicBean> groupNew;
    private String type;
    /**
     * Kept as a string, so callers must parse it before doing any time arithmetic.
     */
    private String currentTimeMillis;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<HomeBean.AdsBean> getAds() {
        return adsNew;
    }

    public void setAds(List<HomeBean.AdsBean> adsNew) {
        this.adsNew = adsNew;
    }

    public List<VirtualGoodsList> getXnspList() {
        return xnspList;
    }

    public void setXnspList(List<VirtualGoodsList> xnspList) {
        this.xnspList = xnspList;
    }

    public List<HomeBean.FuncAdsBean> getFuncAds() {
        return funcAds;
    }

    public void setFuncAds(List<HomeBean.FuncAdsBean> funcAds) {
        this.funcAds = funcAds;
    }

    public List<DataGroupBasicBean> getGroupNew() {
        return groupNew;
    }

    public void setGroupNew(List<DataGroupBasicBean> groupNew) {
        this.groupNew = groupNew;
    }

    public String getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }


    /**
     * One goods entry, declared as a non-static inner class, so each instance is tied to an
     * enclosing PinVirtualGoodsBean. Every value, including price, face value and sort, is held as
     * text and must be parsed before numeric use or ordering.
     */
    public class VirtualGoodsList {
        private String actId;
        private String itemCode;
        private String vendorCode;
        private String price;
        private String faceValue;
        private String memberNum;
        private String sort;

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getVendorCode() {
            return vendorCode;
        }

        public void setVendorCode(String vendorCode) {
            this.vendorCode = vendorCode;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(String faceValue) {
            this.faceValue = faceValue;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
