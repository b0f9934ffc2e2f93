/*
 * Requests the virtual-goods channel data for a given type and turns the JSON reply into a
 * PinVirtualGoodsBean. The network layer calls getMethod, getUrl and getRequestBody to build the
 * request, then onNetResponse or onNetErrorResponse to turn the outcome into a BasicNetResult. The
 * constructor's type is both sent as the only query parameter and stamped onto the parsed bean, so
 * listeners can tell which channel a result belongs to.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.virtualgoods.bean.PinVirtualGoodsBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PinVirtualGoodsTask extends SuningJsonTask {
    private String type;

    public PinVirtualGoodsTask(String type) {
        this.type = type;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        // The path is appended to the shared host constant, so host changes belong in SuningUrl.
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/channelXnView.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestBody = new ArrayList<>();
        requestBody.add(new BasicNameValuePair("type", type));
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        if (response != null) {
            PinVirtualGoodsBean pinVirtualGoods = SystemUtils.parseJsonToObject(response.toString(), PinVirtualGoodsBean.class);
            // Runs after parsing, so the requested type always wins over anything in the payload.
            pinVirtualGoods.setType(type);
            result = new BasicNetResult(true, pinVirtualGoods);
        } else {
            // A null body yields a failure with no payload, whereas a network error carries the
            // error object itself.
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error);
    }
}
