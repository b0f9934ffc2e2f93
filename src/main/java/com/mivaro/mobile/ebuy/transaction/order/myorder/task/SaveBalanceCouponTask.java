/*
 * Submits the coupons chosen for an order's balance payment. setParams packs the coupon list into
 * a JSON array string, and getRequestBody sends it with the order id and vendor code to the
 * save-coupon URL. onNetResponse reports the outcome to statistics and then wraps the response in
 * a BalanceCouponInfoModel on both branches. setParams must run first, or the order id and vendor
 * code go out as null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfoModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :确认优惠券信息
 */

public class SaveBalanceCouponTask extends CartBaseTask {

    private String mOrderId;
    private String mVendorCode;
    private String mCouponParams;

    public SaveBalanceCouponTask(String pageName, Context mContext) {
        super(R.string.yuding_save);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wkyq-10052", mContext.getString(R.string.ts_order_sys_or_net_errors));
    }

    public void setParams(String orderId, String vendorCode, List<BalanceCouponInfo> couponList) {
        mOrderId = orderId;
        mVendorCode = vendorCode;

        // Starts as "[]", so a null or empty list still sends an empty JSON array.
        mCouponParams = "[]";
        if (couponList != null && couponList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < couponList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Each coupon becomes one object with couponNo and couponType keys, so two
                    // coupons give a two-element array of such objects, in list order.
                    jsonObject.put("couponNo", couponList.get(i).getCouponNo());
                    jsonObject.put("couponType", couponList.get(i).getCouponType());
                } catch (JSONException e) {
                    SuningLog.e(SaveBalanceCouponTask.class.getSimpleName(), "setParams e =" + e);
                } finally {
                    // Placed in finally, so the array keeps exactly one entry per coupon even when
                    // a put throws; such an entry may then lack one or both keys.
                    jsonArray.put(jsonObject);
                }
            }
            mCouponParams = jsonArray.toString();
        }
        // Logs the final parameter string at error level on every call, not only on failure.
        SuningLog.e(SaveBalanceCouponTask.class.getSimpleName(), "mCouponParams =" + mCouponParams);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/promotion/saveCoupon.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("orderId", mOrderId));
        nvps.add(new BasicNameValuePair("vendorCode", mVendorCode));
        // mCouponParams is null only if setParams was never called; in that case the couponParams
        // parameter is left out entirely.
        if (mCouponParams != null) {
            nvps.add(new BasicNameValuePair("couponParams", mCouponParams));
        }
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result = null;
        String errMsg = response.optString("errMsg");
        String retCode = response.optString("retCode");
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }

        // The model is built and the result is marked true on both branches, so a failed save
        // still reaches the caller as a true result. The caller must rely on the model's contents
        // rather than the success flag.
        BalanceCouponInfoModel infoModel = new BalanceCouponInfoModel(response);
        result = new BasicNetResult(true, infoModel);
        return result;
    }
}
