/*
 * Requests one page of the user's coupons, filtered by status. When the reply's code is "1", the
 * whole reply is mapped into a MyCouponBean. The URL is fixed, and page, size, status and channel
 * travel as request parameters built by getRequestBody.
 */
package com.mivaro.mobile.pinbuy.business.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.user.bean.MyCouponBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCouponsTask extends SuningJsonTask {

    private BaseActivity mActivity = null;
    private int page = 1;
    /**
     * Page size sent with every request; nothing changes the initial 10.
     */
    private int size = 10;
    private String status = "";
    /**
     * Fixed channel value sent with every request; no method changes it.
     */
    private String channelId = "58";

    public MyCouponsTask(BaseActivity activity,int page, String _status) {
        super();
        mActivity = activity;
        this.page = page;
        status = _status;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url;
        String pgpsUri = "pgps/applet/act/gateway/mycoupons.do";
        url = SuningUrl.PGPS_SUNING_COM;
        url = url + pgpsUri;
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", page+""));
        params.add(new BasicNameValuePair("size", size+""));
        params.add(new BasicNameValuePair("status",status));
        params.add(new BasicNameValuePair("channelId",channelId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result = new BasicNetResult(false);

        // Only code "1" counts as success; a null reply or any other code keeps the failure result
        // created above.
        if (jsonObject != null && "1".equals(jsonObject.optString("code"))) {
           // Serialises the JSON back to text and parses the full text into the bean, so the bean
           // is built from the top-level reply and not from a sub-object.
           MyCouponBean myCouponBean =  SystemUtils.parseJsonToObject(jsonObject.toString(),MyCouponBean.class);
            result = new BasicNetResult(true, myCouponBean);
        }

        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error);
    }
}
