/*
 * Posts an amount to the cart guide-document endpoint and turns the JSON reply into an
 * OverDiducteTextModel. A caller sets the amount through either setParams overload before the
 * request body is built, since getRequestBody sends whatever mAmount holds. onNetResponse yields a
 * successful result only for code "1" with a data object, and onNetErrorResponse always reports
 * failure.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.OverDiducteTextModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 超额判定及提示任务
 */
public class OverDiducteTextTask extends SuningJsonTask {

    private String mAmount;

    public void setParams(String amount) {
        this.mAmount = amount;
    }

    public void setParams(double amount) {
        // Locale.US keeps a dot as the decimal separator on any device locale, and two decimals
        // round the value, so 3.456 is sent as "3.46".
        this.mAmount = String.format(Locale.US, "%.2f", amount);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/cart/queryGuideDoc.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> mList = new ArrayList<NameValuePair>();
        mList.add(new BasicNameValuePair("amount", mAmount));
        return mList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // Starts as a failure and is replaced only when both the code check and the data check
        // pass.
        BasicNetResult bResult = new BasicNetResult(false);
        // A missing code becomes "", which fails the "1" comparison just like any other code.
        String code = response.has("code") ? response.optString("code") : "";
        if ("1".equals(code)) {
            JSONObject data = response.has("data") ? response.optJSONObject("data") : null;
            if (data != null) {
                // Each absent field falls back to a default: 0 for numbers, "" for text, and 21
                // for sourceId.
                int status = data.has("status") ? data.optInt("status") : 0;
                String amountDoc = data.has("amountDoc") ? data.optString("amountDoc") : "";
                String guideDoc = data.has("guideDoc") ? data.optString("guideDoc") : "";
                String guideButDoc = data.has("guideButDoc") ? data.optString("guideButDoc") : "";
                // Read as an int, so a fractional amount such as 5.5 arrives in the model as 5.
                int disCountAmt = data.has("discountAmt") ? data.optInt("discountAmt") : 0;
                int sourceId=data.has("sourceId") ? data.optInt("sourceId") : 21;

                OverDiducteTextModel model = new OverDiducteTextModel();
                model.status = status;
                model.amountDoc = amountDoc;
                model.guideDoc = guideDoc;
                model.guideButDoc = guideButDoc;
                model.discountAmt = disCountAmt;
                model.sourceId=sourceId;
                bResult = new BasicNetResult(true, model);
            }
        }
        return bResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give the same failure result as a reply whose code is not "1".
        return new BasicNetResult(false);
    }

}
