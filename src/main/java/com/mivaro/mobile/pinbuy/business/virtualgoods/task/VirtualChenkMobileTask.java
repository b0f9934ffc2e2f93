/*
 * Sends one phone number to the cart mobile-check endpoint and reports the server's code and
 * message as a single string. setPhoneNum must be called before the request is built, because the
 * number reaches the request only through getRequestBody. The isDefault flag is never sent; it is
 * echoed back in the result so the caller knows which kind of number was checked.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VirtualChenkMobileTask extends SuningJsonTask {

    /**
     * Set only through setPhoneNum; if that is never called, the mobile parameter is sent as null.
     */
    private String mPhoneNum;
    private boolean isDefaultPhone;
    public void setPhoneNum(String phoneNum,boolean isDefault) {
        mPhoneNum = phoneNum;
        isDefaultPhone = isDefault;
    }
    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/cart/checkMobile.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestBody = new ArrayList<>();
        requestBody.add(new BasicNameValuePair("mobile", mPhoneNum));
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        if (response != null) {
            // result format: code&msg&isDefaultPhone
            String str = response.optString("code") + "&" + response.optString("msg")+"&"+isDefaultPhone;
            result = new BasicNetResult(true, str);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Only the message is kept, so callers cannot inspect the error object.
        return new BasicNetResult(false, error.getMessage());
    }
}
