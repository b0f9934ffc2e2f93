/*
 * A process-wide singleton that opens the change-password guide activity and passes its result to
 * the caller. startChangeGuide stores the callback and copies the bundle into the intent extras.
 * notifyResult always ends the kernel session, then calls the stored callback if there is one.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.KernelSessionManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 修改密码引导入口
 */
public class ChangeGuideManager {
    /**
     * Overwritten by each startChangeGuide call and never cleared after notifyResult, so a later
     * notify still reaches the last caller.
     */
    private Callback2 callback;

    private static ChangeGuideManager instance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static ChangeGuideManager getInstance() {
        if (null == instance) {
            instance = new ChangeGuideManager();
        }

        return instance;
    }

    /**
     * 修改密码引导
     */
    public void startChangeGuide(Activity activity, Bundle bundle, Callback2 callback) {
        this.callback = callback;
        Intent intent = new Intent(activity, PayPwdChangeGuideActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void notifyResult(KernelConfig.SDKResult result) {
        // Runs even when no callback is set, so the session ends on every result.
        KernelSessionManager.getInstance().endSession();
        // 修改密码引导调用结果回调
        if (null != callback) {
            callback.onOnPwdChangeCallBack(result);
        }
    }

    public interface Callback2 {
        void onOnPwdChangeCallBack(KernelConfig.SDKResult result);
    }
}
