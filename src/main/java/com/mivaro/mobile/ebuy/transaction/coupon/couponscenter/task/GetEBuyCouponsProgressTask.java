/*
 * Queries progress for one or more activities by embedding the id string from setParams in the URL
 * path, then parses the activityList array into EBuyCouponModel objects. setParams must be called
 * before the URL is built, or the path contains the text "null". A resultFlag of "1" gives a
 * successful result holding the list; anything else gives a failed result whose data is the
 * failMessage string.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.EBuyCouponModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.task.CouponServiceTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : E京券进度查询
 *
 */
public class GetEBuyCouponsProgressTask extends CouponServiceTask {

    private String actIds;

    public void setParams(String ids) {
        this.actIds = ids;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public GetEBuyCouponsProgressTask() {
        super(R.string.bps_emodule_coupons_ebuy_progress);
    }

    @Override
    public String getUrl() {
        // For example, ids "A1" gives the path getPromFourPageNew_A1_2_.do under the base URL.
        return SuningUrl.QUAN_SUNING_COM + "getPromFourPageNew_" + actIds + "_2_.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String resultFlag = json.optString("resultFlag");
        BasicNetResult result;
        List<EBuyCouponModel> lists = new ArrayList<>();
        if ("1".equals(resultFlag)) {
            // A JSONException is only logged: a missing activityList yields an empty list, and
            // models built before a bad element stay in the list; in both cases the list is still
            // returned as a success.
            try {
                JSONArray array = json.getJSONArray("activityList");
                if (null != array && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        EBuyCouponModel message = new EBuyCouponModel(array.getJSONObject(i));
                        lists.add(message);
                    }
                }
            } catch (JSONException e) {
                SuningLog.e("GetEBuyCouponsTask", e.getMessage());
            }

            onResponsSuccess();
            result = new BasicNetResult(true, lists);
        } else {
            onResponsFail(json.optString("failCode"), json.optString("failMessage"));
            result = new BasicNetResult(false, json.optString("failMessage"));
        }
        return result;
    }

}
