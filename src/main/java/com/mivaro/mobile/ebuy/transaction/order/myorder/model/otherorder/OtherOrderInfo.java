/*
 * Holds one group of order entry types: an int title and a list of OtherOrderType items, each
 * pairing a numeric type code with two int ids for its label and icon. The group and item classes
 * are plain mutable holders with getters and setters and no validation. OtherOrderModel fills them
 * with Android string and drawable resource ids.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model.otherorder;

import java.util.List;

/**
 * 其他订单相关实体
 *
 */

public class OtherOrderInfo {
   /**
    * Resource id of the group heading. OtherOrderModel stores a string resource id here, or 0 for
    * the first group, which has no heading resource.
    */
   private int orderTitle;
   private List<OtherOrderType> orderTypeList;
    public int getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(int orderTitle) {
        this.orderTitle = orderTitle;
    }

    public List<OtherOrderType> getOrderTypeList() {
        return orderTypeList;
    }

    public void setOrderTypeList(List<OtherOrderType> orderTypeList) {
        this.orderTypeList = orderTypeList;
    }

    /**
     * The type codes run consecutively from 1001 to 1017 and are all distinct, so one code
     * identifies one entry. A new constant has to avoid these values to keep codes unique.
     */
    public static class OtherOrderType{
        /**
         * 其他订单标签类型
         */
        public static final int STORE_ORDER=1001;//门店订单
        public static final int MY_SPELLING=1002;//我的拼购
        public static final int SUNING_SHOP=1003;

        public static final int CHARGE_ORDER=1004;//话费充值订单
        public static final int WATER_CHARGE_ORDER=1005;//水费缴费订单
        public static final int ELECTRICITY_BILL=1006;//电费账单
        public static final int GAS_ORDER=1007;//燃气账单

        public static final int AUCTION_ORDER=1008;//我的拍卖
        public static final int ELECTRONIC_BOOKSHELF=1009;//电子书架
        public static final int MY_SECONDHAND=1010;
        public static final int OLD_FOR_NEW=1011;//以旧换新

        public static final int SERVICE_ORDER=1012;//服务单
        public static final int MY_PUBLIC=1013;//我的众筹
        public static final int SUNING_CARD=1014;
        public static final int SU_FRESH=1015;
        public static final int MOBILE_RENTAL=1016;//手机租赁
        public static final int AIR_TICKET_ORDER = 1017;//机票订单


        private int type;
        /**
         * Despite its name, typeName is an int like typeIcon. OtherOrderModel fills these two with
         * a string resource id and a drawable resource id respectively.
         */
        private  int typeName;
        private int typeIcon;

         public OtherOrderType(int type,int typeName,int typeIcon) {
            this.type=type;
            this.typeName = typeName;
            this.typeIcon = typeIcon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTypeName() {
            return typeName;
        }

        public void setTypeName(int typeName) {
            this.typeName = typeName;
        }

        public int getTypeIcon() {
            return typeIcon;
        }

        public void setTypeIcon(int typeIcon) {
            this.typeIcon = typeIcon;
        }
    }
}
