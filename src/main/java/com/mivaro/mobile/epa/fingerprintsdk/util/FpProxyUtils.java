/*
 * Singleton between the host app and the IFAA authenticator for fingerprint payment. It checks
 * device support and enrolment, fetches and caches the ifaa device id, and runs the query, open,
 * close and verify flows. Each flow first needs a non-null authenticator and a non-empty device
 * id. On its main path it then writes token, source type and biz id into FpGlobalState and, unless
 * cookie sync is off, copies the caller's cookies before it sends a request or starts
 * FpMainActivity. Open and verify hand off to FpMainActivity with an interfaceTypeKey extra of 1
 * or 2 and keep their listener on this instance. Query and close report through request listeners
 * and map service code 5015 to NEED_LOGON.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ifaa.sdk.api.AuthenticatorManager;
import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.fingerprintsdk.FpApplication;
import com.mivaro.mobile.epa.fingerprintsdk.activity.FpMainActivity;
import com.mivaro.mobile.epa.fingerprintsdk.common.FpEnvConfig;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpStatusBean;
import com.mivaro.mobile.epa.fingerprintsdk.model.IFpStatusBean;
import com.mivaro.mobile.epa.fingerprintsdk.request.FpCloseRequest;
import com.mivaro.mobile.epa.fingerprintsdk.request.FpCloseRequest.CloseErrorListener;
import com.mivaro.mobile.epa.fingerprintsdk.request.FpCloseRequest.CloseSuccessListener;
import com.mivaro.mobile.epa.fingerprintsdk.request.FpStatusQuery;
import com.mivaro.mobile.epa.fingerprintsdk.request.FpStatusQuery.FpStatusErrorListener;
import com.mivaro.mobile.epa.fingerprintsdk.request.FpStatusQuery.FpStatusSuccessListener;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.net.HttpCookie;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.CookieStore;

@SuppressWarnings("deprecation")
public class FpProxyUtils {
    /**
     * Created once in the constructor. It stays null for the life of the singleton if no
     * FpApplication instance existed then, and every method takes its fallback path.
     */
    private IAuthenticator authenticator;
    /**
     * Once set it is never cleared, so after the first fetch later calls go through the status
     * check in getIfaaDeviceId(listener) and do not wait again.
     */
    private IfaaDeviceIdTask mTask;
    /**
     * Raw status values from authenticator.checkUserStatus, compared in checkUserStatus to choose
     * a UserStatus.
     */
    public static int FP_NO_REGISTER = 0;
    public static int FP_REGISTERED_NO_NATIVE = 1;
    public static int FP_REGISTERED = 2;
    /**
     * Kept by openFpPay and veriyFpPay so it can be read through the getters after FpMainActivity
     * has started. Each new call replaces the previous listener.
     */
    private OpenFpPayListener mOpenFpPayListener;
    private VerifyFpPayListener mVerifyFpPayListener;
    /**
     * Cookies are copied into the SDK's stores only while this stays true; the constructor clears
     * it when the host package is com.mivaro.mobile.epa.
     */
    private boolean needSyncCookie = true;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FpProxyUtils fpProxyUtils;

    public static FpProxyUtils getInstance() {
        if (fpProxyUtils == null) {
            synchronized (FpProxyUtils.class) {
                if (fpProxyUtils == null) {
                    fpProxyUtils = new FpProxyUtils();
                }
            }
        }
        return fpProxyUtils;
    }

    /**
     * getInstance is the only way to build this. The authenticator and the cookie flag both depend
     * on FpApplication being available at that first call.
     */
    private FpProxyUtils() {
        if (FpApplication.getInstance() != null) {
            authenticator = AuthenticatorManager.create(FpApplication.getInstance(),
                    1, "SUNING-yifubao");
            // A matching package turns off cookie copying in every flow.
            if ("com.mivaro.mobile.epa".equals(FpApplication.getInstance().getPackageName())) {
                needSyncCookie = false;
            }
        }
    }

    public boolean isSupported() {
        if (authenticator != null) { return authenticator.isSupported(); }
        return false;
    }

    /**
     * 备注：获取本地保存的ifaa设备号，如果本地未获取到ifaa的设备号，则方法中开启异步线程获取
     */
    public String getIfaaDeviceId() {
        // Returns the cached id, which may be empty. When empty, a fetch runs and is waited on for
        // up to TA_RESPONSE_TIME_OUT ms, after which the cached id is read again.
        String ifaaDeviceId = FpGlobalState.getIfaaDeviceId();
        if (TextUtils.isEmpty(ifaaDeviceId)) {
            // A null listener means no callback. If a fetch task already exists and has not
            // finished, this call returns without waiting, so the re-read below can still be
            // empty.
            getIfaaDeviceId(null);
            ifaaDeviceId = FpGlobalState.getIfaaDeviceId();
        }
        return ifaaDeviceId;
    }

    /**
     * 异步获取ifaa的设备号
     */
    public synchronized void getIfaaDeviceId(IfaaDeviceIdListener listener) {

        // The early return needs a listener. With a null listener, an unsupported device still
        // goes on to the cache and fetch steps below.
        if (!isSupported() && listener != null) {
            listener.callback(false, "");
            return;
        }

        String ifaaDeviceId = FpGlobalState.getIfaaDeviceId();

        // A cached id is reported at once and the task is not touched.
        if (!TextUtils.isEmpty(ifaaDeviceId)) {
            if (listener != null) {
                listener.callback(true, ifaaDeviceId);
            }
        } else {
            if (mTask == null) {
                try {
                    // The first fetch blocks the calling thread, inside this synchronized method,
                    // until the task returns or TA_RESPONSE_TIME_OUT (800 ms unless changed)
                    // passes.
                    mTask = new IfaaDeviceIdTask(authenticator, listener);
                    mTask.execute();

                    String ifaaId = mTask.get(TA_RESPONSE_TIME_OUT, TimeUnit.MILLISECONDS);
                    if (listener != null) {
                        // Success is reported with the task's return value, without a check that
                        // it is non-empty.
                        listener.callback(true, ifaaId);
                    }
                } catch (InterruptedException e) {
                    if (listener != null) {
                        listener.callback(false, "");
                    }
                    if (authenticator != null) {
                        authenticator.cancel();
                    }
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    if (listener != null) {
                        listener.callback(false, "");
                    }
                    if (authenticator != null) {
                        authenticator.cancel();
                    }
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    if (listener != null) {
                        listener.callback(false, "");
                    }
                    if (authenticator != null) {
                        authenticator.cancel();
                    }
                    e.printStackTrace();
                }
            } else {
                // With a task already present, the cache is re-read only once it has FINISHED; an
                // empty id starts a new task without waiting. While the task is still pending or
                // running, the listener gets (false, "").
                AsyncTask.Status asyncTaskStatus = mTask.getStatus();
                if (asyncTaskStatus == AsyncTask.Status.FINISHED) {
                    ifaaDeviceId = FpGlobalState.getIfaaDeviceId();
                    if (!TextUtils.isEmpty(ifaaDeviceId)) {
                        if (listener != null) {
                            listener.callback(true, ifaaDeviceId);
                        }
                    } else {
                        mTask = new IfaaDeviceIdTask(authenticator, listener);
                        mTask.execute();
                    }
                } else if (listener != null) {
                    listener.callback(false, "");
                }
            }
        }
    }

    /**
     * Example: status 1 gives FP_REGISTERED_NO_NATIVE. Status -1 gives the same only when authDate
     * is non-empty, otherwise FP_NO_REGISTER. Status 2 gives FP_REGISTERED. Any other value, or a
     * null authenticator, gives FP_NO_REGISTER.
     */
    public UserStatus checkUserStatus(String authDate) {
        if (authenticator != null) {
            int status = authenticator.checkUserStatus(authDate);
            if (status == FP_REGISTERED_NO_NATIVE || (!TextUtils.isEmpty(authDate) && status == -1)) {
                return UserStatus.FP_REGISTERED_NO_NATIVE;
            } else if (status == FP_REGISTERED) {
                return UserStatus.FP_REGISTERED;
            } else {
                return UserStatus.FP_NO_REGISTER;
            }
        }
        return UserStatus.FP_NO_REGISTER;
    }

    /**
     * 判断设备是否已录入指纹
     */
    public boolean hasEnrolled() {
        if (authenticator != null) { return authenticator.hasEnrolled(); }
        return false;
    }

    /**
     * 启动系统的指纹录入管理页面
     */
    public void startSystemEnrollManger() {
        if (authenticator != null) {
            authenticator.startSystemEnrollManger();
        }
    }

    /**
     * 指纹是否在可用状态
     */
    public boolean supportedAndhasEnrolled() {
        if (authenticator != null && authenticator.isSupported() && authenticator.hasEnrolled()) {
            return true;
        }
        return false;
    }

    /**
     * A constant. The query and close requests pass the same 1 as a literal.
     */
    public int getFpAuthType() {
        return 1;
    }

    /**
     * This value is sent with the status query and close requests.
     */
    public String getIfaaVersion() {
        return "2.0";
    }

    /**
     * Only checks that the authenticator exists. The data comes from the static
     * AuthenticatorManager.getAuthData for the given appId, and null is returned when there is no
     * authenticator.
     */
    public String getFpAuthDate(String appId) {
        if (authenticator != null) { return AuthenticatorManager.getAuthData(FpApplication.getInstance(), appId); }
        return null;
    }


    /**
     * Reports FAIL with an empty bean and the 111 message when the authenticator is missing or no
     * device id can be obtained. The getIfaaDeviceId call may block here on the first fetch.
     */
    public void queryFpPayStatus(SourceType sourceType, String bizId, List<HttpCookie> cookies, final String token, final QueryFpPayStatusListener queryFpPayStatusListener) {

        if (authenticator == null || TextUtils.isEmpty(getIfaaDeviceId())) {
            if (queryFpPayStatusListener != null) {
                queryFpPayStatusListener.callBack(QueryFpPayStatusResult.FAIL, new FpStatusBean(), AuthenticatorResponse.toString(111));
            }
            return;
        }

        // Globals are written before the query is built, and FpHeaderRequest reads them for its
        // headers. A null sourceType keeps the earlier value, or the EPP_ANDROID default.
        FpGlobalState.setToken(token);
        if (sourceType != null) {
            FpGlobalState.setSourceType(sourceType.getResult());
        }
        FpGlobalState.setBizId(bizId);

        // 同步cookie
        if (needSyncCookie) {
            // Unlike the other flows, cookies go to the Volley controller for fpPayUrl, not to the
            // EpaHttpUrlConnection store.
            VolleyRequestController.getInstance().addHttpCookieList(FpEnvConfig.getInstance().fpPayUrl, cookies);
        }


        FpStatusQuery fpStatusQuery = new FpStatusQuery();

        fpStatusQuery.query(1, getIfaaVersion(), new FpStatusSuccessListener() {
            @Override
            public void callback(FpStatusBean fpStatusBean) {
                LogUtils.i("queryFpPayStatus", "SuccessListener callback");
                if (queryFpPayStatusListener != null) {
                    queryFpPayStatusListener.callBack(QueryFpPayStatusResult.SUCCESS, fpStatusBean, "");
                }
            }
        }, new FpStatusErrorListener() {
            @Override
            public void networkError(String msg) {
                LogUtils.i("queryFpPayStatus", "FailListener networkError:" + msg);
                if (queryFpPayStatusListener != null) {
                    // Network errors give an empty bean with no response code.
                    queryFpPayStatusListener.callBack(QueryFpPayStatusResult.FAIL, new FpStatusBean(), msg);
                }
            }

            @Override
            public void serviceError(String errorCode, String msg) {
                LogUtils.i("queryFpPayStatus", "FailListener serviceError: code=" + errorCode + " msg=" + msg);
                // Any service code other than 5015 is reported as FAIL, with the code copied into
                // the bean's response code so the caller can still tell the cases apart.
                if ("5015".equals(errorCode)) {
                    if (queryFpPayStatusListener != null) {
                        queryFpPayStatusListener.callBack(QueryFpPayStatusResult.NEED_LOGON, new FpStatusBean(), msg);
                    }
                } else {
                    if (queryFpPayStatusListener != null) {
                        FpStatusBean fpStatusBean = new FpStatusBean();
                        fpStatusBean.setResponseCode(errorCode);
                        queryFpPayStatusListener.callBack(QueryFpPayStatusResult.FAIL, fpStatusBean, msg);
                    }
                }
            }
        });

    }

    public void openFpPay(SourceType sourceType, String bizId, Activity activity, CookieStore cookie, String token,
            final OpenFpPayListener openFpPayListener) {

        // With no authenticator this returns without calling the listener.
        if (authenticator == null) { return; }

        if (!authenticator.isSupported() || TextUtils.isEmpty(getIfaaDeviceId())) {
            if (openFpPayListener != null) {
                openFpPayListener.callBack(OpenFpPayResult.FAIL, AuthenticatorResponse.toString(111));
            }
            return;
        }

        boolean hasEnrolled = authenticator.hasEnrolled();

        // When not enrolled, the listener gets NOENROLLED, yet FpMainActivity is still started
        // with hasEnrolledKey false. Globals, cookies and the stored listener are not updated on
        // this path.
        if (!hasEnrolled) {
            if (openFpPayListener != null) {
                openFpPayListener.callBack(OpenFpPayResult.NOENROLLED, AuthenticatorResponse.toString(114));
            }
            startOpenFpActivity(activity, false);
            return;
        }

        FpGlobalState.setToken(token);
        if (sourceType != null) {
            FpGlobalState.setSourceType(sourceType.getResult());
        }
        FpGlobalState.setBizId(bizId);

        // 如果不是从epp进来的需要将cookie放入到单例cookiestore中
        if (needSyncCookie) {
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookie);
        }

        // Stored before the activity starts. startOpenFpActivity can still return without starting
        // anything when the activity is unusable, and no callback follows.
        this.mOpenFpPayListener = openFpPayListener;

        startOpenFpActivity(activity, true);
    }

    public void closeFpPay(SourceType sourceType, String bizId, CookieStore cookie, String token, final boolean needDelNative, String appId,
            final CloseFpPayListener closeFpPayListener) {

        // Returns without a callback when the authenticator is missing or no device id is
        // available.
        if (authenticator == null || TextUtils.isEmpty(getIfaaDeviceId())) { return; }

        FpGlobalState.setToken(token);
        if (sourceType != null) {
            FpGlobalState.setSourceType(sourceType.getResult());
        }
        FpGlobalState.setBizId(bizId);

        if (needSyncCookie) {
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookie);
        }

        FpCloseRequest fpCloseRequest = new FpCloseRequest();

        // The auth data for appId is fetched through getFpAuthDate and goes with the request.
        fpCloseRequest.request(1, getIfaaVersion(), getFpAuthDate(appId), new CloseSuccessListener() {
            @Override
            public void callback(String message) {
                if (closeFpPayListener != null) {
                    // SUCCESS is reported before the local registration is removed, so the
                    // listener neither waits for nor learns the outcome of the authenticator call
                    // below.
                    closeFpPayListener.callBack(CloseFpPayResult.SUCCESS, "");
                }

                if (needDelNative && authenticator != null) {
                    try {
                        // The server message becomes the message data. Both callback methods are
                        // empty, so the process result is ignored, and any exception is only
                        // logged.
                        AuthenticatorMessage authenticatorMessage = new AuthenticatorMessage(4, 2);
                        authenticatorMessage.setData(message);
                        authenticator.process(authenticatorMessage, new AuthenticatorCallback() {
                            @Override
                            public void onStatus(int status) {

                            }

                            @Override
                            public void onResult(AuthenticatorResponse authenticatorResponse) {

                            }
                        });
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            }
        }, new CloseErrorListener() {
            @Override
            public void networkError(String msg) {
                if (closeFpPayListener != null) {
                    closeFpPayListener.callBack(CloseFpPayResult.FAIL, msg);
                }
            }

            @Override
            public void serviceError(String errorCode, String msg) {
                if ("5015".equals(errorCode)) {
                    if (closeFpPayListener != null) {
                        closeFpPayListener.callBack(CloseFpPayResult.NEED_LOGON, msg);
                    }
                } else if ("FP01".equals(errorCode)) {
                    if (closeFpPayListener != null) {
                        closeFpPayListener.callBack(CloseFpPayResult.SUCCESS, msg);
                    }
                } else {
                    if (closeFpPayListener != null) {
                        closeFpPayListener.callBack(CloseFpPayResult.FAIL, msg);
                    }
                }
            }
        });
    }

    public void veriyFpPay(SourceType sourceType, String bizId, Activity activity, CookieStore cookie, String token, String verifyToken,
            final VerifyFpPayListener verifyFpPayListener) {

        // Returns without a callback when the authenticator, verifyToken or device id is missing.
        if (authenticator == null || TextUtils.isEmpty(verifyToken) || TextUtils.isEmpty(getIfaaDeviceId())) { return; }

        if (!supportedAndhasEnrolled()) {
            if (verifyFpPayListener != null) {
                // Both reasons are joined with " or " because supportedAndhasEnrolled does not say
                // which check failed. The auth token is empty.
                String msg = AuthenticatorResponse.toString(111) + " or " + AuthenticatorResponse.toString(114);
                verifyFpPayListener.callBack(VerifyFpPayResult.FAIL, "", msg);
            }
            return;
        }

        FpGlobalState.setToken(token);
        if (sourceType != null) {
            FpGlobalState.setSourceType(sourceType.getResult());
        }
        FpGlobalState.setBizId(bizId);

        if (needSyncCookie) {
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookie);
        }

        // Set before the activity check, so an unusable activity leaves the listener stored with
        // no callback.
        this.mVerifyFpPayListener = verifyFpPayListener;

        if (ActivityUtils.isActivityUnusable(activity)) { return; }

        Intent intent = new Intent(activity, FpMainActivity.class);

        // 2 marks the verify flow, against 1 in startOpenFpActivity. verifyToken travels as
        // TokenKey.
        intent.putExtra("interfaceTypeKey", 2);

        intent.putExtra("TokenKey", verifyToken);

        activity.startActivity(intent);
    }

    /**
     * Used by both openFpPay paths. hasEnroll reaches FpMainActivity as hasEnrolledKey, and an
     * unusable activity means nothing starts.
     */
    private void startOpenFpActivity(Activity activity, boolean hasEnroll) {
        if (ActivityUtils.isActivityUnusable(activity)) { return; }

        Intent intent = new Intent(activity, FpMainActivity.class);
        intent.putExtra("interfaceTypeKey", 1);
        intent.putExtra("hasEnrolledKey", hasEnroll);
        activity.startActivity(intent);
    }

    /**
     * Returns the listener from the latest openFpPay that got past the enrolment check, or null.
     */
    public OpenFpPayListener getOpenFpPayLintener() {
        return mOpenFpPayListener;
    }

    public VerifyFpPayListener getVerifyFpPayListener() {
        return mVerifyFpPayListener;
    }

    public IAuthenticator getAuthenticator() {
        return authenticator;
    }

    /**
     * A new random UUID string on each call, 36 characters with hyphens.
     */
    public String getOutBizNo() {
        return UUID.randomUUID().toString();
    }


    /** SourceType:区分渠道来源 **/
    public enum SourceType {
        /**
         * result is the string stored in FpGlobalState and sent as the fpTerminalType header.
         */
        SDK_ANDROID("SDK_ANDROID"), EPP_ANDROID("EPP_ANDROID"), SN_ANDROID("SN_ANDROID");

        private String result;

        SourceType(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result;
        }
    }

     /** UserStatus:是否开通指纹 **/
    public enum UserStatus {
        /**
         * The numbers match the FP_ constants above. toString gives the number as text, for
         * example "2" for FP_REGISTERED.
         */
        FP_NO_REGISTER(0), FP_REGISTERED_NO_NATIVE(1), FP_REGISTERED(2);

        private int type;

        UserStatus(int type) {
            this.type = type;
        }

        public int getStaus() {
            return type;
        }

        @Override
        public String toString() {
            return type + "";
        }
    }

     /** 指纹支付开通回调监听 **/
    public interface OpenFpPayListener {
        public void callBack(final OpenFpPayResult openFpPayResult, final String errorMessage);
    }

    /** OpenFpPayResult:开通指纹支付结果 **/
    public enum OpenFpPayResult {
        /**
         * NEED_LOGON carries "5015", the same text as the service code that query and close map to
         * their own NEED_LOGON.
         */
        SUCCESS("success"), NOENROLLED("noEnrolled"), FIND_PAY_PWD("find_pay_pwd"), RESULT_SYSTEMBLOCK("RESULT_SYSTEMBLOCK"), FAIL(
                "fail"), NEED_LOGON("5015"), CANCEL("cancel");
        ;

        private String result;

        OpenFpPayResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result;
        }
    }

    public interface CloseFpPayListener {
        public void callBack(final CloseFpPayResult closeFpPayResult, final String errorMessage);

    }

    /** CloseFpPayResult:关闭指纹支付结果 **/
    public enum CloseFpPayResult {
        /**
         * Close reports NEED_LOGON for service code 5015, and SUCCESS both for a successful
         * request and for service code FP01.
         */
        SUCCESS("success"), FAIL("fail"), NEED_LOGON("5015");

        private String result;

        CloseFpPayResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result;
        }
    }

     /** 指纹支付校验监听 **/
    public interface VerifyFpPayListener {
        public void callBack(final VerifyFpPayResult verifyFpPayResult, final String authToken, final String errorMessage);
    }

    /** VerifyFpPayResult:指纹支付校验结果 **/
    public enum VerifyFpPayResult {
        /**
         * veriyFpPay itself reports only FAIL, on its unsupported or unenrolled path.
         */
        SUCCESS("success"), FAIL("fail"), NEED_LOGON("5015"), RESULT_NO_MATCH("RESULT_NO_MATCH"), GOTO_PWD_PAY("gotoPwdPay"), CANCEL(
                "cancel");

        private String result;

        VerifyFpPayResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result;
        }
    }

     /** QueryFpPayStatusListener:查询指纹开通状态接口监听 **/
    public interface QueryFpPayStatusListener {
        /**
         * On failure paths queryFpPayStatus passes a new, empty FpStatusBean rather than null.
         */
        public void callBack(final QueryFpPayStatusResult queryFpPayStatusResult, final IFpStatusBean fpStatusBean,
                final String errorMessage);
    }

    /** QueryFpPayStatusResult:查询指纹支付状态结果 **/
    public enum QueryFpPayStatusResult {
        SUCCESS("success"), FAIL("fail"), NEED_LOGON("5015");

        private String result;

        QueryFpPayStatusResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result;
        }
    }


    /** 获取ifaa设备号的等待超时时间（毫秒）**/
    public static long TA_RESPONSE_TIME_OUT = 800;

    /**
     * IfaaDeviceIdListener:获取ifaa设备号 监听
     */
    public interface IfaaDeviceIdListener {
        /**
         * @param isSuccess true：获取ifaa设备号成功，反之则失败
         * @param ifaaDeviceId ifaa设备号
         */
        public void callback(boolean isSuccess, String ifaaDeviceId);
    }
}
