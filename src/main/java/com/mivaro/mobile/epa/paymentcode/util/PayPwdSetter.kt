/*
 * Starts PayPwdManager's set-password flow on the given activity. It passes the source type and
 * version from GlobalConfig, a PpmInfo holding the risk token, risk data and device id, and the
 * Volley cookie store. The outcome reaches the caller's callback as true or false through
 * PayPwdListener.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.app.Activity
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil
import com.mivaro.mobile.epa.paymentcode.GlobalConfig
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider

object PayPwdSetter {

    private val trackListener = NoOpTrackListener
    /**
     * 设置支付密码
     */
    fun setPayPassword(activity: Activity, callBack: SetPayPwdCallBack) {
        // valueOf throws IllegalArgumentException when the string form of GlobalConfig.sourceType
        // names no SourceType constant.
        PayPwdManager.getInstance().setPayPwd(PayPwdManager.SourceType.valueOf(GlobalConfig.sourceType.toString()), "5", "7"
                , GlobalConfig.version, activity,
                PpmInfo(RiskTokenUtil.getInstance().token
                        , RiskInfoProvider.getRiskData()
                        , RiskInfoProvider.getRiskDetail()
                        , RiskInfoProvider.getRiskValue().toString()
                        , RiskInfoProvider.getRiskExtraValue().toString()
                        , DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()))

                , VolleyRequestController.getInstance().cookieStore
                , PayPwdListener(callBack), trackListener, true)
    }

    /**
     * Receives true only on success; failure and cancel both give false.
     */
    interface SetPayPwdCallBack {
        fun onCallBack(isSuccess: Boolean)
    }
}
