/*
 * Requests product recommendations for several screens, selected by an int type. The constructor
 * reads the customer number, device id and city code from the hosting activity. getUrl picks one
 * of two endpoints from type. getRequestBody maps type to a scene id and result count, and
 * onNetResponse turns the first sugGoods entry's skus into CartRecommendModel objects. Every
 * result, including failures, carries type, so one listener can tell several requests apart.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import android.content.Context;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRecommendTask extends SuningJsonTask {
    /**
     * Scene ids sent as sceneIds; getRequestBody chooses among them by type.
     */
    private static final String ORDER_RECOMMEND_TYPE = "18-28";
    private static final String LOGISTICS_RECOMMEND_TYPW = "18-29";
    private static final String ORDER_LIST_RECOMMEND_TYPE = "9-5";
    private static final String CONFIRM_SUCCESS_RECOMMEND = "5-75";//确认成功页推荐
    private static final String ALWAYS_BUY_NEAR_TYPE = "5-69";//确认页 常购买
    /**
     * These are read once at construction, so later login or location changes do not reach an
     * existing task.
     */
    private String cusnum, diviceId, cityId;
    /**
     * 商品编号列表
     */
    private List<String> productCodesList;

    private int type;

    /**
     * The context is cast to SuningBaseActivity, so any other Context throws ClassCastException
     * here.
     */
    public OrderRecommendTask(Context context, List<String> productCodesList,
                              int type) {
        this.productCodesList = productCodesList;
        cusnum = ((SuningBaseActivity) context).getUserService().getCustNum();
        diviceId = ((SuningBaseActivity) context).getDeviceInfoService().deviceId;
        cityId = ((SuningBaseActivity) context).getLocationService().getCityPDCode();
        this.type = type;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Types 2, 3 and 4 use the recommendv2 endpoint; every other type, including 0, 1, 5 and
        // 6, uses paramsBiz.
        if (type == 2 || (type == 3) || (type == 4)) {
            return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommendv2/biz.jsonp";
        } else {
            return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommend/paramsBiz.jsonp";
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("u", cusnum));
        parameters.add(new BasicNameValuePair("c", diviceId));
        // Each product code goes out as a separate repeated "parameters" pair; a null or empty
        // list sends none.
        if (productCodesList != null && productCodesList.size() > 0) {
            for (String productCodes : productCodesList) {
                parameters.add(new BasicNameValuePair("parameters", productCodes));
            }
        }
        // The count is 30 unless type 5 lowers it to 6.
        String count = "30";
        // 0 maps to ORDER_RECOMMEND_TYPE, 1 to LOGISTICS_RECOMMEND_TYPW, 5 to ALWAYS_BUY_NEAR_TYPE
        // and 6 to CONFIRM_SUCCESS_RECOMMEND. Any other value, including 2, 3 and 4, maps to
        // ORDER_LIST_RECOMMEND_TYPE. For example, type 3 goes to recommendv2 with
        // ORDER_LIST_RECOMMEND_TYPE and count 30.
        if (type == 0) {
            parameters.add(new BasicNameValuePair("sceneIds", ORDER_RECOMMEND_TYPE));
        } else if (type == 1) {
            parameters.add(new BasicNameValuePair("sceneIds", LOGISTICS_RECOMMEND_TYPW));
        } else if (type == 5) {
            parameters.add(new BasicNameValuePair("sceneIds", ALWAYS_BUY_NEAR_TYPE));
            count = "6";
        }  else if(type == 6){
            parameters.add(new BasicNameValuePair("sceneIds", CONFIRM_SUCCESS_RECOMMEND));
        } else {
            parameters.add(new BasicNameValuePair("sceneIds", ORDER_LIST_RECOMMEND_TYPE));
        }
        parameters.add(new BasicNameValuePair("cityId", cityId));
        parameters.add(new BasicNameValuePair("count", count));

        return parameters;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray sugGoodslist = json.optJSONArray("sugGoods");
        CartRecommendModel recommendModel;
        if (sugGoodslist != null) {
            // Only the first sugGoods entry is read; later entries are ignored.
            JSONObject sugGoods = sugGoodslist.optJSONObject(0);
            if (sugGoods != null) {
                String resCode = sugGoods.optString("resCode", "");
                // resCode "02" means no recommendations; any other value, including a missing one,
                // goes on to parse skus.
                if (!"02".equals(resCode)) {
                    List<CartRecommendModel> skus = new ArrayList<>();
                    JSONArray array = sugGoods.optJSONArray("skus");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject sug = array.optJSONObject(i);
                            // Non-object entries are skipped, so the list can end up empty yet
                            // still be reported as success.
                            if (sug != null) {
                                recommendModel = new CartRecommendModel(sug);
                                skus.add(recommendModel);
                            }
                        }
                    } else {
                        // A missing skus array is a failure, whereas an empty array succeeds with
                        // an empty list.
                        return new BasicNetResult(false, type, null);
                    }
                    return new BasicNetResult(true, type, skus);
                }
            }
        }
        return new BasicNetResult(false, type, null);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, type, null);
    }

}
