/*
 * Runs the launch screen and decides where a cold start goes. When PrompUtils.isShowAvowMSG() is
 * true it shows a privacy statement, optionally after a one-time welcome video, and then a
 * permission panel; both buttons on that panel initialise the application, and continue also asks
 * for phone-state and then fine-location permission before initData runs. Otherwise it shows a
 * blank view and calls initData at once. initData sets up payment, login, statistics and the web
 * view, then tries an external link, a push message, an auth client id and the home page, in that
 * order. Short links are resolved on a background thread by reading the redirect Location header,
 * and their query parameters are sent to statisticSource.
 */
package com.mivaro.mobile.pinbuy.host;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.download.util.FileUtils2;
import com.mivaro.mobile.ebuy.member.login.common.ui.EbuyAuthActivity;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.common.UrlConstants;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.epa.pagerouter.router.RouterConfig;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.config.MonitorSwitch;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.user.activity.ComPermisionUtils;
import com.mivaro.mobile.pinbuy.display.home.config.SwitchEvent;
import com.mivaro.mobile.pinbuy.display.home.utils.PushMessageUtils;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.host.initial.InitialService;
import com.mivaro.mobile.pinbuy.host.initial.InitialTask;
import com.mivaro.mobile.pinbuy.host.promp.AvowListener;
import com.mivaro.mobile.pinbuy.host.promp.PhoneStatePermDialog;
import com.mivaro.mobile.pinbuy.host.promp.PrompUtils;
import com.mivaro.mobile.pinbuy.host.push.model.MsgBean;
import com.mivaro.mobile.pinbuy.host.statistics.AppLaunchStatistic;
import com.mivaro.mobile.pinbuy.util.IntentUtils;
import com.mivaro.mobile.ucwv.ui.UCWebviewManager;
import com.mivaro.mobile.util.DeviceUtils;
import com.mivaro.mobile.util.UrlParams;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.yxpush.lib.YxPushManager;
import com.yxpush.lib.bean.YxMessage;
import com.yxpush.lib.utils.YxMessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONObject;

public class InitialActivity extends SuningBaseActivity {
    /**
     * Push message read from the "pushmsg" extra in startPushMsgLogic and read again by
     * startPushPageRouter; it stays null when the launch intent has none or the extra cannot be
     * read.
     */
    private MsgBean puLLMsg;

    /**
     * Filled by parseStartParam from the launch URI. They start empty so the ad-type check in
     * wapTurn fails when no URI was parsed; they may become null when the keys are absent, which
     * TextUtils.isEmpty also treats as empty.
     */
    private String mAdTypeCode = "";
    private String mAdId = "";

    /**
     * Preference key that is written true when the user picks skip on the permission panel, and
     * false on launches that bypass the privacy flow.
     */
    public static final String ACTION_INITIAL_PAGE_USER_SKIP = "action_initial_page_user_skip";
    private static final String QQ_NEWS_BACK_URL = "qqnews://article_9528?act=restore&from=suning";

    /**
     * Request codes given to requestPermissions and matched in onRequestPermissionsResult; the
     * span types choose the page a StatuteSpan opens, and initPrivacy passes the literals 100 and
     * 101, which equal them.
     */
    private static final int REQUEST_PHONE_STATE = 1;
    private static final int REQUEST_AUTH_LOGON = 10;
    private static final int ACCESS_FINE_LOCATION = 2;
    private static final int CLICKABLE_SPAN_TYPE_STATUTES = 100;
    private static final int CLICKABLE_SPAN_TYPE_PRIVACY = 101;

    /**
     * Handler message codes that getLongUrl sends back to startPushMsgLogic.
     */
    private final int GET_LONG_URL_SUCCESS = 9010;
    private final int GET_LONG_URL_FAIL = 9011;

    /**
     * The permission guidance dialog on screen, if any; showPermSettingDialog replaces it, and
     * onResume and onRequestPermissionsResult dismiss it.
     */
    private PhoneStatePermDialog mPermDialog;
    private Button mRefuseBtn,mPositiveBtn,mPermiSkip,mPermiContinue;
    private RelativeLayout mPrivLayout,mPermiLayout;
    private TextView mPrivContentTV;
    private VideoView mVideoView;
    private FrameLayout mVideoLayout;
    private ImageView imgSkipVideo;
    /**
     * Written true when the welcome video completes or is skipped; hasVideoPlayed reads it so the
     * video plays only until one of those has been stored.
     */
    public static final String KEY_HAS_INIT_VIDEO_PLAYED = "pin_init_video";
    /**
     * Playback position and length saved in onPause while the video plays. Both stay 0 until the
     * first pause, so onResume does not restart and prepareListener does not seek on the first
     * start.
     */
    private int curVideoPosition;
    private int videoDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("---InitialActivity---","line 137");
        Log.e("---InitialActivity---","getIntent = "+getIntent());
        // When the launch intent carries exactly this flag value the activity closes at once with
        // no setup at all; any other value, including one extra or one missing bit, falls through.
        if (getIntent() != null && getIntent().getFlags() == 274726912) {
            Log.e("---InitialActivity---","flag = "+getIntent().getFlags());
            finish();
            return;
        }
        Log.e("---InitialActivity---","line 149");
        setSatelliteMenuVisible(false);

        // Launch statistics start before the branch so they are recorded on both the privacy path
        // and the direct path.
        AppLaunchStatistic.startApp();
        // On the privacy path initialisation waits until a permission-panel button is tapped; on
        // the other path a 1x1 blank view stands in as content while initData routes away and
        // finishes the activity.
        if (PrompUtils.isShowAvowMSG()) {
            initPrivacy();
        } else {
            SuningSP.getInstance().putPreferencesVal(ACTION_INITIAL_PAGE_USER_SKIP, false);
            setContentView(new View(this), new ViewGroup.LayoutParams(1, 1));
            initData();
        }
    }

    private void initPrivacy() {
        // The layout holds three panels, the statement (priv_layout), the permission explanation
        // (permi_layout) and the video, which the handlers below swap by visibility.
        setContentView(R.layout.priv_statement);

        mRefuseBtn = (Button) findViewById(R.id.refuse);
        mPositiveBtn = (Button) findViewById(R.id.positive);
        mRefuseBtn.setOnClickListener(mOnClickListener);
        mPositiveBtn.setOnClickListener(mOnClickListener);

        mPrivContentTV = (TextView) findViewById(R.id.content);
        mPrivLayout = (RelativeLayout) findViewById(R.id.priv_layout);
        mPermiLayout = (RelativeLayout) findViewById(R.id.permi_layout);
        mPermiSkip = (Button) findViewById(R.id.permi_skip);
        mPermiContinue = (Button) findViewById(R.id.permi_continue);
        mPermiSkip.setOnClickListener(mOnClickListener);
        mPermiContinue.setOnClickListener(mOnClickListener);

        mVideoLayout = (FrameLayout) findViewById(R.id.pin_layout_video_init);
        mVideoView = (VideoView) findViewById(R.id.pin_video_init);
        mVideoView.setOnCompletionListener(completionListener);
        mVideoView.setOnPreparedListener(prepareListener);
        // No media controller is attached, so the video shows no playback controls and only the
        // skip image can end it early.
        mVideoView.setMediaController(null);
        imgSkipVideo = (ImageView) findViewById(R.id.pin_img_skip_video);
        imgSkipVideo.setOnClickListener(mOnClickListener);

        // The statement is avow_pomp_msg formatted with two link texts. The first span starts at
        // the first occurrence of clickMsg. The second span covers the last clickMsg2.length()
        // characters of the result, so it lines up with clickMsg2 only when the format string ends
        // with its second placeholder; for a 40-character text and a 6-character clickMsg2 it
        // covers 34 to 40.
        String clickMsg = getResources().getString(R.string.avow_click_msg);
        String clickMsg2 = getResources().getString(R.string.avow_click_msg2);
        String clickText = String.format(getResources().getString(R.string.avow_pomp_msg), clickMsg, clickMsg2);
        int idx = clickText.indexOf(clickMsg);
        int clickLen = clickMsg.length();

        SpannableString msp = new SpannableString(clickText);
        msp.setSpan(new StatuteSpan(100), idx, idx + clickLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickLen = clickMsg2.length();

        msp.setSpan(new StatuteSpan(101), clickText.length() - clickLen, clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivContentTV.setText(msp);
        // LinkMovementMethod is what lets touches on the text reach the ClickableSpan handlers.
        mPrivContentTV.setMovementMethod(LinkMovementMethod.getInstance());

        // The video runs only until the played flag is stored; while it runs the statement panel
        // stays hidden.
        if (!hasVideoPlayed()) {
            playInitVideo();
        }
    }

    private void playInitVideo() {
        mVideoLayout.setVisibility(View.VISIBLE);
        mPrivLayout.setVisibility(View.GONE);
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video is read from the APK itself.
        String vPath = "android.resource://" + getPackageName() + "/" + R.raw.welcome_video;
        mVideoView.setVideoURI(Uri.parse(vPath));
        mVideoView.start();
    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Storing the flag here means later launches go straight to the statement panel.
            SuningSP.getInstance().putPreferencesVal(KEY_HAS_INIT_VIDEO_PLAYED, true);
            mVideoLayout.setVisibility(View.GONE);
            mPrivLayout.setVisibility(View.VISIBLE);
        }
    };

    private MediaPlayer.OnPreparedListener prepareListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            // Seeks back only when a saved position lies strictly inside the saved length and the
            // video is not yet marked played; after a pause at 4000 of 10000 ms it resumes at
            // 4000, while a position of 0 leaves playback at the start.
            if (player != null
                    && curVideoPosition > 0
                    && curVideoPosition < videoDuration
                    && !hasVideoPlayed()) {
                player.seekTo(curVideoPosition);
            }
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Shows the avow message with a know callback that does nothing, so refusing
                // writes no preference and starts no initialisation.
                case R.id.refuse:
                    PrompUtils.showAvowMSG(InitialActivity.this, new AvowListener() {
                        @Override
                        public void know(View view) {
                        }
                    });
                    break;
                // Only swaps the statement for the permission panel; no preference is written
                // here, since only the two permission-panel buttons write on_avow_msg.
                case R.id.positive:
                    if (mPrivLayout != null) {
                        mPrivLayout.setVisibility(View.GONE);
                    }
                    if (mPrivLayout != null) {
                        mPermiLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // Skip stores on_avow_msg and the skip flag, runs the application's init and
                // delayInit, then calls initData directly without requesting any permission.
                case R.id.permi_skip:
                    SuningSP.getInstance().putPreferencesVal("on_avow_msg", true);
                    SuningSP.getInstance().putPreferencesVal(ACTION_INITIAL_PAGE_USER_SKIP, true);
                    SuningApplication.getInstance().init();
                    SuningApplication.getInstance().delayInit();
                    initData();
                    // 跳过、继续后打入埋点
                    ComPermisionUtils.setPermClickStatistic("0m2ldgc", "1");
                    break;
                // Continue runs the same application initialisation, then starts the permission
                // chain: phone state, then location, then initData. When phone state is already
                // granted it goes straight to the location step.
                case R.id.permi_continue:
                    SuningSP.getInstance().putPreferencesVal("on_avow_msg", true);
                    SuningApplication.getInstance().init();
                    SuningApplication.getInstance().delayInit();
                    if (ActivityCompat.checkSelfPermission(InitialActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        requestPhoneStatePermission();
                    } else {
                        checkLocationPermission();
                    }

                    // 跳过、继续后打入埋点
                    ComPermisionUtils.setPermClickStatistic("0m2ldgc", "2");
                    break;

                // Marks the video as played, so onResume sees the video panel hidden and will not
                // restart playback.
                case R.id.pin_img_skip_video:
                    SuningSP.getInstance().putPreferencesVal(KEY_HAS_INIT_VIDEO_PLAYED, true);
                    mPrivLayout.setVisibility(View.VISIBLE);
                    mVideoLayout.setVisibility(View.GONE);
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    }
                    break;
            }
        }
    };

    /**
     * The answer arrives in onRequestPermissionsResult with code 1.
     */
    private void requestPhoneStatePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
    }

    /**
     * Last step of the permission chain. Either it requests location, and the answer leads to
     * initData through onRequestPermissionsResult, or it calls initData itself, so initData runs
     * once at the end of the chain whether or not access was granted.
     */
    private void checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_FINE_LOCATION);
        } else {
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the user granting phone state from the settings screen: on return the dialog is
        // closed and the chain moves on to location.
        if (mPermDialog != null && mPermDialog.isShowing()) {
            // 手机状态已授权时，关闭授权提示框
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                mPermDialog.dismiss();
                checkLocationPermission();
            }
        }
        // Restarts playback only while the video panel is visible and the saved position is below
        // the saved length; before any pause both are 0, and 0 < 0 fails, so the first start comes
        // from playInitVideo alone.
        if (mVideoLayout != null && mVideoLayout.getVisibility() == View.VISIBLE
                && curVideoPosition < videoDuration) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        // Values are saved only while playing, so a video that has completed or been paused
        // already keeps the last saved pair.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            curVideoPosition = mVideoView.getCurrentPosition();
            videoDuration = mVideoView.getDuration();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // grantResults are not checked: granted or denied, phone state moves on to the location
        // step and location moves on to initData. Other request codes are ignored.
        if (requestCode == REQUEST_PHONE_STATE) {
            // 当手机状态权限授权成功后，收起授权提示框
            if (mPermDialog != null && mPermDialog.isShowing()) {
                mPermDialog.dismiss();
            }
            checkLocationPermission();
        } else if (requestCode == ACCESS_FINE_LOCATION) {
            initData();
        }
    }

    /**
     * 显示引导用户开启权限界面
     *
     * @param type 授权类型
     */
    private void showPermSettingDialog(int type) {
        // 确认框一次只显示一个
        if (mPermDialog != null && mPermDialog.isShowing()) {
            mPermDialog.dismiss();
        }
        mPermDialog = new PhoneStatePermDialog(this);
        mPermDialog.setDialogType(type);
        mPermDialog.setOnPermBtnClickListener(mOnPermBtnClickListener);
        mPermDialog.show();
    }

    /**
     * Type 12 always opens the app's permission settings. Any other type asks for phone state
     * again when the system still allows a rationale, and opens settings when it does not.
     */
    private PhoneStatePermDialog.OnPermBtnClickListener mOnPermBtnClickListener = new PhoneStatePermDialog.OnPermBtnClickListener() {
        @Override
        public void setting(View v, int type) {
            if (12 == type) {
                IntentUtils.gotoPermissionSetting(InitialActivity.this);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(InitialActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    requestPhoneStatePermission();
                } else {
                    IntentUtils.gotoPermissionSetting(InitialActivity.this);
                }
            }
        }
    };

    /**
     * Maps the environment name: "prd" and "pre" pass through, and any other value, such as "uat",
     * becomes "sit". A null env throws NullPointerException from equals.
     */
    public static void initSdkEnv(String env) {
        MonitorSwitch msInstance = MonitorSwitch.getInstance();
        MonitorSwitch instance = MonitorSwitch.getInstance();
        if (env.equals("prd")) {
            msInstance.setEnvironment("prd");
            instance.setEnvironment("prd");
        } else if (env.equals("pre")) {
            msInstance.setEnvironment("pre");
            instance.setEnvironment("pre");
        } else {
            msInstance.setEnvironment("sit");
            instance.setEnvironment("sit");
        }
    }

    /**
     * Both counters are started, then at most one is marked successful. An x86 device is checked
     * first; otherwise ARM64 succeeds when the reported CPU architecture equals "64" ignoring
     * case, and on any other device neither succeeds.
     */
    private void cpuStatistic() {
        BPSTools.start(this, "X86", false);
        BPSTools.start(this, "ARM64", false);
        if (DeviceUtils.isX86()) {
            BPSTools.success(this, "X86", 1L);
        } else if("64".equalsIgnoreCase(DeviceUtils.getCpuArch(this))){
            BPSTools.success(this, "ARM64", 1L);
        }
    }

    private void initData() {
        // The payment SDK contexts and router are set up before auto-login and the routing below.
        initPaySdk();

        SuningLog.i("InitialActivity auto login loginauto ");
        getUserService().autoLogin();
        cpuStatistic();

        // The switch value, "0" when unset, goes to the web view init together with a fixed key
        // string.
        String ucWebSwitch = SwitchManager.getInstance(this).getSwitchValue("CIFUSeUCWeb9", "0");
        UCWebviewManager.init(SuningApplication.getInstance(), "YqEhGK1TnpWjdmyrhrW607QILyKv2oIJPTHB4DQiAxKLjCnJX+Fk99VoC/MeQjiCR2q9MGe0WheJ\nRLOeNI+V8Q==\n", ucWebSwitch);


        // Offline, a sticky SwitchEvent(4) is posted so later subscribers still receive it, and
        // only the auth and home routes are tried; external links and push messages are not
        // handled.
        if (!isNetworkAvailable()) {
            EventBusProvider.postSticky(new SwitchEvent(4));
            if (!ebuyAuth()) {
                toMainPage();
            }
        } else {
            try {
                // A failure to start the service is logged and the launch goes on.
                startService(new Intent(SuningApplication.getInstance(), InitialService.class));
            } catch (Exception e) {
                SuningLog.e("InitialActivity", e);
            }

            new InitialTask().start();

            // Plugin and file caches are cleared only on first entry and only when this activity
            // is the root of its task.
            if (getDeviceInfoService().isFirstEnterApp() && isTaskRoot()) {
                clearCashFile();
            }

            // Short-circuit order sets the priority: external link, then push message, then auth
            // client id, then home. Each branch that returns true has already started its own
            // navigation.
            if (!wapTurn() && !startPushMsgLogic() && !ebuyAuth()) {
                toMainPage();
            }
        }
    }

    /**
     * 检查是否是无引导的渠道
     */
    private boolean isNoGuideChannel() {
        // Matches by suffix: a channel id "12345" matches an array entry 345. An empty channel id
        // never matches, and a null array gives false.
        boolean isOK = false;
        int[] cons = getResources().getIntArray(R.array.no_guide_channel);
        String curChannelId = getDeviceInfoService().channelID;
        if (cons == null) {
            return isOK;
        }
        for (int currentId : cons) {
            String value = String.valueOf(currentId);
            if (!TextUtils.isEmpty(curChannelId) && curChannelId.endsWith(value)) {
                return true;
            }
        }
        return isOK;
    }


    private String getHWPushData(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return "";
        }
        String intentUri = intent.getDataString();
        if (!TextUtils.isEmpty(intentUri)) {
            String KEY_HW_DATA = "YXInfo=";
            int index = intentUri.indexOf(KEY_HW_DATA);
            if (index >= 0) {
                return intentUri.substring(index + KEY_HW_DATA.length());
            }
        }
        return "";
    }

    /**
     * Scans the extras for the key "YXInfo" and returns its string value. getStringExtra gives
     * null for a value that is not a String, and any exception, including one from a null intent,
     * is swallowed so the result stays "".
     */
    private String getOPPOPushData(Intent intent) {
        String oPPOData = "";
        try {
            if (intent.getExtras() != null && intent.getExtras().keySet() != null) {
                SuningLog.d(TAG, "intent.getExtras() = " + intent.getExtras());
                for (String key : intent.getExtras().keySet()) {
                    String value = intent.getStringExtra(key);
                    SuningLog.d(TAG, "getOPPOPushData key = " + key + " value = " + value);
                    if ("YXInfo".equals(key)) {
                        oPPOData = value;
                        break;
                    }
                }

            }
        } catch (Exception e) {
        }
        return oPPOData;
    }

    /**
     * A non-empty client_id extra sends the launch to the auth screen and returns true, which
     * stops the routing in initData.
     */
    private boolean ebuyAuth() {
        Intent intent = getIntent();

        if (intent != null) {
            String clientId = intent.getStringExtra("client_id");
            if (!TextUtils.isEmpty(clientId)) {
                toEbuyAuth(clientId);
                return true;
            }
        }
        return false;
    }

    /**
     * 广点通/外部H5针对首页的跳转
     */
    private boolean wapTurn() {
        // Handles launches that carry a data URI. Statistics are recorded for every such URI, but
        // the activity routes and finishes only when the parsed adTypeCode is non-empty; otherwise
        // it returns false and the next branch is tried.
        Uri uri = getIntent().getData();
        if (uri != null) {

            StatisticsTools.customEvent("TestOpenSty", "style", "1");
            Bundle bundle = parseStartParam(uri.toString());
            // One specific scheme gets a fixed back URL added to the start parameters.
            if ("qn412f8ad532b6".equals(uri.getScheme())) {
                bundle.putString("backurl", QQ_NEWS_BACK_URL);
            }

            statisticSource(bundle);
            if (!TextUtils.isEmpty(mAdTypeCode)) {
                // The sale service's trace id is set from the link, or reset to empty when the
                // link has none.
                if(bundle != null && bundle.containsKey("traceId")){
                    getSaleService().setTraceId(bundle.getString("traceId"));
                } else {
                    getSaleService().setTraceId("");
                }
                // A backurl parameter sets MainActivity.appStartType to 1 before routing.
                if (bundle != null && bundle.containsKey("backurl")) {
                    MainActivity.appStartType = 1;//首页接收到的参数
                }

                if (bundle != null) {
                    bundle.putString("adId", mAdId);
                }

                // Routes with type 3 using the ad type code, and passes the parsed ad id along.
                BaseModule.pageRouter(this, 3, mAdTypeCode, bundle);
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the application context to the cashier classes of the pay, transfer and recharge SDKs,
     * then registers one WalletPageAction as both the router's page action and its route callback.
     */
    private void initPaySdk() {
        com.mivaro.mobile.paysdk.pay.CashierApplication.setmContext(SuningApplication.getInstance());
        CashierApplication.setmContext(SuningApplication.getInstance());
        com.mivaro.mobile.transfersdk.pay.CashierApplication.setmContext(SuningApplication.getInstance());
        com.mivaro.mobile.rechargepaysdk.pay.CashierApplication.setmContext(SuningApplication.getInstance());
        WalletPageAction walletPageAction = new WalletPageAction();
        RouterConfig.getInstance().setPageAction(walletPageAction);
        RouterConfig.getInstance().setRouteCallback(walletPageAction);
    }

    /**
     * The pull timestamp is reset at once on the calling thread, while plugin cache and file
     * deletion run on a new background thread so the launch is not held up.
     */
    private void clearCashFile() {
        SuningSP.getInstance().putPreferencesVal("pullTimeStamp", 0L);
        new Thread() {
            @Override
            public void run() {
                super.run();
                DLPluginManager.getInstance(getApplicationContext()).clearPluginOldCache();
                FileUtils2.deleteCachedFiles(InitialActivity.this);
            }
        }.start();
    }

    /**
     * 解析启动参数
     */
    private Bundle parseStartParam(String schemeUri) {
        // Side effect: stores adTypeCode and adId from the parsed query into the fields that
        // wapTurn reads. Returns null only for an empty or null URI string.
        if (!TextUtils.isEmpty(schemeUri)) {
            Bundle bundle = UrlParams.parseParams(schemeUri);
            if (bundle != null) {
                mAdTypeCode = bundle.getString("adTypeCode");
                mAdId = bundle.getString("adId");
            }
            return bundle;
        }
        return null;
    }

    /**
     * 处理推送分支逻辑
     */
    private boolean startPushMsgLogic() {
        // Returns true when a push message handled the launch. On Huawei and OPPO devices a
        // YxMessage is built from the intent; when it has no error the intent's extras are
        // rewritten to look like a Jalnolia push of type "0", so the same branch below handles it.
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        YxMessage yxMessage = null;
        if (YxPushManager.isHuaweiDevice()) {
            yxMessage = YxMessageUtils.initYxMessageFromHuaWei(getApplicationContext(), intent);
        } else if (YxPushManager.isOppoDevice(getApplicationContext())) {
            yxMessage = YxMessageUtils.initYxMessageFromOPPO(getApplicationContext(), intent);
        }

        if (yxMessage != null && TextUtils.isEmpty(yxMessage.getError())) {
            SuningLog.i(TAG, "startPushMsgLogic yxMessage = " + yxMessage);
            String userData = PushMessageUtils.buildUserDataFromYxMessage(yxMessage);
            intent.putExtra("isMsgFromJalnolia", true);
            intent.putExtra("userData", userData);
            intent.putExtra("type", "0");
        }

        try {
            // A wrong or unreadable "pushmsg" extra is logged and leaves puLLMsg null, so the
            // pull-message branch is skipped.
            puLLMsg = (MsgBean) intent.getSerializableExtra("pushmsg");
        } catch (Exception e) {
            SuningLog.e(this, e);
        }

        // A Jalnolia push wins over a pull message when both are present.
        if (intent.getBooleanExtra("isMsgFromJalnolia", false)) { // 云信消息推送
            StatisticsTools.customEvent("TestOpenSty", "style", "1");
            getSaleService().setOneLevelSource(getString(R.string.one_level_source_message_push));
            handleJalnoliaPush(intent);
            return true;
        } else if (puLLMsg != null) {// 拉拉消息推送
            StatisticsTools.customEvent("TestOpenSty", "style", "0");

            getSaleService().setOneLevelSource(getString(R.string.one_level_source_message_push));
            final String adId = puLLMsg.getAdId();
            final String adTypeCode = puLLMsg.getAdTypeCode();

            // For a short ad id this returns true at once, and routing and finish happen later in
            // the handler. The handler is created here on the main thread, so handleMessage runs
            // there too.
            if (!TextUtils.isEmpty(adId)) {
                if (SuningFunctionUtils.isShortUrl(adId)) {
                    getLongUrl(adId, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            String longUrl;
                            List<String> params;
                            Bundle bundle;
                            switch (msg.what) {
                                case GET_LONG_URL_SUCCESS:
                                    longUrl = (String) msg.obj;
                                    startPushStatistics(longUrl);
                                    // Ad type "1002" routes to page 252013 when the long URL
                                    // yields more than one list entry: two entries give a product
                                    // code only, and three give a shop code and a product code, so
                                    // ["x","p1","p2"] gives shop p1 and product p2. Longer lists
                                    // still route, with a null shop and an empty product. The
                                    // break leaves the switch and skips startPushPageRouter.
                                    if (adTypeCode.equals("1002")) {
                                        String shopCode = null;
                                        String productCode = "";
                                        params = new ArrayList<>();
                                        params = UrlParams.parseList(longUrl);
                                        if (params != null && params.size() > 1) {
                                            int length = params.size();
                                            if (length == 2) {
                                                productCode = params.get(1);
                                            } else if (length == 3) {
                                                shopCode = params.get(1);
                                                productCode = params.get(2);
                                            }
                                            bundle = new Bundle();
                                            bundle.putString("shopCode", shopCode);
                                            bundle.putString("productCode", productCode);
                                            BaseModule.pageRouter(InitialActivity.this, 0, 252013, bundle);
                                            finish();
                                            break;
                                        }
                                    }

                                    startPushPageRouter(longUrl);
                                    break;

                                // On failure the short id itself goes to statistics and routing
                                // runs without a long URL.
                                case GET_LONG_URL_FAIL:
                                    startPushStatistics(adId);
                                    startPushPageRouter(null);
                                    break;

                                default:
                                    startPushStatistics(adId);
                                    startPushPageRouter(null);
                                    break;
                            }
                        }
                    });
                } else {
                    // A non-short ad id is used directly for statistics; an empty one skips
                    // statistics but still routes.
                    startPushStatistics(adId);
                    startPushPageRouter(null);
                }
            } else {
                startPushPageRouter(null);
            }
            return true;
        }
        return false;
    }

    /**
     * Copies each known extra that is present into an intent for the Jalnolia plugin, launches it
     * and finishes. Link resolution started here runs with a null handler, so it only records
     * statistics and never blocks or changes the navigation.
     */
    private void handleJalnoliaPush(Intent intent) {
        DLIntent msgIntent = new DLIntent();
        msgIntent.setPluginPackage("com.mivaro.mobile.jalnolia");
        msgIntent.setPluginClass("com.mivaro.mobile.jalnolia.activity.NewsListActivity");
        if (intent.hasExtra("pushChannelId")) { // 消息渠道
            msgIntent.putExtra("pushChannelId", intent.getStringExtra("pushChannelId"));
        }
        if (intent.hasExtra("pushLastMsgId")) { // 消息id
            msgIntent.putExtra("pushLastMsgId", intent.getStringExtra("pushLastMsgId"));
        }
        if (intent.hasExtra("messageType")) { // 消息类型
            msgIntent.putExtra("messageType", intent.getStringExtra("messageType"));
        }
        if (intent.hasExtra("categoryType")) { // 消息分类
            msgIntent.putExtra("categoryType", intent.getStringExtra("categoryType"));
        }
        String adId = "";
        if (intent.hasExtra("userData")) { // 用户数据
            adId = intent.getStringExtra("userData");
            msgIntent.putExtra("userData", adId);
        }
        if (intent.hasExtra("isGeneralPushMessage")) { // 是否普通消息
            msgIntent.putExtra("isGeneralPushMessage", intent.getBooleanExtra("isGeneralPushMessage", false));
        }

        // Type "0" treats userData as JSON and reads its "adId" field; type "1" reads the href
        // extra. A short link is resolved first, any other link goes straight to statistics, and a
        // JSON parse error is logged without stopping the launch.
        if (intent.hasExtra("type")) {
            String type = intent.getStringExtra("type");
            if ("0".equals(type)) {
                try {
                    JSONObject jsonObject = new JSONObject(adId);
                    String longUrl = jsonObject.optString("adId");
                    if (!TextUtils.isEmpty(longUrl) && SuningFunctionUtils.isShortUrl(longUrl)) {
                        getLongUrl(longUrl, null);
                    } else {
                        startPushStatistics(longUrl);
                    }
                } catch (Exception e) {
                    SuningLog.e(TAG, e);
                }
            } else if ("1".equals(type)) {
                String href = intent.getStringExtra("href");
                if (!TextUtils.isEmpty(href) && SuningFunctionUtils.isShortUrl(href)) {
                    getLongUrl(href, null);
                } else {
                    startPushStatistics(href);
                }
            }
        }

        launchPlugin(msgIntent, "libcom_suning_ebuy_jalnolia.apk");
        finish();
    }

    /**
     * Finishes the activity even when puLLMsg is null. The shop code is the text after the first
     * underscore in adId: "123_456" gives "456" and "a_b_c" gives "b_c"; an id with no underscore
     * leaves it null. Routing uses type 2 with the message's ad type code.
     */
    private void startPushPageRouter(String longUrl) {
        String shopCode;
        if (puLLMsg != null) {
            String adTypeCode = puLLMsg.getAdTypeCode();
            String adId = puLLMsg.getAdId();
            String activityTitle = puLLMsg.getActivityTitle();
            String activityRule = puLLMsg.getActivityRule();
            shopCode = null;
            if (!TextUtils.isEmpty(adId)) {
                if (adId.contains("_")) {
                    int index = adId.indexOf("_");
                    shopCode = adId.substring(index + 1);
                }
            }

            SuningLog.e(this, "adId: " + adId + " adTypeCode: " + adTypeCode
                    + " activityTitle: " + activityTitle
                    + " activityRule: " + activityRule
                    + " shopCode: " + shopCode);
            Bundle bundle = new Bundle();
            bundle.putString("activityTitle", activityTitle);
            bundle.putString("activityRule", activityRule);
            bundle.putString("shopCode", shopCode);

            if (!TextUtils.isEmpty(longUrl)) {
            }
            bundle.putString("adId", adId);
            BaseModule.pageRouter(this, 2, adTypeCode, bundle);
        }
        finish();
    }

    /**
     * Resolves a short link with a single GET that does not follow redirects, reading the first
     * Location header; connect and read timeouts are each 2000 ms. It succeeds only when that
     * header is non-empty and is not itself a short link, so a redirect to another short link
     * counts as failure. With a handler, success sends the URL in obj and failure sends
     * GET_LONG_URL_FAIL. Without one, success only records statistics and failure is only logged.
     */
    private void getLongUrl(String url, Handler mHandler) {
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String resolvedURL = "";
                HttpClient hc = null;
                try {
                    BasicHttpParams httpParams = new BasicHttpParams();
                    HttpClientParams.setRedirecting(httpParams, false);
                    httpParams.setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, false);

                    int overTime = 2000;
                    HttpConnectionParams.setConnectionTimeout(httpParams, overTime);
                    HttpConnectionParams.setSoTimeout(httpParams, overTime);

                    hc = new DefaultHttpClient(httpParams);
                    BasicHttpContext context = new BasicHttpContext();
                    HttpGet getReq = new HttpGet(url);
                    HttpResponse res = hc.execute(getReq, context);

                    Header[] headers;
                    if (res.containsHeader("Location")
                            && ((headers = res.getHeaders("Location")) != null && headers.length > 0)) {
                        resolvedURL = headers[0].getValue();
                    }

                    if (!TextUtils.isEmpty(resolvedURL) && !SuningFunctionUtils.isShortUrl(resolvedURL)) {

                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage();
                            message.what = GET_LONG_URL_SUCCESS;
                            message.obj = resolvedURL;
                            mHandler.sendMessage(message);
                        } else {
                            startPushStatistics(resolvedURL);
                        }
                    } else {
                        SuningLog.i("---get long url fail---", "pre:" + url + ";now:" + resolvedURL);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(GET_LONG_URL_FAIL);
                        }
                    }
                } catch (Exception exception) {
                    SuningLog.i("---get long url fail---", "pre:" + url + ";Exception:" + exception.getMessage());
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(GET_LONG_URL_FAIL);
                    }
                } finally {
                    if (hc != null) {
                        // Shutting down the connection manager in finally releases the connection
                        // on success, on failure and on exception.
                        hc.getConnectionManager().shutdown();
                    }
                }
                return resolvedURL;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Parses the link's query parameters and passes them to statisticSource; a null or empty link
     * is ignored.
     */
    private void startPushStatistics(String longUrl) {
        if (!TextUtils.isEmpty(longUrl)) {
            Bundle bundle = UrlParams.parseParams(longUrl);
            statisticSource(bundle);
        }
    }

    /**
     * Each missing key becomes "". The utm group goes to advertSource only if at least one of its
     * seven values is non-empty, with term, qz_gdt and gdt_vid joined by "*@*", so term "t", empty
     * qz_gdt and vid "v" give "t*@**@*v". The wap group is checked the same way and sent as a
     * custom event whose names and values are joined by "$@$" in the same order.
     */
    private void statisticSource(Bundle bundle) {
        if (bundle != null) {

            String utm_source, utm_medium, utm_content, utm_campaign, utm_term, qzGdt, gdtVid;
            if (bundle.containsKey("utm_source")) {
                utm_source = bundle.getString("utm_source");
            } else {
                utm_source = "";
            }
            if (bundle.containsKey("utm_medium")) {
                utm_medium = bundle.getString("utm_medium");
            } else {
                utm_medium = "";
            }
            if (bundle.containsKey("utm_content")) {
                utm_content = bundle.getString("utm_content");
            } else {
                utm_content = "";
            }
            if (bundle.containsKey("utm_campaign")) {
                utm_campaign = bundle.getString("utm_campaign");
            } else {
                utm_campaign = "";
            }
            if (bundle.containsKey("utm_term")) {
                utm_term = bundle.getString("utm_term");
            } else {
                utm_term = "";
            }
            if (bundle.containsKey("qz_gdt")) {
                qzGdt = bundle.getString("qz_gdt");
            } else {
                qzGdt = "";
            }

            if (bundle.containsKey("gdt_vid")) {
                gdtVid = bundle.getString("gdt_vid");
            } else {
                gdtVid = "";
            }

            SuningLog.e("utm_source", "utm_source:" + utm_source + " utm_medium:" + utm_medium + " utm_content:" + utm_content + " utm_campaign:" + utm_campaign + " utm_term:");

            if (!TextUtils.isEmpty(utm_source) || !TextUtils.isEmpty(utm_medium) || !TextUtils.isEmpty(utm_content)
                    || !TextUtils.isEmpty(utm_campaign) || !TextUtils.isEmpty(utm_term) || !TextUtils.isEmpty(qzGdt) || !TextUtils.isEmpty(gdtVid)) {
                StatisticsTools.advertSource(utm_source, utm_medium, utm_content, utm_campaign, utm_term + "*@*" + qzGdt + "*@*" + gdtVid);
            }

            String wap_source, wap_medium, wap_content, wap_campaign, wap_term;
            if (bundle.containsKey("wap_source")) {
                wap_source = bundle.getString("wap_source");
            } else {
                wap_source = "";
            }
            if (bundle.containsKey("wap_medium")) {
                wap_medium = bundle.getString("wap_medium");
            } else {
                wap_medium = "";
            }
            if (bundle.containsKey("wap_content")) {
                wap_content = bundle.getString("wap_content");
            } else {
                wap_content = "";
            }
            if (bundle.containsKey("wap_campaign")) {
                wap_campaign = bundle.getString("wap_campaign");
            } else {
                wap_campaign = "";
            }
            if (bundle.containsKey("wap_term")) {
                wap_term = bundle.getString("wap_term");
            } else {
                wap_term = "";
            }
            SuningLog.d("", "wap_source:" + wap_source + " wap_medium:" + wap_medium + " wap_content:" + wap_content + " wap_campaign:" + wap_campaign + " wap_term:" + wap_term);

            if (!TextUtils.isEmpty(wap_source) || !TextUtils.isEmpty(wap_medium) || !TextUtils.isEmpty(wap_content)
                    || !TextUtils.isEmpty(wap_campaign) || !TextUtils.isEmpty(wap_term)) {
                StatisticsTools.customEvent("app_source", "wap_source$@$wap_medium$@$wap_content$@$wap_campaign$@$wap_term", wap_source + "$@$" + wap_medium + "$@$" + wap_content + "$@$" + wap_campaign + "$@$" + wap_term);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so none of the default key handling in
        // onKeyDown runs for this activity.
        return false;
    }

    private void toMainPage() {
        SuningLog.i(TAG, "toMainPage");
        // Routes to page 100001 with type 0 and closes the launch screen.
        ModuleEbuy.pageRouter(this, 0, 100001, null);
        finish();
    }

    /**
     * Starts the auth screen with the client id, launch type 1000 and
     * FLAG_ACTIVITY_FORWARD_RESULT, then finishes this activity 500 ms later through a Handler
     * instead of at once.
     */
    private void toEbuyAuth(String clientId) {
        SuningLog.i(TAG, "toEbuyAuth client id " + clientId);
        Intent i = new Intent();
        i.setClass(this, EbuyAuthActivity.class);
        i.putExtra("client_id", clientId);
        i.putExtra(AppLaunchStatistic.KEY_APPLAUNCH_TYPE, 1000);
        i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(i);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void toGuidePage() {
        // Routes to page 100003 with type 0 and finishes.
        ModuleEbuy.pageRouter(this, 0, 100003, null);
        finish();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.act_initial_title);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    /**
     * Link span for the statement text: type 100 opens the statutes page, and any other type opens
     * UrlConstants.pinYssmUrl. It is drawn blue without an underline, and when no activity can
     * show the link the error is only logged.
     */
    public class StatuteSpan extends ClickableSpan {
        private int type;

        public StatuteSpan(int type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#3B8FD9"));
            ds.setUnderlineText(false);  //去除下划线
        }

        @Override
        public void onClick(View widget) {// 重写父类点击事件
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(type == CLICKABLE_SPAN_TYPE_STATUTES ? Uri.parse("http://sale.example/cszy/hyzc/index.html") : Uri.parse(UrlConstants.pinYssmUrl));
            try {
                startActivity(intent);
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }

    }


    /**
     * The default of false means a fresh install with no stored flag plays the welcome video.
     */
    private static boolean hasVideoPlayed() {
        return SuningSP.getInstance().getPreferencesVal(KEY_HAS_INIT_VIDEO_PLAYED, false);
    }
}
