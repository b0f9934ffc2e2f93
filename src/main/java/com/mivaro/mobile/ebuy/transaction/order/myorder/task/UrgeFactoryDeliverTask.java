/*
 * Sends an urge-delivery request to a caller-supplied URL and returns an urge detail URL on
 * success. The constructor takes the full URL and registers statistics, getUrl appends the client
 * type and version, and there is no request body. onNetResponse reports retCode, then returns
 * urgeDetailUrl when retCode is "0" and that URL is non-empty, and otherwise a result built from
 * urgeTip.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;

import java.util.List;

import org.json.JSONObject;

/**
 * Description :催工厂发货
 */
public class UrgeFactoryDeliverTask extends CartBaseTask {

    String url;

    public UrgeFactoryDeliverTask(Context mContext, String pageName, String url) {
        super(R.string.ts_order_urge_factory);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-csycsh-20054", mContext.getString(R.string.ts_order_urge_factory_fail));
        this.url = url;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The parameters are appended after "&", so the given URL must already contain a query
        // string; for example "x?id=1" becomes "x?id=1&clientType=android&version=" followed by
        // the order version.
        return url + "&clientType=android&version=" + OrderPageRouter.getOrderVersion();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result = null;
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");

        String urgeDetailUrl = response.optString("urgeDetailUrl");
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // A "0" retCode with an empty urgeDetailUrl still counts as success for statistics, but it
        // falls through to the urgeTip result.
        if ("0".equals(retCode) && !TextUtils.isEmpty(urgeDetailUrl)) {
            result = new BasicNetResult(true, urgeDetailUrl);
            return result;
        }
        // urgeTip is read only here, and it is an empty string when the key is absent.
        result = new BasicNetResult(response.optString("urgeTip"));
        return result;
    }

}
