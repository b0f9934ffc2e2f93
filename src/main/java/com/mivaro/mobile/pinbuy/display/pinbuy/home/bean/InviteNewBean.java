package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀新团：广告位与报名商品
 */
public class InviteNewBean {
    private List<AdsBean> ads = new ArrayList<>();
    private EnrollsBean enrolls;

    public List<AdsBean> getAds() {
        return ads;
    }

    public EnrollsBean getEnrolls() {
        return enrolls;
    }

    public static class AdsBean {
        private String imgUrl;
        private String targetUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }

    public static class EnrollsBean {
        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String actId;
            private String productCode;
            private String venderCode;
            private String itemName;
            private String origin;
            private double price;
            private int memberNum;
            private int minAmount;
            public WhiteBgPicFlagBean whiteBgPicFlag = new WhiteBgPicFlagBean();

            public String getActId() {
                return actId;
            }

            public String getProductCode() {
                return productCode;
            }

            public String getVenderCode() {
                return venderCode;
            }

            public String getItemName() {
                return itemName;
            }

            public String getOrigin() {
                return origin;
            }

            public double getPrice() {
                return price;
            }

            public int getMemberNum() {
                return memberNum;
            }

            public int getMinAmount() {
                return minAmount;
            }
        }
    }
}
