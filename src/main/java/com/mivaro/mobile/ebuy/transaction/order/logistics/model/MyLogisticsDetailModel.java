/*
 * Parses an order's logistics response into delivery records, install-service records and a bonus
 * activity id. Each detail array element becomes a MyDeliveryDetailModel and each install array
 * element becomes a MyDeliveryInstallModel, both kept in array order.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单物流信息
 */

public class MyLogisticsDetailModel extends MyOrderBaseModel {

    private List<MyDeliveryDetailModel> mList;
    private List<MyDeliveryInstallModel> mInstallList;
    private String bonusActId; // 物流险红包活动编码

    public List<MyDeliveryInstallModel> getmInstallList() {
        return mInstallList;
    }

    public List<MyDeliveryDetailModel> getmList() {
        return mList;
    }

    public MyLogisticsDetailModel(JSONObject object) {
        //物流险红包编号
        bonusActId = object.optString("bonusActId");
        // mList is created before the array is read, so it is never null and is empty when the key
        // is missing. mInstallList, by contrast, is null when its key is missing, so only the
        // install list needs a null check.
        mList = new ArrayList<>();
        JSONArray detailArray = object.optJSONArray("distributionServiceDetailInfoList");
        if (detailArray != null) {
            for (int i = 0; i < detailArray.length(); i++) {
                // The detail array is read with optJSONObject, while the install array below uses
                // the inherited getJSONObject.
                JSONObject jsonObject = detailArray.optJSONObject(i);
                MyDeliveryDetailModel deliveryModel = new MyDeliveryDetailModel(jsonObject);
                mList.add(deliveryModel);
            }
        }

        // 安装服务
        JSONArray installArray = object.optJSONArray("distributionServiceInstallInfoList");
        // Every index adds one record, so the install list size equals the array length. An empty
        // array gives an empty, non-null list.
        if (installArray != null) {
            mInstallList = new ArrayList<>();
            for (int i = 0; i < installArray.length(); i++) {
                MyDeliveryInstallModel deliveryModel = new MyDeliveryInstallModel(getJSONObject(installArray, i));
                mInstallList.add(deliveryModel);
            }
        }
    }

    /**
     * 物流险红包id
     */
    public String getBonusActId() {
        return bonusActId;
    }
}
