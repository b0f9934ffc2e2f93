/*
 * Starts payment from an Activity. The first three methods store a device fingerprint token,
 * register the result callback on the SNPay singleton, build a Bundle holding the
 * backslash-stripped order string and a fixed appId, then call pay; they differ only in the key
 * name and the optional extras. The last method hands a serial number and server mode straight to
 * the UnionPay assistant.
 */
package com.mivaro.mobile.ebuy.transaction.pay.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.unionpay.UPPayAssistEx;

/**
 *         客户端<支付>通用接口
 */
public final class SuningFunctionUtils {
    /**
     * 调起银付宝支付接口
     */
    public static void turnToYfbSDKPay(String tn, CashierInterface callback, Activity activity) {
        //添加dfptoken
        PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
        SNPay.getInstance().setCashierInterface(callback);

        Bundle bun = new Bundle();
        // The pattern matches a single backslash, so every backslash is dropped (a\b becomes ab);
        // a null tn throws NullPointerException here.
        tn = tn.replaceAll("\\\\", "");
        bun.putString("authInfo", tn);
        bun.putString("appId", "120000");
        SNPay.getInstance().pay(bun, activity);
    }

    /**
     * 调起银付宝支付接口
     *
     */
     public static void turnToYfbSDKPay2(String tn, boolean order_two_pairs, com.mivaro.mobile.paysdk.pay.CashierInterface callback, Activity activity)
     {
	       	//添加dfptoken
	       	PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
	       	com.mivaro.mobile.paysdk.pay.SNPay.getInstance().setCashierInterface(callback);
	       	
	        Bundle bun = new Bundle();
	        tn = tn.replaceAll("\\\\", "");
	        bun.putString("orderInfo", tn);
	        bun.putString("appId", "120000");
	        // The key is added with an empty value only when the flag is true, so its presence
	        // alone carries the meaning.
	        if (order_two_pairs) {
	            bun.putString("order_two_pairs", "");
	        }
	        com.mivaro.mobile.paysdk.pay.SNPay.getInstance().pay(bun,activity );
     }

    /**
     * 调起银付宝支付接口
     * businessType 不为空时，附带业务类型及isFromEbuy标记
     */
    public static void turnToYfbSDKPay2(String tn, String businessType, com.mivaro.mobile.paysdk.pay.CashierInterface callback, Activity activity) {
        //添加dfptoken
        PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
        com.mivaro.mobile.paysdk.pay.SNPay.getInstance().setCashierInterface(callback);

        Bundle bun = new Bundle();
        tn = tn.replaceAll("\\\\", "");
        bun.putString("orderInfo", tn);
        bun.putString("appId", "120000");
        // A null or empty businessType adds neither extra; otherwise both businessType and
        // isFromEbuy=true go in.
        if (!TextUtils.isEmpty(businessType)) {
            bun.putString("businessType", businessType);
            bun.putBoolean("isFromEbuy", true);
        }
        com.mivaro.mobile.paysdk.pay.SNPay.getInstance().pay(bun, activity);
    }


    /**
     * 调起银联sdk
     * 
     * @param subscribeTn 流水号
     * @param serverMode 连接环境
     */
    public static void turnToUnionPay(String subscribeTn, String serverMode, Activity activity) {
        // The second and third arguments are null; subscribeTn and serverMode pass through
        // unchanged.
        UPPayAssistEx.startPay(activity, null, null, subscribeTn, serverMode);
    }
}
