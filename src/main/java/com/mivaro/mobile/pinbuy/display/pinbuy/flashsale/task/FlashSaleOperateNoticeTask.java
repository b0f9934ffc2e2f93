/*
 * Registers a reservation for one flash-sale product. It sends the customer number and the
 * product's activity id and type, item code, shop, name, price and sale-start time. setParams must
 * be called first, because getRequestBody dereferences mProd and would throw if it is null.
 * Success depends only on the reply's code field.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleProductModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约开抢提醒；服务端返回 code "1" 为预约成功。
 */
public class FlashSaleOperateNoticeTask extends SuningJsonTask {

    private FlashSaleProductModel mProd;
    private String mCustNum;

    public void setParams(FlashSaleProductModel prod, String custNum) {
        this.mProd = prod;
        this.mCustNum = custNum;
    }

    @Override
    public int getMethod() {
        // Returns 1, where every other task in this package returns 0.
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/flashsale/private/operateNotice.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", mCustNum));
        params.add(new BasicNameValuePair("activityId", mProd.actId));
        params.add(new BasicNameValuePair("activityType", mProd.actType));
        params.add(new BasicNameValuePair("partnumber", mProd.productCode));
        params.add(new BasicNameValuePair("shopId", mProd.venderCode));
        params.add(new BasicNameValuePair("productName", mProd.itemName));
        params.add(new BasicNameValuePair("productPrice", mProd.price));
        // activityStartTime is a long and is sent as its decimal string.
        params.add(new BasicNameValuePair("saleTime", Long.toString(mProd.activityStartTime)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Any code other than "1", including a missing code field or a null reply, counts as
        // failure, and no message is carried.
        return new BasicNetResult(json != null && "1".equals(json.optString("code")));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
