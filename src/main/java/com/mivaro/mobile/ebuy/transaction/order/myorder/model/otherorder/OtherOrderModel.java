/*
 * Builds the fixed catalogue of other-order entries at construction: three OtherOrderInfo groups,
 * each holding OtherOrderType items. Each item pairs one of the 1001–1017 type codes with a string
 * resource for its label and a drawable resource for its icon. Every one of the 17 codes appears
 * exactly once across the groups. Nothing is fetched or computed, and callers read the result
 * through getOtherOrderInfoList.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model.otherorder;

import com.mivaro.mobile.ebuy.transaction.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他订单模板实体
 *
 */

public class OtherOrderModel {
   /**
    * Filled only in the constructor. The getter returns this same instance, so any change a caller
    * makes to it shows in the model.
    */
   private List<OtherOrderInfo> otherOrderInfoList;

    public List<OtherOrderInfo> getOtherOrderInfoList() {
        return otherOrderInfoList;
    }


    public OtherOrderModel() {
        if (otherOrderInfoList == null) {
            otherOrderInfoList = new ArrayList<OtherOrderInfo>();
        } else {
            otherOrderInfoList.clear();
        }
        // First group: its title is 0, which is not a valid Android resource id, so it carries no
        // heading string. It holds codes 1001 to 1003.
        OtherOrderInfo otherOrderInfo1 = new OtherOrderInfo();
        otherOrderInfo1.setOrderTitle(0);
        // Each list is an anonymous ArrayList subclass whose instance initializer block adds the
        // items, so entries end up in the order they are written.
        otherOrderInfo1.setOrderTypeList(new ArrayList<OtherOrderInfo.OtherOrderType>(){
            {
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.STORE_ORDER, R.string.act_order_order_store,R.drawable.order_other_shop));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.MY_SPELLING,R.string.act_order_order_pingou,R.drawable.order_other_joinbuy));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.SUNING_SHOP,R.string.suning_xiaodian,R.drawable.order_center_sn_xiaodian));
            }
        });

        // Second group, titled by act_order_order_charge, holds the four codes 1004 to 1007.
        OtherOrderInfo otherOrderInfo2 = new OtherOrderInfo();
        otherOrderInfo2.setOrderTitle(R.string.act_order_order_charge);
        otherOrderInfo2.setOrderTypeList(new ArrayList<OtherOrderInfo.OtherOrderType>(){
            {
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.CHARGE_ORDER,R.string.act_order_order_phone,R.drawable.order_other_phone));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.WATER_CHARGE_ORDER,R.string.act_order_order_water,R.drawable.order_other_water));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.ELECTRICITY_BILL,R.string.act_order_order_elc,R.drawable.order_other_elec));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.GAS_ORDER,R.string.act_order_order_gas,R.drawable.order_other_gas));
            }
        });

        // Third group, titled by act_order_order_life, holds the remaining ten codes 1008 to 1017,
        // giving 3 + 4 + 10 = 17 entries in all.
        OtherOrderInfo otherOrderInfo3 = new OtherOrderInfo();
        otherOrderInfo3.setOrderTitle(R.string.act_order_order_life);
        otherOrderInfo3.setOrderTypeList(new ArrayList<OtherOrderInfo.OtherOrderType>(){
            {
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.AUCTION_ORDER,R.string.act_order_order_pai,R.drawable.order_other_paimai));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.ELECTRONIC_BOOKSHELF,R.string.act_order_order_ebook,R.drawable.order_other_ebook));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.MY_SECONDHAND,R.string.act_order_order_rey,R.drawable.order_other_recycle));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.OLD_FOR_NEW,R.string.act_order_order_ex_new,R.drawable.order_other_exchange_new));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.SERVICE_ORDER,R.string.act_order_order_sever,R.drawable.order_other_service));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.MY_PUBLIC,R.string.my_zhongchou,R.drawable.my_zhongchou));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.SUNING_CARD,R.string.suning_card,R.drawable.suning_card));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.SU_FRESH,R.string.su_xiansheng,R.drawable.order_center_su_shengxuan));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.MOBILE_RENTAL,R.string.ts_order_shouji_zuling,R.drawable.ts_order_shouji_zuling));
                add(new OtherOrderInfo.OtherOrderType(OtherOrderInfo.OtherOrderType.AIR_TICKET_ORDER,R.string.order_air_ticket_order,R.drawable.order_air_ticket_order));


            }
        });
        // Groups are appended in the order 1, 2, 3, so index 0 of the list is the group without a
        // heading.
        otherOrderInfoList.add(otherOrderInfo1);
        otherOrderInfoList.add(otherOrderInfo2);
        otherOrderInfoList.add(otherOrderInfo3);

    }

}
