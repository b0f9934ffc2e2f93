/*
 * Opens a business address in the kernel web page activity, named by class, and holds one pending
 * callback until the page reports back. startBusiness stores the callback and starts the page.
 * dispatchResult ends the kernel session, which finishes its open pages, then hands the result
 * once to the stored callback and clears it. reset clears the callback without calling it.
 * isRunning is true while a callback is stored, so a start with a null callback counts as not
 * running.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 业务页面调用：在内核网页中打开业务地址，页面结束时回调结果
 */
public class BusinessCallManager {

    private static final String WAP_ACTIVITY = "com.mivaro.mobile.paysdk.kernel.wap.PaySdkWapActivity";

    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static BusinessCallManager instance = null;

    private BusinessCallback callback;

    public static synchronized BusinessCallManager getInstance() {
        if (instance == null) {
            instance = new BusinessCallManager();
        }
        return instance;
    }

    public interface BusinessCallback {
        void onBusinessCallBack(KernelConfig.SDKResult result);
    }

    /**
     * 打开业务页面，只保留最近一次调用的回调
     */
    public void startBusiness(Activity currentActivity, String url, BusinessCallback callback) {
        // A second start before the first finishes overwrites this, so the earlier caller never
        // receives a result.
        this.callback = callback;
        Intent intent = new Intent();
        intent.setClassName(currentActivity, WAP_ACTIVITY);
        intent.putExtra("url", url);
        currentActivity.startActivity(intent);
    }

    public void startAuthBusiness(Activity currentActivity, String authParam, BusinessCallback callback) {
        startBusiness(currentActivity, authParam, callback);
    }

    public void startUnfreeze(Activity currentActivity, String unfreezeParam, BusinessCallback callback) {
        startBusiness(currentActivity, unfreezeParam, callback);
    }

    public void startPcUnfreeze(Activity currentActivity, String pcUnfreezeParam, BusinessCallback callback) {
        startBusiness(currentActivity, pcUnfreezeParam, callback);
    }

    /**
     * 是否有业务页面未结束
     */
    public boolean isRunning() {
        return callback != null;
    }

    /**
     * 放弃未结束的业务页面，不回调结果
     */
    public void reset() {
        callback = null;
        KernelSessionManager.getInstance().endSession();
    }

    /**
     * 业务页面结束：关闭内核页面后回调一次结果
     */
    public void dispatchResult(KernelConfig.SDKResult result) {
        KernelSessionManager.getInstance().endSession();
        // Copying and clearing the callback before invoking it means a repeat dispatch, or one
        // made from inside the callback, cannot reach the same callback again.
        BusinessCallback current = callback;
        callback = null;
        if (current != null) {
            current.onBusinessCallBack(result);
        }
    }
}
