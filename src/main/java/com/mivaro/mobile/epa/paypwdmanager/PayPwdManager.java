/*
 * A lazily created singleton that runs one password-setting session at a time. setPayPwd records
 * the application context, stores the caller's parameters in SessionInfo and installs a
 * PayPwdCallback, then starts the risk-check activity by class name. Both fields can be read
 * through getters until the callback runs. The callback then clears them and maps the result onto
 * the caller's SetPayPwdListener. If the activity is not registered in the app, the callback runs
 * at once with FAIL.
 */
package com.mivaro.mobile.epa.paypwdmanager;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;

import org.apache.http.client.CookieStore;

/**
 * 支付密码管理sdk入口：保存本次设置的会话信息，打开安控检测页，结果经 PayPwdCallback 回到调用方
 */
public class PayPwdManager {

    /**
     * 安控检测页，设置支付密码流程的第一页
     */
    static final String SET_PAY_PWD_PAGE = "com.mivaro.mobile.epa.paypwdmanager.activity.PayPwdSetRiskHomeActivity";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PayPwdManager instance;

    /**
     * Both are replaced on each setPayPwd call, so a newer call drops the earlier session's
     * listener.
     */
    private PayPwdCallback callback;
    private SessionInfo sessionInfo;

    private PayPwdManager() {
    }

    public static PayPwdManager getInstance() {
        if (instance == null) {
            synchronized (PayPwdManager.class) {
                if (instance == null) {
                    instance = new PayPwdManager();
                }
            }
        }
        return instance;
    }

    public enum SourceType {
        EPP_ANDROID, SN_ANDROID, SDK_ANDROID, OTHER_ANDROID
    }

    public enum PayPwdResultCode {
        SUCCESS, FAIL, CANCEL, NEED_LOGON
    }

    public interface PayPwdCallback {
        void onResult(PayPwdResultCode code, String msg);
    }

    /**
     * 设置支付密码结果
     */
    public interface SetPayPwdListener {
        default void onPaypwdSettingSuccess(String source, String payToken) {
        }

        default void onPayPwdSettingFail(String source, String payToken, String errorCode, String errorMsg) {
        }

        default void onPaypwdSettingCancel(String source, String payToken, String errorCode, String errorMsg) {
        }
    }

    /**
     * 埋点回调
     */
    public interface TrackListener {
    }

    /**
     * 本次设置的会话信息
     */
    public static class SessionInfo {
        public final SourceType sourceType;
        public final String preBizCode;
        public final String bizCode;
        public final String appKey;
        public final PpmInfo ppmInfo;
        public final CookieStore cookieStore;
        public final TrackListener trackListener;
        public final boolean forced;

        SessionInfo(SourceType sourceType, String preBizCode, String bizCode, String appKey, PpmInfo ppmInfo,
                    CookieStore cookieStore, TrackListener trackListener, boolean forced) {
            this.sourceType = sourceType;
            this.preBizCode = preBizCode;
            this.bizCode = bizCode;
            this.appKey = appKey;
            this.ppmInfo = ppmInfo;
            this.cookieStore = cookieStore;
            this.trackListener = trackListener;
            this.forced = forced;
        }
    }

    public PayPwdCallback getCallback() {
        return callback;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    /**
     * 本机可用的指纹支付组件, 不支持时为 null
     */
    public FpProxyUtils getFingerprintPayProvider() {
        // Returns the shared FpProxyUtils only when it reports support; isFingerprintPayEnabled
        // and isFingerprintGuideEnabled both just test this for null.
        return FpProxyUtils.getInstance().isSupported() ? FpProxyUtils.getInstance() : null;
    }

    public boolean isFingerprintPayEnabled() {
        return getFingerprintPayProvider() != null;
    }

    /**
     * 设置密码后是否引导开通指纹支付
     */
    public boolean isFingerprintGuideEnabled() {
        return getFingerprintPayProvider() != null;
    }

    /**
     * 设置支付密码
     *
     * @param preBizCode 业务码
     * @param bizCode    使用场景码
     * @param forced     是否强制设置
     */
    public void setPayPwd(SourceType sourceType, String preBizCode, String bizCode, String appKey, Activity activity,
                          PpmInfo ppmInfo, CookieStore cookieStore, final SetPayPwdListener listener,
                          TrackListener trackListener, boolean forced) {
        // Set first, so PayPwdContext.getContext returns this caller's application context for the
        // rest of the flow.
        PayPwdContext.setContext(activity);
        // A null sourceType reaches the listener as an empty source string.
        final String source = sourceType == null ? "" : sourceType.name();
        sessionInfo = new SessionInfo(sourceType, preBizCode, bizCode, appKey, ppmInfo, cookieStore, trackListener, forced);
        callback = new PayPwdCallback() {
            @Override
            public void onResult(PayPwdResultCode code, String msg) {
                // Cleared before notifying, so getters return null afterwards; a listener that
                // starts a new setPayPwd from inside this callback keeps its new session.
                sessionInfo = null;
                callback = null;
                if (listener == null) {
                    return;
                }
                // payToken is always "" here. FAIL and NEED_LOGON both go to onPayPwdSettingFail,
                // with the enum name as the error code; for example, CANCEL with msg "x" gives
                // onPaypwdSettingCancel(source, "", "CANCEL", "x").
                switch (code) {
                    case SUCCESS:
                        listener.onPaypwdSettingSuccess(source, "");
                        break;
                    case CANCEL:
                        listener.onPaypwdSettingCancel(source, "", code.name(), msg);
                        break;
                    default:
                        listener.onPayPwdSettingFail(source, "", code.name(), msg);
                        break;
                }
            }
        };

        Intent intent = new Intent();
        intent.setClassName(activity, SET_PAY_PWD_PAGE);
        // resolveActivity returns null when no activity with that class name is registered in the
        // caller's package; starting it anyway would throw ActivityNotFoundException.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            // 安控检测页不在本应用中，无法设置
            callback.onResult(PayPwdResultCode.FAIL, "");
            return;
        }
        activity.startActivity(intent);
    }
}
