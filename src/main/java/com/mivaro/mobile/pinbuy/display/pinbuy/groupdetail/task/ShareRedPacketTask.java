/*
 * Network task that asks the order gateway for a red-packet share entry for one order. The
 * constructor fixes the order id, flag and device type, and getUrl embeds them in the path. A code
 * "1" reply with a data object becomes an AdsLanjie carrying target URL, image URL and
 * description.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class ShareRedPacketTask extends SuningJsonTask {

    private String b2cOrderId;

    private String flag;

    private String deviceType;

    public ShareRedPacketTask(final String b2cOrderId, final String flag, final String deviceType) {
        this.b2cOrderId = b2cOrderId;
        this.flag = flag;
        this.deviceType = deviceType;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The three values go into the path between underscores, e.g. order "A1", flag "1", device
        // "2" gives ".../shareRedPacket_A1_1_2.do"; a null value appears as "null".
        String url = MessageFormat.format(
                "{0}pgs/order/gateway/shareRedPacket_{1}_{2}_{3}.do",
                SuningUrl.PIN_BUY_URL, b2cOrderId, flag, deviceType);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult basicNetResult = null;
        // Logs the full raw reply before any checks.
        SuningLog.i("TAGG", "sharePocket = " + json.toString());
        if ("1".equals(json.optString("code"))) {
            JSONObject target = json.optJSONObject("data");
            if (null != target) {
                AdsLanjie backFragmentData = new AdsLanjie();
                // optString fills missing fields with empty strings, so the three setters never
                // receive null.
                backFragmentData.setTargetUrl(target.optString("targetUrl"));
                backFragmentData.setImgUrl(target.optString("imgUrl"));
                backFragmentData.setDescription(target.optString("description"));
                basicNetResult = new BasicNetResult(true, backFragmentData);
            } else {
                // A missing data object and a code other than "1" both give a failure with a null
                // payload.
                basicNetResult = new BasicNetResult(false, null);
            }
        } else {
            basicNetResult = new BasicNetResult(false, null);
        }
        return basicNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }
}
