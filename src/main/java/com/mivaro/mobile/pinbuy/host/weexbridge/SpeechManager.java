/*
 * Bridges Weex pages to native voice recognition. startVoiceRecognizeWith checks the RECORD_AUDIO
 * permission and either requests it or starts listening through a single, lazily created
 * VoiceForWeexBridge, which stopVoiceRecognize stops and destroy releases.
 */
package com.mivaro.mobile.pinbuy.host.weexbridge;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.WXPageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

public class SpeechManager extends WXModule implements Destroyable {

    public static final String TAG = "speechmanager";

    private VoiceForWeexBridge mVoiceForWeexBridge;

    private WXPageActivity getModuleCtx() {
        return mWXSDKInstance.getUIContext() != null
                && mWXSDKInstance.getUIContext() instanceof WXPageActivity ? (WXPageActivity) mWXSDKInstance.getUIContext()
                : null;

    }

    /**
     * 开始语音识别,识别完成后将results回调到JS端
     *
     * @param jsCallback
     */
    @JSMethod(uiThread = true)
    public void startVoiceRecognizeWith(final JSCallback jsCallback) {
        if (getModuleCtx() != null) {
            getVoiceResult(jsCallback);
        }
    }

    /**
     * 停止语音识别
     */
    @JSMethod(uiThread = true)
    public void stopVoiceRecognize() {
        if (mVoiceForWeexBridge != null) {
            mVoiceForWeexBridge.stopListening();
        }
    }

    /**
     * 申请语音权限
     */
    private void getVoiceResult(final JSCallback jsCallback) {
        // When the permission is missing it is requested with request code 9 and nothing else
        // happens: listening does not start and the callback is not invoked, so JS must call again
        // after the user grants it.
        if (ActivityCompat.checkSelfPermission(getModuleCtx(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (getModuleCtx() != null) {
                ActivityCompat.requestPermissions(getModuleCtx(), new String[]{
                        Manifest.permission.RECORD_AUDIO
                }, 9);
            }
        } else {
            startVoiceListening(jsCallback);
        }
    }

    /**
     * 调用语音接口
     */
    private void startVoiceListening(JSCallback jsCallback) {
        // One recognizer is reused per module instance; later calls hand their new callback to the
        // same object.
        if (mVoiceForWeexBridge == null) {
            mVoiceForWeexBridge = new VoiceForWeexBridge(getModuleCtx());
        }
        mVoiceForWeexBridge.startListening(jsCallback);
    }

    @Override
    public void destroy() {
        SuningLog.i(TAG, "destroy");
        // Releases the recognizer when the Weex instance is destroyed; the field is null if
        // listening never started.
        if (mVoiceForWeexBridge != null) {
            mVoiceForWeexBridge.destory();
        }
    }
}
