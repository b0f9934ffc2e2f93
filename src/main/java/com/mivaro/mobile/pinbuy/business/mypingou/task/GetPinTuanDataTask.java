/*
 * Requests the waitForGroupGoods data from the private personCenter path on the pin-buy host,
 * sending memberId and version. When the reply's code is "1", the body is parsed into
 * MyPinCanTuanBean and only its data field is returned. Any other reply gives a failure with no
 * data.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.MyPinCanTuanBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPinTuanDataTask extends SuningJsonTask {
    public String memberId;
    public String version;

    public GetPinTuanDataTask(String memberId, String version) {

        this.memberId = memberId;
        this.version = version;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        url.append(SuningUrl.PIN_BUY_URL).append("pgs/personCenter/private/waitForGroupGoods.do");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("memberId", memberId));
        // Both values are sent even when null.
        params.add(new BasicNameValuePair("version", version));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult;
        // A missing code becomes "" through optString and fails the check. A numeric 1 passes,
        // because optString renders it as "1".
        if ("1".equals(jsonObject.optString("code"))) {//拼团数据
            MyPinCanTuanBean bean = SystemUtils.parseJsonToObject(jsonObject.toString(), MyPinCanTuanBean.class);
            // Listeners receive only the data part of the bean, not the whole response.
            suningNetResult = new BasicNetResult(true, bean.data);
        } else {
            suningNetResult = new BasicNetResult(false);
        }

        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }
}
