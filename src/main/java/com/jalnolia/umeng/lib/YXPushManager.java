/*
 * Static entry point that sets up several push channels for one app: Umeng through PushAgent, plus
 * Huawei, Xiaomi, Meizu and OPPO vendor SDKs, each with its own init method. The vendor init
 * methods check their arguments and read app keys from manifest meta-data through
 * getDataFromManifest. They then store the caller's result receiver in a static field and start
 * the vendor registration, and callback classes such as OPPOPushRegisterCallback and
 * HuaWeiGetTokenThread report results through that field. initPush must run before the Umeng
 * setters, which do nothing while mPushAgent is null. Huawei and OPPO tokens are kept in one
 * private SharedPreferences file under separate keys.
 */
package com.jalnolia.umeng.lib;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.coloros.mcssdk.a_2;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.meizu.cloud.pushsdk.b_2;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class YXPushManager {

    private static final String TAG = "YXPushManager";

    /**
     * Handler on the main looper, assigned in initPush just before mPushAgent, so it is set
     * whenever mPushAgent is; custom Umeng messages are posted through it.
     */
    static Handler mHandler;
    /**
     * Umeng agent shared with UmengRegisterTask; null until initPush succeeds, and each method in
     * this class that uses it checks it for null first.
     */
    static PushAgent mPushAgent;
    //华为推送
    static HuaweiApiClient mHuaWeiClient;

    /**
     * Defaults to true and is also read by the callback classes; most log calls here are skipped
     * when it is false, though a few warnings are logged regardless.
     */
    public static boolean debugMode = true;

    /**
     * Result receivers are static so that callback classes and threads can reach them. Each
     * register method overwrites its field, so only the latest caller for a channel is notified.
     */
    public static YXPushRegisterResultReceiver mMiPushRegisterResultReceiver;
    /**
     * Message receiver fields are set only by the matching setYXPush*MessageReceiver methods,
     * which ignore null and so keep an earlier receiver.
     */
    public static YXPushMiMessageReceiver mMiPushMessageReceiver;

    public static YXPushRegisterResultReceiver mMZPushRegisterResultReceiver;
    public static YXPushMZMessageReceiver mMZPushMessageReceiver;

    public static YXPushHWMessageReceiver mHWPushMessageReceiver;
    public static YXPushRegisterResultReceiver mHWPushRegisterResultReceiver;

    public static YXPushRegisterResultReceiver mOPPOPushRegisterResultReceiver;


    /**
     * Creates the main-thread handler and the Umeng agent and switches off the agent's own debug
     * logging whatever debugMode says. It then starts registration on a new thread, whose outcome
     * reaches the receiver through UmengRegisterTask. If setup throws, the receiver hears it here
     * instead, with the exception text as the second argument.
     */
    public static void initPush(Application app, final YXPushRegisterResultReceiver pushSuccessReceiver){
        try {
            // mHandler and mPushAgent are assigned before the thread starts, because
            // UmengRegisterTask reads the static mPushAgent when it runs.
            mHandler = new Handler(app.getMainLooper());
            mPushAgent = PushAgent.getInstance(app);

            //关闭调试日志
            mPushAgent.setDebugMode(false);

            if(debugMode){
                Log.i(TAG, "umeng pushinitPush mPushAgent = "+mPushAgent);
            }
            // The registration thread is started before setDisplayNotificationNumber runs, so the
            // two calls are not ordered relative to each other.
            new Thread(new UmengRegisterTask(pushSuccessReceiver)).start();
            //设置推送消息显示的通知数量
            mPushAgent.setDisplayNotificationNumber(10);
        }catch (Exception e) {
            // Both Exception and Error are caught, and in both cases the first argument, which
            // other paths use for a numeric code, is a fixed message string.
            pushSuccessReceiver.onPushRegisterFailure("umeng push register failed ", e.toString());
        } catch (Error err) {
            pushSuccessReceiver.onPushRegisterFailure("umeng push register failed ", err.toString());
        }
    }


    public static String getDeviceToken(){
        // Returns an empty string, not null, before initPush; afterwards it returns whatever the
        // agent reports as its registration ID.
        return mPushAgent == null ? "" : mPushAgent.getRegistrationId();
    }

    public static void setYXPushCheck(boolean on){
        if(mPushAgent != null){
            mPushAgent.setPushCheck(on);
        }
    }

    /**
     * The outcome of this overload is only logged, and only in debugMode; nothing happens at all
     * before initPush has run.
     */
    public static void setPushEnable(boolean enabled){
        if (mPushAgent != null){
            if (enabled){
                mPushAgent.enable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        if(debugMode){
                            Log.i(TAG, "setPushEnable setEnable success "+ enabled);
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        if(debugMode){
                            Log.w(TAG, "setPushEnable setEnable failed "+ enabled);
                        }
                    }
                });
            }else{
                mPushAgent.disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        if(debugMode){
                            Log.i(TAG, "setPushEnable not setEnable success "+ enabled);
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        if(debugMode){
                            Log.w(TAG, "setPushEnable not setEnable  failed "+ enabled);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置推送开关，并通过结果回调通知
     */
    public static void setPushEnable(boolean enabled, final YXPushEnableResultReceiver enableReceiver){
        // A null agent or a null receiver means no call is made. Otherwise one of the four
        // receiver methods fires, chosen by enabled and by the agent's success or failure, with
        // the agent's two failure strings passed through unchanged.
        if (mPushAgent != null){
            if ( enableReceiver != null ){
                if (enabled){
                    mPushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            enableReceiver.onPushEnableSuccess();
                        }
                        @Override
                        public void onFailure(String s, String s1) {
                            enableReceiver.onPushEnableFaild(s, s1);
                        }
                    });
                }else{
                    mPushAgent.disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            enableReceiver.onPushDisableSuccess();
                        }
                        @Override
                        public void onFailure(String s, String s1) {
                            enableReceiver.onPushDisableFaild(s, s1);
                        }
                    });
                }
            }
        }
    }

    public static void setDebugMode(boolean debug){
        debugMode = debug;
    }

    //设置自定义的消息回调
    public static void setYXCustomMessageReceiver(YXPushMessageReceiver customMessageReceiver){
        // Nothing is installed unless initPush has run and a receiver is given; each call builds a
        // fresh message handler and click handler and hands both to the agent.
        if( mPushAgent != null && customMessageReceiver != null){

            UmengMessageHandler messageHandler = new UmengMessageHandler() {
                @Override
                public Notification getNotification(Context context, UMessage uMessage) {
                   return customMessageReceiver.getYXNotification(context, uMessage);
                }
                @Override
                public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                    // Custom messages are handed to the receiver on the main looper through
                    // mHandler, while notification building and the click callbacks below call the
                    // receiver directly on the thread the agent uses.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            customMessageReceiver.dealWithCustomMessage(context, uMessage);
                        }
                    });
                }
            };
            mPushAgent.setMessageHandler(messageHandler);

            UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
                @Override
                public void launchApp(Context context, UMessage uMessage) {
                    customMessageReceiver.launchApp(context, uMessage);
                }
                @Override
                public void openUrl(Context context, UMessage uMessage) {
                    customMessageReceiver.openUrl(context, uMessage);
                }
                @Override
                public void openActivity(Context context, UMessage uMessage) {
                    customMessageReceiver.openActivity(context, uMessage);
                }
                @Override
                public void dealWithCustomAction(Context context, UMessage uMessage) {
                    customMessageReceiver.dealWithCustomAction(context, uMessage);
                }
            };
            mPushAgent.setNotificationClickHandler(notificationClickHandler);
        }
    }

    public static void setYXMessageService(Class<? extends YXPushMessageService> messageService) {
        if (mPushAgent != null ){
            // The service class is passed to the agent as given; a null class is not filtered
            // here.
            mPushAgent.setPushIntentServiceClass(messageService);
        }
    }

    /**
     * 设置免打扰时间
     * @param startH 开始的小时 24小时制
     * @param startM 开始的分钟 分钟制
     * @param endH 结束的小时 24小时制
     * @param endM 结束的分钟 分钟制
     */
    public static void setYXMessageNoDisturbTime( int startH , int startM, int endH, int endM ){
        // No range check is made here; the four values go to the agent as given, e.g. 23, 0, 7, 0
        // for a quiet window from 23:00 to 07:00.
        if( mPushAgent != null ){
            mPushAgent.setNoDisturbMode(startH, startM, endH, endM);
        }
    }

    public static void setYXMessagePlaySound( boolean play ){
        if( mPushAgent != null ){
            // true is passed to the agent as 1 and false as 2.
            mPushAgent.setNotificationPlaySound( play ? 1 : 2 );
        }
    }

    public static void setYXMessagePlayVibrate( boolean vibrate ){
        if( mPushAgent != null ){
            // Same mapping as setYXMessagePlaySound: true gives 1, false gives 2.
            mPushAgent.setNotificationPlayVibrate( vibrate ? 1 : 2 );
        }
    }

    public static void setYXMessageMuteDurationSeconds( int seconds ){
        if( mPushAgent != null  ){
            // The seconds value is forwarded without checks, so zero or negative values reach the
            // agent unchanged.
            mPushAgent.setMuteDurationSeconds(seconds);
        }
    }

    /**
     * 初始化华为推送
     */
    public static void initHuaWeiPush(Context app,  YXPushRegisterResultReceiver receiver){

        // Either null argument makes this return after an optional log, and no receiver is called
        // even when only the context is null.
        if( debugMode ){
            Log.i( TAG, "[initHuaWeiPush] 初始化云信华为推送" );
        }
        //传入的app参数为null
        if( app == null ){
            if( debugMode ){
                Log.w( TAG, "[initHuaWeiPush] 传入 application 为空" );
            }
            return;
        }
        //传入的receive参数为null
        if( receiver == null ){
            if( debugMode ){
                Log.w( TAG, "[initHuaWeiPush] 传入 pushRegisterResultReceiver 为空" );
            }
            return;
        }

        registerHuaWeiPush( app, receiver );
    }

    /**
     * Stores the receiver, then builds a new HuaweiApiClient with the push API and one
     * HuaWeiPushConnectionCallbacks object as both connection and failure listener. The new client
     * replaces any earlier one in mHuaWeiClient before connect() is called, and getTokenSync only
     * fetches once this client reports a connection.
     */
    private static void registerHuaWeiPush(Context app, YXPushRegisterResultReceiver pushRegisterResultReceiver) {

        // Stored before connect() so HuaWeiGetTokenThread finds it when a token result comes back.
        mHWPushRegisterResultReceiver = pushRegisterResultReceiver;
        HuaWeiPushConnectionCallbacks huaWeiPushConnectionCallbacks = new HuaWeiPushConnectionCallbacks();

        if( debugMode ){
            Log.i( TAG, "[registerHuaWeiPush] 注册华为推送" );
        }
        mHuaWeiClient = new HuaweiApiClient.Builder(app)
                                            .addApi(HuaweiPush.PUSH_API)
                                            .addConnectionCallbacks(huaWeiPushConnectionCallbacks)
                                            .addOnConnectionFailedListener(huaWeiPushConnectionCallbacks)
                                            .build();
        mHuaWeiClient.connect();
    }


    /**
     * Returns with no callback when no client was built. If the client is not connected, it
     * reports code "-1" to the Huawei receiver, or only logs when that receiver is null.
     */
    static void getTokenSync(){

        if( mHuaWeiClient == null ){
            // This warning and the null-receiver warning below are logged even when debugMode is
            // off.
            Log.w( TAG, "[getTokenSync] mHuaWeiClient 为空" );
            return;
        }

        if (!mHuaWeiClient.isConnected()) {
            if( debugMode ){
                Log.i( TAG, "[getTokenSync] 华为移动服务未连接，获取华为 Token 失败" );
            }
            if( mHWPushRegisterResultReceiver == null ){
                Log.w( TAG, "[getTokenSync] mHWPushRegisterResultReceiver 为空" );
                return;
            }
            mHWPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf( -1 ), "华为移动服务连接失败" );
            return;
        }

        // The fetch runs on its own thread because HuaWeiGetTokenThread blocks on await().
        new HuaWeiGetTokenThread().start();
    }



    /**
     * 将获取的 OPPO移动服务端返回的 设备 ID 存储在应用内的 share preference 中
     * @param context   应用上下文
     * @param deviceId  OPPO移动服务端返回的 设备 ID （即 token ）
     */
    public static void saveOPPOTokenToPref(Context context, String deviceId){

        // A null context, or a null or empty deviceId, returns without writing, so any token
        // stored earlier stays in place.
        if( context == null ){
            if( debugMode ){
                Log.w(TAG, "[func#saveOPPOTokenToPref] context 为空");
            }
            return;
        }

        if( TextUtils.isEmpty( deviceId ) ){
            if( debugMode ){
                Log.w(TAG, "[func#saveOPPOTokenToPref] deviceId 为空");
            }
            return;
        }

        final SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            if( debugMode ){
                Log.w(TAG, "[func#saveOPPOTokenToPref] preferences 为空");
            }
            return;
        }

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("oppo_token", deviceId);
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a read right after this call already returns the new value.
        editor.apply();

        if( debugMode ){
            Log.i( TAG,
                    "[func#saveOPPOTokenToPref] 设置 sharePreference 中 key = " + "oppo_token" + " " +
                            "value = " + deviceId);
        }
    }

    /**
     * 从 Preference 中获取 OPPO 移动服务端返回的设备ID
     * @param context   应用上下文
     * @return          oppoDeviceId 从 Preference 中获取的设备 ID
     */
    public static String getOPPOTokenFromPref(Context context){

        // Returns an empty string when the context is null, when the preferences cannot be opened,
        // or when no token was stored.
        String oppoDeviceId = "";
        if( context == null ){
            if( debugMode ){
                Log.w(TAG, "[getOPPOTokenFromPref] context 为空");
            }
            return oppoDeviceId;
        }

        final SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            if( debugMode ){
                Log.w(TAG, "[getOPPOTokenFromPref] preferences 为空");
            }
            return oppoDeviceId;
        }

        // contains() is checked first only so the missing case can be logged; getString's default
        // would give the same empty string.
        if ( preferences.contains("oppo_token") ) {
            oppoDeviceId = preferences.getString("oppo_token", "");
        } else {
            if( debugMode ){
                Log.w(TAG, "[getOPPOTokenFromPref] sharePreference 中不存在DeviceID");
            }
        }
        return oppoDeviceId;
    }

    /**
     * 将获取的 HuaWei 移动服务端返回的 设备 ID 存储在应用内的 share preference 中
     * @param context   应用上下文
     * @param deviceId  HuaWei 移动服务端返回的 设备 ID （即 token ）
     */
    public static void saveHuaWeiTokenToPref(Context context, String deviceId){

        // Same checks and write as saveOPPOTokenToPref, but under the key huawei_token in the same
        // file, so the two tokens sit side by side without overwriting each other.
        if( context == null ){
            if( debugMode ){
                Log.w(TAG, "[func#setDeviceIdToPref] context 为空");
            }
            return;
        }

        if( TextUtils.isEmpty( deviceId ) ){
            if( debugMode ){
                Log.w(TAG, "[func#setDeviceIdToPref] deviceId 为空");
            }
            return;
        }

        final SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            if( debugMode ){
                Log.w(TAG, "[func#setDeviceIdToPref] preferences 为空");
            }
            return;
        }

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("huawei_token", deviceId);
        editor.apply();

        if( debugMode ){
            Log.i( TAG, "[func#setDeviceIdToPref] 设置 sharePreference " +
                    "中 key = " + "huawei_token" + " value = " + deviceId );
        }
    }

    /**
     * 从 Preference 中获取 HuaWei 移动服务端返回的设备ID
     * @param context   应用上下文
     * @return          huaWeiDeviceId 从 Preference 中获取的设备 ID
     */
    public static String getHuaWeiTokenFromPref(Context context){

        // Mirrors getOPPOTokenFromPref for the huawei_token key, falling back to an empty string
        // in the same three cases.
        String huaWeiDeviceId = "";
        if( context == null ){
            if( debugMode ){
                Log.w(TAG, "[getHuaWeiTokenFromPref] context 为空");
            }
            return huaWeiDeviceId;
        }

        final SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            if( debugMode ){
                Log.w(TAG, "[getHuaWeiTokenFromPref] preferences 为空");
            }
            return huaWeiDeviceId;
        }

        if ( preferences.contains("huawei_token") ) {
            huaWeiDeviceId = preferences.getString("huawei_token", "");
        } else {
            if( debugMode ){
                Log.w(TAG, "[getHuaWeiTokenFromPref] sharePreference 中不存在DeviceID");
            }
        }
        return huaWeiDeviceId;
    }

    /**
     * Opens the private file system_device_id through the application context, so every caller
     * shares one file whatever context it passes. The lookup runs under the class lock, and any
     * exception yields null, which each caller checks before use.
     */
    private static SharedPreferences getSharedPref(Context context) {

        SharedPreferences sharedPreferences;
        try {
            synchronized (YXPushManager.class) {
                sharedPreferences =
                        context.getApplicationContext().getSharedPreferences("system_device_id",
                                Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            sharedPreferences = null;
            if( debugMode ){
                Log.w(TAG, "[func#getSharedPref] 创建 sharePreference 实例失败：" + e);
            }
        }
        return sharedPreferences;
    }

    //设置华为推送的消息回调
    public static void setYXPushHWMessageReceiver(YXPushHWMessageReceiver mHWPushMessageReceiver){

        if( debugMode ){
            Log.i( TAG, "[setYXPushHWMessageReceiver] 设置华为推送的回调" );
        }
        // A null receiver is ignored, so an earlier one stays set.
        if( mHWPushMessageReceiver == null ){
            if( debugMode ){
                Log.w( TAG, "[setYXPushHWMessageReceiver] YXPushHWMessageReceiver 为空" );
            }
            return;
        }
        // The parameter has the same name as the static field, so the class name is needed here to
        // assign the field rather than the parameter.
        YXPushManager.mHWPushMessageReceiver = mHWPushMessageReceiver;
    }

    public static void onUMengAppStart(Context context){
        // Uses PushAgent.getInstance directly, so this works whether or not initPush has run.
        PushAgent.getInstance(context).onAppStart();
    }



    public static void initMiPush(Context context, final YXPushRegisterResultReceiver pushRegisterResultReceiver){

        if( debugMode ){
            Log.i( TAG, "[initMiPush] 初始化云信小米推送" );
        }
        //传入的receive参数为null
        if( pushRegisterResultReceiver == null ){
            if( debugMode ){
                Log.w( TAG, "[initMiPush] 传入 pushRegisterResultReceiver 为空" );
            }
            return;
        }

        //传入的application参数为null
        if( context == null ){
            if( debugMode ){
                Log.w( TAG, "[initMiPush] 传入 application 为空" );
            }
            pushRegisterResultReceiver.onPushRegisterFailure(
                    String.valueOf( -1 ), "传入 application 为空" );
            return;
        }

        // Outside the main process this returns with no callback, so the receiver hears nothing
        // from secondary processes.
        if( ! shouldInit( context ) ){
            // 只在主进程注册
            return;
        }

        // Both values start empty so that the emptiness check below can stop registration after a
        // failed read.
        String MI_AppID = "", MI_APPKEY = "";
        try {
            MI_AppID = getDataFromManifest(context, "MI_APPID");
            MI_APPKEY = getDataFromManifest(context, "MI_APPKEY");
            // Single quotes are removed from both meta-data values, e.g. 'abc' becomes abc.
            MI_AppID = MI_AppID.replaceAll("'", "");
            MI_APPKEY = MI_APPKEY.replaceAll("'", "");
        }catch (Exception e){
            if( debugMode ){
                Log.w( TAG, "[initMiPush] 解析 manifest.xml 小米信息失败：" + e );
            }
            // Execution continues after this failure report. The only thing that can throw here is
            // replaceAll on a null value, and that value is still null afterwards, so the check
            // below always returns before registering.
            pushRegisterResultReceiver.onPushRegisterFailure(
                    String.valueOf(-1), "解析 manifest.xml 小米信息失败" );
        }
        if( debugMode ){
            Log.i( TAG, "[initMiPush] MI_AppID = " + MI_AppID
                        + ", MI_AppKey = " + MI_APPKEY);
        }
        // When both reads give empty strings without throwing, this returns without calling the
        // receiver.
        if( TextUtils.isEmpty( MI_AppID ) || TextUtils.isEmpty( MI_APPKEY ) )
            return;

        registerMiPush(context, pushRegisterResultReceiver, MI_AppID, MI_APPKEY);
    }

    private static void registerMiPush(Context context,
                                      final YXPushRegisterResultReceiver miPushRegisterResultReceiver,
                                      final String MI_AppID, final String MI_APPKEY) {

        //注册小米推送的结果回调
        mMiPushRegisterResultReceiver = miPushRegisterResultReceiver;
        // The receiver is stored before registerPush runs; an exception or error from registerPush
        // is caught and the receiver is not called.
        if( mMiPushRegisterResultReceiver == null ){
            if( debugMode ){
                Log.w( TAG, "[registerMiPush] 传入 pushRegisterResultReceiver 为空" );
            }
            return;
        }
        if( debugMode ){
            Log.i( TAG, "[registerMiPush] 注册小米推送" );
        }
        try {
            MiPushClient.registerPush(context, MI_AppID, MI_APPKEY);
        } catch (Exception e) {
        } catch (Error er) {
        }
    }

    /**
     * True only if the running-process list holds an entry with this process's pid whose name
     * equals the package name; in package com.demo a process named com.demo:push gets false. A
     * missing ActivityManager, a null list, an empty package name or any exception also give
     * false.
     */
    public static boolean shouldInit(Context context) {
        try {
            ActivityManager am = ((ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = null;
            if (am != null) {
                processInfos = am.getRunningAppProcesses();
            }else{
                return false;
            }
            if (processInfos == null) {
                return false;
            }
            String mainProcessName = context.getPackageName();
            if (TextUtils.isEmpty(mainProcessName)) {
                return false;
            }
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info != null && info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            if( debugMode ){
                Log.w(TAG, "[shouldInit] is MainProcess happended execption = " + e.toString());
            }
            return false;
        }
        return false;
    }

    //设置小米推送的消息回调
    public static void setYXPushMiMessageReceiver(YXPushMiMessageReceiver miMessageReceiver){

        if( debugMode ){
            Log.i( TAG, "[setYXPushMiMessageReceiver] 设置小米推送的回调" );
        }
        // A null receiver is ignored, keeping any earlier one.
        if( miMessageReceiver == null ){
            if( debugMode ){
                Log.w( TAG, "[setYXPushMiMessageReceiver] YXPushMiMessageReceiver 为空" );
            }
            return;
        }

        YXPushManager.mMiPushMessageReceiver = miMessageReceiver;
    }

    public static void setYXMessageMiAcceptTime(Context context, int startH , int startM, int endH,
                                                int endM){

        if( debugMode ){
            Log.i( TAG, "[setYXMessageMiAcceptTime] 设置免打扰开始时间 = " + startH + ":"
                    + startM + "结束时间" + endH + ":" + endM);
        }

        if( context == null ){
            if( debugMode ){
                Log.w( TAG, "[setYXMessageMiAcceptTime] 传入 Context 为空" );
            }
            return;
        }

        // The four time values reach MiPushClient as given, e.g. 22, 0, 8, 0, with no range check
        // here.
        MiPushClient.setAcceptTime(context, startH, startM, endH, endM, null);
    }

    public static void setYXMessageMiEnable( Context context , boolean enable ){

        if( debugMode ){
            Log.i( TAG, "[setYXMessageMiEnable] 设置小米推送开关");
        }

        if( context == null ){
            if( debugMode ){
                Log.w( TAG, "[setYXMessageMiEnable] 传入 Context 为空" );
            }
            return;
        }

        // No state is kept here; each call forwards straight to MiPushClient.
        if( enable ){
            //开启推送
            MiPushClient.resumePush(context, null);
        }else{
            //关闭推送
            MiPushClient.pausePush(context, null);
        }
    }

    public static String getMiDeviceToken( Context context ){

        String miDeviceToken = "";
        if( debugMode ){
            Log.i( TAG, "[getMiDeviceToken] 获取小米 token" );
        }

        // Whatever getRegId returns is passed back unchanged; an exception or error leaves the
        // empty-string default.
        try {
            miDeviceToken =  MiPushClient.getRegId(context);
        } catch (Exception e) {
        } catch (Error er) {
        }

        return miDeviceToken;
    }



    public static void initMeiZuPush(Context context, YXPushRegisterResultReceiver meiZuRegisterResultReceiver){

        if( debugMode ){
            Log.i( TAG, "[initMeiZuPush] 初始化云信魅族推送" );
        }

        // A null receiver returns silently; every other failure below, a null context included, is
        // reported with code "-1".
        if( meiZuRegisterResultReceiver == null ){
            if( debugMode ){
                Log.w( TAG, "[initMeiZuPush] 传入 YXPushRegisterResultReceiver 为空" );
            }
            return;
        }

        if( context == null ){
            if( debugMode ){
                Log.w( TAG, "[initMeiZuPush] 传入 Context 为空" );
            }
            meiZuRegisterResultReceiver.onPushRegisterFailure(
                    String.valueOf(-1), "传入 Context 为空" );
            return;
        }

        String MEIZU_APPID = getDataFromManifest(context, "MEIZU_APPID");
        String MEIZU_APPKEY = getDataFromManifest(context, "MEIZU_APPKEY");
        // The ID is checked before stripping so that replaceAll is never called on null; the later
        // check catches an ID made only of quotes, e.g. '' strips to an empty string.
        if (TextUtils.isEmpty(MEIZU_APPID)) {
            Log.w(TAG, "[initMeiZuPush] mzAppId is null");
            meiZuRegisterResultReceiver.onPushRegisterFailure(
                    String.valueOf(-1), "mzAppId is null" );
            return;
        }
        // Only the app ID has its single quotes removed; the key is used exactly as read.
        MEIZU_APPID = MEIZU_APPID.replaceAll("'", "");

        if( debugMode ){
            Log.i( TAG, "[initMeiZuPush] MEIZU_APPID = " + MEIZU_APPID
                    + ", MEIZU_APPKEY = " + MEIZU_APPKEY);
        }
        if( TextUtils.isEmpty( MEIZU_APPID ) || TextUtils.isEmpty( MEIZU_APPKEY ) ){
            meiZuRegisterResultReceiver.onPushRegisterFailure(
                    String.valueOf(-1), "解析 manifest.xml 魅族信息失败" );
            return;
        }
        registerMeiZuPush(context, meiZuRegisterResultReceiver, MEIZU_APPID, MEIZU_APPKEY);
    }

    private static void registerMeiZuPush(Context context,
                                          YXPushRegisterResultReceiver meiZuRegisterResultReceiver,
                                          String MEIZU_APPID, String MEIZU_APPKEY) {

        mMZPushRegisterResultReceiver = meiZuRegisterResultReceiver;

        // If b_2.a(context) already returns a non-empty string, that string goes straight to
        // onPushRegisterSuccess and no new registration is made. Otherwise the three-argument
        // b_2.a call runs, and anything it throws is dropped without a callback.
        if( mMZPushRegisterResultReceiver == null ){
            if( debugMode ){
                Log.w( TAG, "[registerMeiZuPush] 传入 YXPushRegisterResultReceiver 为空" );
            }
            return;
        }

        if( debugMode ){
            Log.i( TAG, "[registerMeiZuPush] 注册魅族推送" );
        }
        if (TextUtils.isEmpty(b_2.a(context))) {
            try {
                b_2.a(context, MEIZU_APPID, MEIZU_APPKEY);
            } catch (Exception e) {
            } catch (Error er) {
            }
        } else {
            if( debugMode ){
                Log.i( TAG, "[registerMeiZuPush] 魅族推送已注册" );
            }
            mMZPushRegisterResultReceiver.onPushRegisterSuccess(b_2.a(context));
        }
    }

    public static void setYXPushMZMessageReceiver(YXPushMZMessageReceiver meiZuMessageReceiver){
        if( debugMode ){
            Log.i( TAG, "[setYXPushMZMessageReceiver] 设置魅族推送的回调" );
        }
        // A null receiver is ignored, keeping any earlier one.
        if( meiZuMessageReceiver == null ){
            if( debugMode ){
                Log.w( TAG, "[setYXPushMZMessageReceiver] YXPushMZMessageReceiver 为空" );
            }
            return;
        }
        mMZPushMessageReceiver = meiZuMessageReceiver;
    }

    public static void setYXMessageMZEnable( Context context, boolean enable ){

        // Reads the Meizu ID and key again on every call, without the quote stripping that
        // initMeiZuPush applies to the ID.
        String MEIZU_APPID = getDataFromManifest(context, "MEIZU_APPID");
        String MEIZU_APPKEY = getDataFromManifest(context, "MEIZU_APPKEY");
        String pushId = b_2.a(context);
        if( debugMode ){
            Log.i( TAG, "[setMZPushEnable] MEIZU_APPID = " + MEIZU_APPID
                    + ", MEIZU_APPKEY = " + MEIZU_APPKEY
                    + ", pushId = " + pushId );
        }
        // When either manifest value is empty, this only logs, and only in debugMode.
        if( TextUtils.isEmpty( MEIZU_APPID ) || TextUtils.isEmpty( MEIZU_APPKEY ) ){
            if( debugMode ){
                Log.w( TAG, "[setMZPushEnable] 解析 manifest.xml 魅族信息失败" );
            }
        }else{
            // The same call is made twice, with 0 and then 1 as the fifth argument, each time with
            // the same enable flag and the pushId read above.
            b_2.a(context, MEIZU_APPID, MEIZU_APPKEY, pushId, 0, enable);
            b_2.a(context, MEIZU_APPID, MEIZU_APPKEY, pushId, 1, enable);
        }
    }


    public static String getMZDeviceToken(Context context){
        String mzDeviceToken = "";
        if( debugMode ){
            Log.i( TAG, "[getMZDeviceToken] 获取魅族 token" );
        }
        try {
            // Returns the empty default if b_2.a(context) throws; otherwise its result is passed
            // back unchanged.
            mzDeviceToken = b_2.a(context);
        } catch (Exception e) {
        }catch (Error er){
        }
        return mzDeviceToken;
    }



    public static void initOPPOPush(Context context,
                                    YXPushRegisterResultReceiver OPPORegisterResultReceiver){
        if( debugMode ){
            Log.i( TAG, "[initOPPOPush] 初始化云信 OPPO 推送" );
        }

        // A null receiver returns silently; a null context or a missing key or secret is reported
        // with code "-1".
        if( OPPORegisterResultReceiver == null ){
            if( debugMode ){
                Log.w( TAG, "[initOPPOPush] 传入 YXPushRegisterResultReceiver 为空" );
            }
            return;
        }

        //传入的context参数为null
        if( context == null ){
            if( debugMode ){
                Log.w( TAG, "[initOPPOPush] 传入 Context 为空" );
            }
            OPPORegisterResultReceiver.onPushRegisterFailure(
                    String.valueOf(-1), "传入 Context 为空" );
            return;
        }

        // Unlike the Xiaomi and Meizu paths, these values are used without quote stripping.
        String APPKEY = getDataFromManifest(context, "OPPO_APPKEY");
        String APPSECRET = getDataFromManifest(context, "OPPO_SECRET");
        if( debugMode ){
            Log.i( TAG, "[initOPPOPush] OPPO_APPKEY = " + APPKEY
                        + ", OPPO_SECRET = " + ( TextUtils.isEmpty( APPSECRET ) ? "" : "***" ) );
        }
        if( TextUtils.isEmpty( APPKEY ) || TextUtils.isEmpty( APPSECRET ) ){
            OPPORegisterResultReceiver.onPushRegisterFailure(
                    String.valueOf(-1), "解析 manifest.xml OPPO信息失败" );
            return;
        }
        registerOPPOPush(context , OPPORegisterResultReceiver, APPKEY, APPSECRET);
    }

    private static void registerOPPOPush(final Context context,
                                YXPushRegisterResultReceiver oppoPushRegisterResultReceiver,
                                String APPKEY, String APPSECRET) {
        //注册 OPPO 推送的结果回调
        mOPPOPushRegisterResultReceiver = oppoPushRegisterResultReceiver;
        // The field is replaced on every call, so a registration still in progress reports to
        // whichever receiver was stored last.
        if( mOPPOPushRegisterResultReceiver == null ){
            if( debugMode ){
                Log.w( TAG, "[registerOPPOPush] 传入 YXPushRegisterResultReceiver 为空" );
            }
            return;
        }
        if( debugMode ){
            Log.i( TAG, "[registerOPPOPush] 注册 oppo 推送" );
        }
        try{
            // The result comes back through OPPOPushRegisterCallback, which saves the token and reads
            // mOPPOPushRegisterResultReceiver. Anything thrown here produces no callback.
            a_2.c().a(context, APPKEY, APPSECRET, new OPPOPushRegisterCallback(context));
        } catch (Exception e) {
        }catch (Error e){
        }
    }

    public static void setYXMessageOPPOEnable( Context context, boolean enable ){

        // This log is written even when debugMode is off; enabling calls f() on a_2.c() and
        // disabling calls e(), with no other state touched.
        Log.w(TAG, "[setYXMessageOPPOEnable] 设置 oppo 推送开关 = " + enable);
        if(enable){
            a_2.c().f();
        }else{
            a_2.c().e();
        }
    }


    /**
     * 获取"AndroidManifest.xml"中Application meta-data标签数据
     * <p>
     * 该方法可用于获取推送信息，具体可以配置在"meta-data"标签中的data键值
     * </p>
     */
    public static String getDataFromManifest(Context context, String key) {

        String data = "";
        try {
            // If getMetaData throws, the empty default is returned; otherwise its value is passed
            // back unchanged, so callers test the result with TextUtils.isEmpty rather than
            // comparing to an empty string.
            data = UmengMessageDeviceConfig.getMetaData(context, key);
        }catch (Exception e){
            if( debugMode ){
                Log.w(TAG, "[getDataFromManifest] 解析 manifest.xml 信息失败：" + e);
            }
        }
        return data;
    }
}
