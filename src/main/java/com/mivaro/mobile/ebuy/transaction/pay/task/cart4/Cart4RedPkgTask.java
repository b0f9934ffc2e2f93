/*
 * Fetches the red-packet information tied to paid orders and wraps the full reply in a
 * Cart4RedPkgModel. As in the detail task, the constructor passes the order ids only to the
 * statistics setup. setOrderIds must be called before getRequestBody or onNetResponse so that the
 * field is filled. Besides the order ids, the request carries device and risk parameters built
 * from the stored context.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task.cart4;

import android.content.Context;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.cart4.Cart4RedPkgModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付成功返回的红包信息
 *
 */
public class Cart4RedPkgTask extends CartBaseTask {

    private String orderIds;
    /**
     * The context is kept because getRequestBody needs it to build the detect parameter, and the
     * constructor uses it for the localized error text.
     */
    private Context mContext;

    public Cart4RedPkgTask(String orderIds, Context mContext) {
        super(R.string.ts_pay_cart4);
        this.mContext = mContext;
        setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, orderIds, "ofs-cart4-10025_5", mContext.getString(R.string.ts_pay_cart4_sys_or_net_error));
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v3/bonus/queryOrderRedPkg.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderIds", orderIds));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        // detect comes from MMUtils for the OTHER scene. dfpToken and egoToken each get their own
        // call to DeviceFpManager.getToken(), and outVersion is the app version name from the
        // device info service.
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(mContext, Collector.SCENE.OTHER)));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("egoToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("outVersion", BaseModule.getDeviceInfoService().versionName));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String retCode = json.optString("retCode");
        String errDesc = json.optString("errMsg");
        if ("0".equals(retCode))
            onResponsSuccess();
        else
            onResponsFail(retCode, errDesc);

        // The result is marked successful and carries a model of the whole JSON whatever retCode
        // is. retCode only decides whether onResponsSuccess or onResponsFail runs for statistics.
        return new BasicNetResult(true, new Cart4RedPkgModel(json, orderIds));
    }
}
