/*
 * Starts the payment password setup flow of PayPwdManager from an activity. The static setPayPwd
 * checks the activity, obtains a lazily created single helper and calls setPayPwdInternal. That
 * method fills in default auth values and gathers the risk token, location and device id into a
 * PpmInfo. It then passes the PpmInfo with the app version, the shared Volley cookie store and the
 * caller's listener.
 */
package com.mivaro.mobile.epa.sncard.util;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.common.PpmLogonRequest;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;

public class PayPwdHelper {
	
	private static PayPwdHelper instance;
	
	private PayPwdHelper() {
		
	}
	
	/**
	 * Double-checked locking creates the single instance on first use; getInstance is private, so
	 * it is reached only through setPayPwd.
	 */
	private static PayPwdHelper getInstance() {
		if (null == instance) {
			synchronized (PayPwdHelper.class) {
				if (null == instance) {
					instance = new PayPwdHelper();
				}
			}
		}
		
		return instance;
	}
	
	private PpmLogonRequest.PpmLogonReq logonRequest = new PpmLogonRequest.PpmLogonReq() {
	};
	
	/**
	 * The same listener instance on the helper is passed with every request.
	 */
	private PayPwdManager.TrackListener trackListener = new PayPwdManager.TrackListener() {
	};
	
	/**
	 * Nothing happens, and the listener is never called, when the activity is null or finishing;
	 * the action bar flag is always true from here.
	 */
	public static void setPayPwd(Activity activity, String authType, String authInfo, PayPwdManager.SetPayPwdListener setPayPwdListener) {
		PayPwdHelper helper = getInstance();
		if (!isActivityInvalid(activity) && null != helper) {
			helper.setPayPwdInternal(activity, authType, authInfo, setPayPwdListener, true);
		}
	}
	
	private void setPayPwdInternal(Activity activity, String authType, String authInfo, PayPwdManager.SetPayPwdListener setPayPwdListener, boolean closeActionBar) {
        /*
             * 判断上送的authType, 给默认值5
             */
		if (TextUtils.isEmpty(authType)) {
			authType = "5";
		}

        /*
        * 判断上送的authInfo， 给默认值7
       */
		if (TextUtils.isEmpty(authInfo)) {
			authInfo = "7";
		}

		// City and province come from the device location and go out with the risk token and device
		// id.
		PayPwdManager pwdMgr = PayPwdManager.getInstance();
		PpmInfo ppmInfo = new PpmInfo(RiskTokenUtil.getInstance().getToken(),
				RiskInfoProvider.getCity(), RiskInfoProvider.getProvince(),
				"", "", DeviceInfoUtil.getDeviceId(activity));
		
		pwdMgr.setPayPwd(PayPwdManager.SourceType.EPP_ANDROID, authType, authInfo, DeviceInfoUtil.getVerName(activity), 
				activity, ppmInfo, VolleyRequestController.getInstance().getCookieStore(), setPayPwdListener, trackListener, 
				closeActionBar);
	}
	
	
    /**
     * 判断页面是否为空或正在关闭
     */
    public static boolean isActivityInvalid(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return true;
        } else {
            return false;
        }
    }

}
