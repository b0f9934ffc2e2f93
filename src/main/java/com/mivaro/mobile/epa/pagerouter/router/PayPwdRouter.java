/*
 * Starts the payment-password setup flow and decides whether it is needed. showPayPwdDialog and
 * both public setPayPwd entry points lead into setPayPwdInternal. That method fills in default
 * codes, gathers risk and device data, maps the configured source type and hands everything to the
 * PayPwdManager singleton. Source type and app key come from the RouterConfig singleton, so it
 * should be configured before these calls. isPayPwdSetRequired reads the current user and a remote
 * switch without starting any flow.
 */
package com.mivaro.mobile.epa.pagerouter.router;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;

public class PayPwdRouter {

    private static PayPwdRouter instance;

    private PayPwdRouter() {
    }

    /**
     * Lazily creates the shared instance, taking the class lock only while the field is still
     * null.
     */
    public static PayPwdRouter getInstance() {
        if (instance == null) {
            synchronized (PayPwdRouter.class) {
                if (instance == null) {
                    instance = new PayPwdRouter();
                }
            }
        }
        return instance;
    }

    public interface PayPwdTag {
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Two-button dialog. The first button only notifies listener, and a null listener is ignored.
     * The second starts setup with empty codes, so setPayPwdInternal substitutes its defaults, and
     * passes a listener that overrides nothing. The tag argument is not used.
     */
    public void showPayPwdDialog(final Activity activity, final ConfirmListener listener, PayPwdTag tag) {
        CustomAlertDialog.showTitleTwoBtn(activity.getFragmentManager(), "", "", "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setPayPwd(activity, "", "", new PayPwdManager.SetPayPwdListener() {
                        });
                    }
                }, false);
    }

    /**
     * Non-forced setup; empty codes are replaced by defaults inside setPayPwdInternal.
     */
    public void setPayPwd(Activity activity, String preBizCode, String bizCode, PayPwdManager.SetPayPwdListener listener) {
        setPayPwdInternal(activity, preBizCode, bizCode, listener, false);
    }

    /**
     * Same as setPayPwd but with forced set to true; the third string argument is used as the
     * scene code.
     */
    public void setPayPwdForced(Activity activity, String preBizCode, String setPayPwdlistener, PayPwdManager.SetPayPwdListener listener) {
        setPayPwdInternal(activity, preBizCode, setPayPwdlistener, listener, true);
    }

    private void setPayPwdInternal(Activity activity, String preBizCode, String bizCode, PayPwdManager.SetPayPwdListener setPayPwdlistener, boolean forced) {
        // A destroyed activity ends the call silently, and the listener is not notified.
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }

        //设置默认值
        if (TextUtils.isEmpty(preBizCode)) {
            // Empty or null codes fall back to fixed defaults, so PayPwdManager always receives
            // non-empty codes.
            preBizCode = "5";
        }
        if (TextUtils.isEmpty(bizCode)) {
            bizCode = "7";
        }

        PayPwdManager payPwdManager = PayPwdManager.getInstance();
        // Risk data for the request: the risk token, the IP and MAC addresses, latitude and
        // longitude turned into strings, and the device id read through this activity.
        PpmInfo ppmInfo = new PpmInfo(RiskTokenUtil.getInstance().getToken()
                , RiskInfoProvider.getIpAddress()
                , RiskInfoProvider.getMacAddress()
                , String.valueOf(RiskInfoProvider.getLatitude())
                , String.valueOf(RiskInfoProvider.getLongitude())
                , DeviceInfoUtil.getDeviceId(activity));

        // Preset to EPP_ANDROID, so a configured value that matches no case keeps this default.
        PayPwdManager.SourceType sourceType = PayPwdManager.SourceType.EPP_ANDROID;
        switch (RouterConfig.getInstance().getSourceType()) {
            case EPP_ANDROID:
                sourceType = PayPwdManager.SourceType.EPP_ANDROID;
                break;
            case SN_ANDROID:
                sourceType = PayPwdManager.SourceType.SN_ANDROID;
                break;
            case SDK_ANDROID:
                sourceType = PayPwdManager.SourceType.SDK_ANDROID;
                break;
            case OTHER_ANDROID:
                sourceType = PayPwdManager.SourceType.OTHER_ANDROID;
                break;
            default:
                break;
        }

        // The cookie store of the shared request controller is passed along with the app key from
        // RouterConfig; the TrackListener overrides nothing.
        payPwdManager.setPayPwd(sourceType,
                preBizCode, //业务码
                bizCode, //使用场景码
                RouterConfig.getInstance().getAppKey(), //key
                activity,
                ppmInfo,
                VolleyRequestController.getInstance().getCookieStore(), //cookie
                setPayPwdlistener,
                new PayPwdManager.TrackListener() {
                }, forced);
    }

    /**
     * True only when a user exists, is authenticated and has no payment password yet, and the
     * setPayPwdSwitch switch exists with status exactly "open". Any missing piece gives false.
     */
    public boolean isPayPwdSetRequired() {
        ExchangeRmdNumInterface user = ExchangeRmdNumUtil.getUser();
        SwitchDate switchData = SwitchProxy.getSwitch("setPayPwdSwitch");
        if (user != null && user.isAuthStatus() && !user.getPayPwdStatus()
                && switchData != null && "open".equals(switchData.getModuleStatus())) {
            return true;
        }
        return false;
    }
}
