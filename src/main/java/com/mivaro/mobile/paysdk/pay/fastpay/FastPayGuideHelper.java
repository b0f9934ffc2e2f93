/*
 * Eager singleton that starts FastPayGuideActivity with a Bundle of guide arguments. It keeps the
 * caller's GuideCallback until the guide reports back through onGuideResult.
 * showPreSingleClickPayGuide sets preSingleClickPay, showGuide sets afterPay and passes no
 * callback, and several public methods only forward to these. Only one callback is held at a time,
 * so starting a second guide before the first reports replaces the first caller's callback.
 * onGuideResult clears the field before calling it, so a repeated result goes nowhere.
 */
package com.mivaro.mobile.paysdk.pay.fastpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.password.fastpay.FastPayGuideActivity;

/**
 * 免密（极速）支付引导：支付前引导开通并支付，放弃时回调 ABORT 由收银台继续；支付后引导开通，结束后以成功退出收银台
 */
public class FastPayGuideHelper {

    public interface GuideCallback {
        void onOpenCallBack(KernelConfig.SDKResult result, Bundle bundle);
    }

    private static final FastPayGuideHelper instance = new FastPayGuideHelper();

    /**
     * Shared by every start call; it is null after onGuideResult, or when the last guide started
     * was a post-pay one.
     */
    private GuideCallback guideCallback;

    public static FastPayGuideHelper getInstance() {
        return instance;
    }

    public void showSingleClickPayGuide(Activity activity, String detailLink, String userAgreement, String serialNo,
                                        String validateType, GuideCallback callback) {
        Bundle args = new Bundle();
        args.putString("singleClickPayDetailLink", detailLink);
        args.putString("singleClickPayUserAgreement", userAgreement);
        args.putString("singleClickPaySerialNo", serialNo);
        args.putString("singleClickPayValidateType", validateType);
        start(activity, args, callback);
    }

    public void showPreSingleClickPayGuide(Activity activity, String detailLink, String userAgreement, String resultPath,
                                           GuideCallback callback) {
        Bundle args = new Bundle();
        args.putString("singleClickPayDetailLink", detailLink);
        args.putString("singleClickPayUserAgreement", userAgreement);
        args.putString("resultPath", resultPath);
        args.putBoolean("preSingleClickPay", true);
        start(activity, args, callback);
    }

    public void openFastPayGuide(Activity activity, String detailLink, String userAgreement, String resultPath,
                                 GuideCallback callback) {
        showPreSingleClickPayGuide(activity, detailLink, userAgreement, resultPath, callback);
    }

    public void showNewSingleClickPayGuide(Activity activity, SingleClickPaySecurity security, SingleClickPayNewLeadInfo leadInfo,
                                           GuideCallback callback) {
        Bundle args = new Bundle();
        // putParcelable takes a Parcelable, so the lead info can travel in the Bundle;
        // FastPayFragment reads it back under this key for its description.
        args.putParcelable("singleClickPayLeadInfo", leadInfo);
        start(activity, args, callback);
    }

    public void openNewFastPayGuide(Activity activity, SingleClickPaySecurity security, SingleClickPayNewLeadInfo leadInfo,
                                    GuideCallback callback) {
        showNewSingleClickPayGuide(activity, security, leadInfo, callback);
    }

    /**
     * 支付成功后的开通引导
     */
    public void showGuide(Activity activity, String leadType, SingleClickPayNewLeadInfo leadInfo) {
        Bundle args = new Bundle();
        args.putString("leadType", leadType);
        args.putParcelable("singleClickPayLeadInfo", leadInfo);
        // afterPay tells FastPayFragment to hide the password field and to exit with success from
        // either button.
        args.putBoolean("afterPay", true);
        start(activity, args, null);
    }

    public void startLeadGuide(Activity activity, String leadType, SingleClickPayNewLeadInfo leadInfo) {
        showGuide(activity, leadType, leadInfo);
    }

    public void showLeadGuide(Activity activity, String leadType, SingleClickPayNewLeadInfo leadInfo) {
        showGuide(activity, leadType, leadInfo);
    }

    private void start(Activity activity, Bundle args, GuideCallback callback) {
        // Set before startActivity, replacing any callback from an earlier guide; a null callback
        // clears it.
        guideCallback = callback;
        Intent intent = new Intent(activity, FastPayGuideActivity.class);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * 引导页结束时回调发起方，回调只用一次
     */
    public void onGuideResult(KernelConfig.SDKResult result, Bundle bundle) {
        // Copying to a local and clearing the field first means a callback that starts another
        // guide keeps that new guide's callback.
        GuideCallback callback = guideCallback;
        guideCallback = null;
        if (callback != null) {
            callback.onOpenCallBack(result, bundle);
        }
    }
}
