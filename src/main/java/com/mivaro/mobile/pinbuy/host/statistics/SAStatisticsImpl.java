/*
 * Connects the app's statistics service interface to the StatisticsProcessor SDK. init reads build
 * meta-data and device channel data, chooses a server environment index and an HTTPS flag, and
 * starts the processor. The page resume and pause hooks build a page title from the pager's
 * statistics data, add a prefix that depends on the hosting activity's source, and decide whether
 * the fragment or its activity is reported. The event methods take untyped objects and do nothing
 * unless they get a Bundle or map; otherwise they read fixed keys and pass them to the matching
 * processor call.
 */
package com.mivaro.mobile.pinbuy.host.statistics;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.AbstractSAStatistics;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.SendResultCallback;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless adapter: apart from constants it holds no fields, so all reporting state lives inside
 * StatisticsProcessor.
 */
public class SAStatisticsImpl extends AbstractSAStatistics {
    private static String TAG = "SAStatisticsImpl";

    /**
     * Switch key read in init; only the value "1" turns on the fixed location report.
     */
    private static final String SWITCH_NAME_POSITION_UPLOAD = "positionupload";
    private static final String CIF_REPORT_SWITCH_NAME = "CIFReport";

    @Override
    public void init(Application application) {
        String env_type = null;
        String client = null;
        ApplicationInfo appInfo = null;

        // A failed lookup is only logged, so appInfo stays null and the environment falls back to
        // the default index below.
        try {
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(TAG, e);
        }

        if (null != appInfo && null != appInfo.metaData) {
            env_type = appInfo.metaData.getString("ENV_SERVICE");
            client = appInfo.metaData.getString("ENV_CLIENT");
        }
        // Maps the ENV_SERVICE meta-data to the processor's URL index: "prd" gives 1, or 0 if
        // ENV_CLIENT is "debug" in any case; "sit" gives 0, "prexg" 2, "pre" 3. Any other or
        // missing value keeps the default 1.
        int urlEnv = 1;
        if ("prd".equals(env_type)) {
            if ("debug".equalsIgnoreCase(client)) {
                urlEnv = 0;
            } else {
                urlEnv = 1;
            }
        } else if ("sit".equals(env_type)) {
            urlEnv = 0;
        } else if ("prexg".equals(env_type)) {
            urlEnv = 2;
        } else if ("pre".equals(env_type)) {
            urlEnv = 3;
        }

        // Builds the channel string as "preChannelID,channelID". For example, pre "A" and channel
        // "B" give "A,B"; an empty pre gives "B"; a null channelID is replaced by "11000". Without
        // the device service the result is just "11000".
        DeviceInfoService deviceInfoService = (DeviceInfoService) SuningApplication.getInstance().getService("device_info");
        String channel;
        if (deviceInfoService == null) {
            channel = "11000";
        } else {

            channel = TextUtils.isEmpty(deviceInfoService.preChannelID) ? "" : (deviceInfoService.preChannelID + ",");
            channel += deviceInfoService.channelID == null ? "11000" : deviceInfoService.channelID;
        }

        //获取https开关状态
        int httpsSwitch = this.getHttpsSwitch();
        SuningLog.d(this, "init-----httpsSwitch--： " + httpsSwitch);

        //初始化统计
        StatisticsProcessor.init()
                .setChannel(channel)
                .enableLocation(false)
                .enableDebug(SuningLog.logEnabled)
                .setUrlsitOrprd(urlEnv)
                .setAppKey("9mm")
                .setHttpsSwitch(httpsSwitch)
                .start(application);
        // Called after start(), so it applies to the processor instance that was just started.
        StatisticsProcessor.setCellPhoneType("android");

        /**
         * 位置上传开关打开时上报固定位置
         */
        if ("1".equals(SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue(SWITCH_NAME_POSITION_UPLOAD, "0"))) {
            // The location strings are fixed literals here, not read from the device.
            StatisticsProcessor.setLocation("示例省", "示例市", "示例区", "示例路", "30.000000", "120.000000");
        }
        // Passes the value returned by DeviceInfoService.getTelphoneIMEI as the processor's resv
        // field.
        StatisticsProcessor.setResv(DeviceInfoService.getTelphoneIMEI(SuningApplication.getInstance()));

    }

    /**
     * 获取https开关状态
     */
    public static int getHttpsSwitch() {
        // Returns 1 only when the channel-specific HTTPS config equals "1" and the
        // "sp_https_blacklist" value contains "m.sa.com"; every other case, including a missing
        // config (default "-1"), returns 0.
        int httpsSwitch = 0;
        SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(SuningApplication.getInstance());
        String httpsConfig = switchConfigManager.getSwitchValue(ChannelUtils.getHttpsSwitchKey(SuningApplication.getInstance()), "-1");
        SuningLog.d(TAG, "getHttpsSwitch-----httpsConfig--： " + httpsConfig);

        if ("1".equals(httpsConfig)) {
            String httpsBlcklist = switchConfigManager.getSwitchValue("sp_https_blacklist");
            SuningLog.d(TAG, "getHttpsSwitch-----httpsSwitch--1111----： ");
            if (httpsBlcklist.contains("m.sa.com")) {
                SuningLog.d(TAG, "getHttpsSwitch-----httpsSwitch--2222----： ");
                httpsSwitch = 1;
            }
        }
        return httpsSwitch;
    }

    @Override
    public void pagerOnResume(Fragment fragment, IPagerStatistics iPager) {
        // Nothing is reported without both the fragment and its pager, nor when the fragment is
        // not attached to an activity.
        if (fragment == null || iPager == null) return;

        SuningLog.d(this, "pagerOnResume " + fragment + " " + iPager);
        if (iPager.isPagerStatisticsEnable()) {
            String pageTitle = getPageStatisticsTitle(fragment, iPager);
            Activity act = fragment.getActivity();
            // When the hosting activity also reports pages itself, the fragment is reported
            // separately. Otherwise the activity stands in for the fragment, so each page visit is
            // reported only once.
            if (act == null) return;
            if (act instanceof IPagerStatistics) {
                if (!((IPagerStatistics) act).isPagerStatisticsEnable()) {
                    StatisticsProcessor.onResume(act, pageTitle);
                } else {
                    StatisticsProcessor.onResume(fragment, pageTitle);
                }
            } else {
                StatisticsProcessor.onResume(act, pageTitle);
            }
        }
    }

    @Override
    public void pagerOnResume(Activity activity, IPagerStatistics iPager) {
        if (activity == null || iPager == null) return;

        SuningLog.d(this, "pagerOnResume " + activity.toString() + " " + iPager);
        if (iPager.isPagerStatisticsEnable()) {
            StatisticsProcessor.onResume(activity, getPageStatisticsTitle(activity, iPager));
        }
    }

    @Override
    public void pagerOnPause(Fragment fragment, IPagerStatistics iPager) {
        if (fragment == null || iPager == null) return;

        SuningLog.d(this, "pagerOnPause " + fragment + " " + iPager);
        if (iPager.isPagerStatisticsEnable()) {
            String pageTitle = getPageStatisticsTitle(fragment, iPager);
            Activity act = fragment.getActivity();
            if (act == null) return;

            if (act instanceof IPagerStatistics) {
                if (!((IPagerStatistics) act).isPagerStatisticsEnable()) {
                    // The fragment path always sends an empty test code, while the activity
                    // overload below sends the pager's test code.
                    StatisticsProcessor.onPause(act, pageTitle, "", iPager.getPageStatisticsData().getPageLayerData(), iPager.getPageStatisticsData().getPageUrl());
                } else {
                    StatisticsProcessor.onPause(fragment, pageTitle, "", iPager.getPageStatisticsData().getPageLayerData(), iPager.getPageStatisticsData().getPageUrl());
                }
            } else
                StatisticsProcessor.onPause(act, pageTitle, "", iPager.getPageStatisticsData().getPageLayerData(), iPager.getPageStatisticsData().getPageUrl());
        }
    }

    /**
     * Uses the page name from the pager's statistics data, or the pager's own statistics string if
     * that is empty. Unlike the activity overload, this fallback keeps tab and "|" characters.
     */
    private String getPageStatisticsTitle(Fragment fragment, IPagerStatistics iPager) {
        String pageSATitle = "";
        Activity act = fragment.getActivity();

        pageSATitle = iPager.getPageStatisticsData().getPageName();
        if (TextUtils.isEmpty(pageSATitle))
            pageSATitle = iPager.getPagerStatistics();

        // Only one source prefix applies because the source is a single value. For example, source
        // 2 and title "Home" give "云信push_Home". Source 3 adds "wap引流_" unless the title already
        // starts with it.
        if (act instanceof SuningBaseActivity) {
            if (((SuningBaseActivity) act).getSource() == 3) {
                if (pageSATitle != null && !pageSATitle.startsWith("wap引流_"))
                    pageSATitle = "wap引流_" + pageSATitle;
            }
            if (((SuningBaseActivity) act).getSource() == 1) {
                pageSATitle = "DM_" + pageSATitle;
            } else if (((SuningBaseActivity) act).getSource() == 2) {
                pageSATitle = "云信push_" + pageSATitle;
            } else if (((SuningBaseActivity) act).getSource() == 9) {
                pageSATitle = "云信消息_" + pageSATitle;
            }
        }
        return pageSATitle;
    }

    @Override
    public void pagerOnPause(Activity activity, IPagerStatistics iPager) {
        if (activity == null || iPager == null) return;

        SuningLog.d(this, "pagerOnPause " + activity.toString() + " " + iPager);
        if (iPager.isPagerStatisticsEnable()) {
            String pageTitle = getPageStatisticsTitle(activity, iPager);
            // Any exception while reading the statistics data is logged and swallowed, so a
            // failing pause report cannot break the activity's onPause.
            try {
                StatisticsData data = iPager.getPageStatisticsData();
                StatisticsProcessor.onPause(activity, pageTitle, data.getTestCode(), data.getPageLayerData(), iPager.getPageStatisticsData().getPageUrl());
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }

        }
    }

    /**
     * When it falls back to getPagerStatistics, tabs and "|" become "/". For example,
     * "Shop\tList|Top" becomes "Shop/List/Top". The source prefixes then follow the same rules as
     * the fragment overload.
     */
    private String getPageStatisticsTitle(Activity activity, IPagerStatistics iPager) {
        String pageSATitle = iPager.getPageStatisticsData().getPageName();
        if (TextUtils.isEmpty(pageSATitle)) {
            pageSATitle = iPager.getPagerStatistics();
            if (!TextUtils.isEmpty(pageSATitle)) {
                pageSATitle = pageSATitle.replaceAll("\t", "/");
                pageSATitle = pageSATitle.replace("|", "/");
            }
        }

        if (activity instanceof SuningBaseActivity) {
            if (((SuningBaseActivity) activity).getSource() == 3) {
                if (pageSATitle != null && !pageSATitle.startsWith("wap引流_"))
                    pageSATitle = "wap引流_" + pageSATitle;
            }
            if (((SuningBaseActivity) activity).getSource() == 1) {
                pageSATitle = "DM_" + pageSATitle;
            } else if (((SuningBaseActivity) activity).getSource() == 2) {
                pageSATitle = "云信push_" + pageSATitle;
            } else if (((SuningBaseActivity) activity).getSource() == 9) {
                pageSATitle = "云信消息_" + pageSATitle;
            }
        }
        return pageSATitle;
    }

    @Override
    public void login(Object o) {
        // Login details are set only when present and non-empty. A bundle without either key
        // leaves the processor's login state unchanged.
        if (null == o || !(o instanceof Bundle))
            return;
        Bundle b = (Bundle) o;
        String loginName = null;
        String membershipNumber;
        if (b.containsKey("loginName"))
            loginName = b.getString("loginName");
        if ((b.containsKey("membershipNumber")))
            membershipNumber = b.getString("membershipNumber");
        else
            membershipNumber = null;
        if (!TextUtils.isEmpty(loginName)) {
            StatisticsProcessor.setLoginName(loginName);
        }

        if (!TextUtils.isEmpty(membershipNumber)) {
            StatisticsProcessor.setMembershipNumber(membershipNumber);
        }
    }

    @Override
    public void loginOut(Object o) {
        // The argument is ignored; logout always clears the login state through the processor.
        StatisticsProcessor.setLogout();
    }

    @Override
    public void order(Object o) {
        if (null == o || !(o instanceof Bundle))
            return;
        Bundle b = (Bundle) o;
        // The keys are read without a presence check, so missing keys are passed on as whatever
        // Bundle.getString returns for them.
        String order = b.getString("order");
        String orderDetail = b.getString("orderDetail");
        StatisticsProcessor.setOrder(order, orderDetail);
    }

    @Override
    public void register(Object o) {
        if (null == o || !(o instanceof Bundle))
            return;
        Bundle b = (Bundle) o;
        String reg = b.getString("registration");
        StatisticsProcessor.setRegistr(reg);
    }

    @Override
    public void search(Object o) {
        if (null == o || !(o instanceof Bundle))
            return;
        Bundle b = (Bundle) o;
        HashMap<String, String> extMap = null;
        // The extra map is used only if it was stored as a HashMap; any other Serializable makes
        // the call fall back to the eight-argument setSearch without it.
        Serializable object = b.getSerializable("extMap");
        if (null != object && object instanceof HashMap<?, ?>) {
            extMap = (HashMap<String, String>) object;
        }
        if (null != extMap) {
            StatisticsProcessor.setSearch(b.getString("keyWord") 
                    , b.getString("result") 
                    , b.getString("searchType") 
                    , b.getString("zssearchType")
                    , b.getString("zskeyWord")
                    , b.getString("tgsearchType")
                    , b.getString("tgkeyword")
                    , b.getString("testNumber") 
                    , extMap);
        } else {
            StatisticsProcessor.setSearch(b.getString("keyWord") 
                    , b.getString("result") 
                    , b.getString("searchType") 
                    , b.getString("zssearchType") 
                    , b.getString("zskeyWord")
                    , b.getString("tgsearchType")
                    , b.getString("tgkeyword")
                    , b.getString("testNumber"));
        }
    }

    @Override
    public void customEvent(Object o) {
        if (null == o || !(o instanceof Bundle))
            return;
        Bundle b = (Bundle) o;
        // The key spelling "valus" must match what callers put into the bundle.
        StatisticsProcessor.setCustomEvent(b.getString("eventname") 
                , b.getString("names") 
                , b.getString("valus"));
    }

    @Override
    public void advertSource(Object o) {
        if (null == o || !(o instanceof Bundle))
            return;
        Bundle b = (Bundle) o;
        // These are the same five campaign keys that UnionStatisticTools fills through
        // StatisticsTools.advertSource.
        StatisticsProcessor.setAdvertSource(b.getString("utm_source") 
                , b.getString("utm_medium") 
                , b.getString("utm_content") 
                , b.getString("utm_campaign") 
                , b.getString("utm_term"));
    }

    @Override
    public void location(Object o) {
        if (null == o || !(o instanceof Bundle))
            return;
        Bundle b = (Bundle) o;
        StatisticsProcessor.setLocation(b.getString("province") 
                , b.getString("city") 
                , b.getString("district") 
                , b.getString("street") 
                , b.getString("latitude") 
                , b.getString("longitude"));
    }

    @Override
    public void setADType(Object param) {
        // The instanceof test checks only for HashMap, not its key or value types, so a map of
        // another generic type still passes the unchecked cast.
        if (null != param && param instanceof HashMap) {
            StatisticsProcessor.setADtype((HashMap<String, String>) param);
        }
    }

    @Override
    public void setPlay(Object param, Object param2) {
        // The test accepts any Map, but the cast needs a HashMap, so another Map implementation
        // would throw ClassCastException here. The same holds for setPlaying and setPushStreaming.
        if (null != param && null != param2 && (param instanceof Map) && (param2 instanceof Map)) {
            StatisticsProcessor.setPlay((HashMap<String, String>) param, (HashMap<String, Object>) param2);
        }
    }

    @Override
    public void setPlaying(Object param, Object param2) {
        if (null != param && null != param2 && (param instanceof Map) && (param2 instanceof Map)) {
            StatisticsProcessor.setPlaying((HashMap<String, String>) param, (HashMap<String, Object>) param2);
        }
    }

    @Override
    public void setPushStreaming(Object param, Object param2) {        
        if (null != param && null != param2 && (param instanceof Map) && (param2 instanceof Map)) {
            StatisticsProcessor.setPushStreaming((HashMap<String, String>) param, (HashMap<String, Object>) param2);
        }
    }

    @Override
    public void setTimelyCustomEvent(final SendResultCallback callback, String clickTaskId, String beginTime, String endTime, String clickAction) {
        // Wraps the service-level callback in the SDK's callback type. A null callback is allowed,
        // and the send result is then dropped.
        StatisticsProcessor.setTimelyCustomEvent(new com.mivaro.sastatistics.http.SendResultCallback() {
            
            @Override
            public void sendResultCallback(boolean result, String webLog) {
                if (null != callback) {
                    callback.sendResultCallback(result, webLog);
                }
            }
        }, clickTaskId, beginTime, endTime, clickAction);
    }

    @Override
    public String getSASPName() {
        // Returns the processor's fully qualified class name.
        return StatisticsProcessor.class.getCanonicalName();
    }

    /**
     * User and exit-app events are received but cause no statistics action.
     */
    @Override
    public void onSuningEvent(UserEvent event) {

    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }
}
