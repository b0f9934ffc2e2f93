/*
 * Process-wide singleton for the real-name authentication flow. startAuthGuide stores the callback
 * and opens AuthGuideActivity; startAuth then either runs the in-app authentication through
 * BusinessCallManager, with parameters from ConfigManager, or opens NewAuthWapActivity for a web
 * page. In-app results reach onAuthResult, which clears the authing flag and calls the stored
 * callback; the web path delivers its result to the calling activity instead.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.paysdk.kernel.auth.AuthGuideActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.wap.NewAuthWapActivity;

/**
 * 实名认证处理类
 */

public class AuthManager {
    private static AuthManager instance = null;

    public static synchronized AuthManager getInstance(){
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    private String bizCode="";
    private AuthManager.AuthCallback authCallback;
    private boolean authing;
    /**
     * Starts true; reset sets it false and only setEnabled sets it back.
     */
    private boolean enabled = true;

    public void setAuthing(boolean isAuthing){
        authing = isAuthing;
    }

    public boolean isAuthing(){
        return authing;
    }

    public interface AuthCallback {
        void onAuthCallBack(KernelConfig.SDKResult result);
    }

    /**
     * 进入实名认证引导页
     * @param currentActivity
     * @param tipMsg
     * @param url
     * @param bizCode
     * @param isNewAuth
     * @param isVerifying
     * @param callback
     */
    public void startAuthGuide(Activity currentActivity, String tipMsg, String url, String bizCode, boolean isNewAuth,
                               boolean isVerifying, AuthManager.AuthCallback callback) {
        this.bizCode = bizCode;
        // Only one callback is held; each call replaces the previous one.
        authCallback = callback;
        Intent intent = new Intent(currentActivity, AuthGuideActivity.class);
        intent.putExtra("tipMsg", tipMsg);
        intent.putExtra("url",url);
        intent.putExtra("isNewAuth", isNewAuth);
        intent.putExtra("isVerifying", isVerifying);
        currentActivity.startActivityForResult(intent, 1);
    }

    /**
     * 客户端认证或webview认证
     * @param currentActivity
     * @param loadUrl webview认证时传递路径，非webview认证置为null
     */
    public void startAuth(Activity currentActivity,String loadUrl) {
        // 客户端认证
        if(loadUrl == null){
            // Marks a call in progress until onAuthResult or reset; the web path below leaves the
            // flag unchanged.
            setAuthing(true);
            BusinessCallManager.getInstance().startAuthBusiness(currentActivity, ConfigManager.getInstance().authParam, new BusinessCallManager.BusinessCallback() {
                @Override
                public void onBusinessCallBack(KernelConfig.SDKResult result) {
                    onAuthResult(result);
                }
            });
        // webview实名认证
        }else {
            final Intent intent = new Intent(currentActivity, NewAuthWapActivity.class);
            intent.putExtra("url", loadUrl);
            currentActivity.startActivityForResult(intent, 1);
        }
    }

    /**
     * 身份认证回调触发
     * @param result
     */
    public void onAuthResult(KernelConfig.SDKResult result){
        // Cleared before the callback so the callback already sees isAuthing false; with a null
        // callback the result is dropped.
        setAuthing(false);
        if(authCallback != null){
            authCallback.onAuthCallBack(result);
        }
    }

    /**
     * Also disables the manager and ends the kernel session; the stored callback and bizCode are
     * kept.
     */
    public void reset() {
        setAuthing(false);
        setEnabled(false);
        KernelSessionManager.getInstance().endSession();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
