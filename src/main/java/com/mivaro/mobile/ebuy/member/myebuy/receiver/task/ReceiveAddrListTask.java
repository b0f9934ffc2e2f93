/*
 * Fetches the member's delivery addresses with a bare GET and builds an SNReceiver for each JSON
 * object in data.addressList.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表：成功时数据为地址列表；失败码4099并带服务端提示
 */
public class ReceiveAddrListTask extends SuningJsonTask {

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/address/queryAddressList.do";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // There is no body, so the request carries no parameters of its own.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // Any code other than "1" fails with 4099 and the server message.
        if (!"1".equals(response.optString("code"))) {
            return new BasicNetResult(4099, response.optString("msg"));
        }
        List<SNReceiver> receivers = new ArrayList<>();
        JSONObject data = response.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("addressList");
        // A missing data object or addressList yields success with an empty list. Entries that are
        // not JSON objects are skipped, so the result can be shorter than the array.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                receivers.add(new SNReceiver(item));
            }
        }
        return new BasicNetResult(true, receivers);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network failures give a failed result with no code or message.
        return new BasicNetResult(false);
    }
}
