package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.bean.community.CourierInfo;
import com.mivaro.mobile.bean.community.CourierLabel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询快递员信息
 */
public class CourierInfoTask extends SuningJsonTask {
    private String orderId;
    private String courierCode;

    public void setParams(String orderId, String courierCode) {
        this.orderId = orderId;
        this.courierCode = courierCode;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getcourier_Info.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("courierCode", courierCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONObject courier = json.optJSONObject("courier");
        if (!"1".equals(json.optString("returnCode")) || courier == null) {
            return new BasicNetResult(false);
        }
        CourierInfo info = new CourierInfo();
        info.name = courier.optString("name");
        info.phone = courier.optString("phone");
        info.headUrl = courier.optString("headUrl");
        info.headImageUrl = courier.optString("headerIconUrl");
        info.level = courier.optString("level");
        info.levelName = courier.optString("levelName");
        info.courierLevel = courier.optString("courierLevel");
        info.giftLevel = courier.optString("giftLevel");
        info.serviceNum = courier.optString("serviceNum");
        info.sendNum = courier.optString("sendNum");
        info.meterNum = courier.optString("meterNum");
        JSONArray labels = courier.optJSONArray("labels");
        if (labels != null) {
            for (int i = 0; i < labels.length(); i++) {
                JSONObject label = labels.optJSONObject(i);
                if (label != null) {
                    info.labels.add(new CourierLabel(label));
                }
            }
        }
        return new BasicNetResult(true, info);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
