/*
 * Receives WeChat SDK callbacks for payment and forwards pay results to the listener held by
 * TSWXPayManager. onCreate and onNewIntent hand the launching intent to the SDK, which calls
 * onResp. Only responses of the pay command type reach the listener, along with their error code
 * and text, and the activity finishes after every response.
 */
package com.mivaro.mobile.pinbuy.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSWXPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends SuningBaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "com.mivaro.mobile.ebuy.wxapi.WXPayEntryActivity";

    private IWXAPI api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = ShareUtil.getWXapi(getApplicationContext());
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Supplies the title this page reports for statistics.
        return getString(R.string.ebuy_ts_wx_pay_page);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            api.handleIntent(intent, this);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        SuningLog.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);

        // Responses of any other type are ignored but still close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //得到微信支付结果
            if (TSWXPayManager.getInstance().getOnWxPayResultListener() != null) {
                // The listener is fetched from the manager singleton. If none is registered, the
                // pay result is dropped.
                TSWXPayManager.getInstance().getOnWxPayResultListener().onPayResult(baseResp.errCode, baseResp.errStr);
            }
        }

        this.finish();

    }

}
