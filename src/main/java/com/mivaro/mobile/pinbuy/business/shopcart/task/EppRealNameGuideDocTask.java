/*
 * Requests the real-name guide document for an order with GET, sending order and pay amounts,
 * vendor code and origin along with a fixed channel. Any non-null reply is parsed as a whole into
 * an EPPRandomDiductModel. setParams must be called before the body is built, otherwise those four
 * pairs carry null.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.EPPRandomDiductModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;


public class EppRealNameGuideDocTask extends SuningJsonTask {
    private String mOrderAmt;
    private String mPayAmt;
    private String mVendorCode;
    private String mOrigin;
    /**
     * Fixed channel value sent with every request.
     */
    private String mChannel = "ANDROID";

    /**
     * The amounts are taken as strings and sent unchanged, so the caller decides their format.
     */
    public void setParams(String orderAmt, String payAmt, String vendorCode, String origin) {
        this.mOrderAmt = orderAmt;
        this.mPayAmt = payAmt;
        this.mVendorCode = vendorCode;
        this.mOrigin = origin;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("channel", mChannel));
        nameValuePairs.add(new BasicNameValuePair("orderAmt", mOrderAmt));
        nameValuePairs.add(new BasicNameValuePair("payAmt", mPayAmt));
        nameValuePairs.add(new BasicNameValuePair("vendorCode", mVendorCode));
        nameValuePairs.add(new BasicNameValuePair("origin", mOrigin));
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/cart/private/queryRealNameGuideDoc.do";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // No code field is checked: any non-null reply counts as success. Its JSON text is
        // re-serialized and handed to SystemUtils.parseJsonToObject.
        if (json != null) {
            EPPRandomDiductModel description = SystemUtils.parseJsonToObject(json.toString(), EPPRandomDiductModel.class);
            return new BasicNetResult(true, description);
        }
        return new BasicNetResult(false);

    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network failure returns no payload, the same as a null reply, so callers cannot tell
        // the two apart.
        return new BasicNetResult(false);
    }
}
