/*
 * Takes the version map returned by a home version request, compares each server version with the
 * one stored locally, and refreshes only what changed: switch config and the HTTPS rollout,
 * switches, V6 downloads, the city list and the weather version. Switch and HTTPS config requests
 * report back through one shared listener. That listener either finishes switch handling, by
 * posting a sticky SwitchEvent and applying the A/B version, or installs an HttpUrlFilter.
 * mABTestVersion must be assigned before handleSwitch runs, because both the immediate path and
 * the callback path read it.
 */
package com.mivaro.mobile.pinbuy.display.home.manager;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.abtest.ABTestManager;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.display.home.config.HomeConstants;
import com.mivaro.mobile.pinbuy.display.home.config.SwitchEvent;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.network.HttpUrlFilter;
import com.mivaro.mobile.pinbuy.network.ImageNetConnector;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.mobile.vfast.VFastDownloader;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.network.Http2Internal;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 全局版本管理
 *
 */
public class GlobalVersionManager {
    /** 体验版A版本 */
    private String mABTestVersion;
    /**
     * Shared by the switch task and the HTTPS config task, and told apart by task ID.
     */
    private SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                case HomeConstants.GET_SWITCH_REQUEST_ID:
                    if (result.isSuccess()) {
                        switchTaskSuccess();
                        // 比较AB体验版本号
                        handleABTest(mABTestVersion);
                    } else {
                        // The stored switch version is reset to "0" here, so the next version
                        // check sees a mismatch and fetches the switches again, unless the server
                        // itself reports "0".
                        switchTaskFail();
                    }
                    break;
                case HomeConstants.GET_HTTPSCONFIG_REQUEST_ID:
                    if (result.isSuccess()) {
                     //https灰度逻辑
                        JSONObject object = (JSONObject) result.getData();
                        // A successful result with null data installs no filter.
                        if(object != null){
                            String channelid = ChannelUtils.getChannelId(SuningApplication.getInstance());
                            String switchname = object.optString("switchname1");
                            // 是否找到当前渠道的配置
                            boolean flag = false;
                            // Looks for a key equal to this app's channel ID. JSON keys are
                            // unique, so at most one entry can match. For example, with
                            // switchname1 "1" and channel "abc" mapped to "/a;/b", the code stores
                            // abc=1 and blacklist "/a;/b", then turns HTTPS on with two excluded
                            // paths.
                            for(Iterator abj  = object.keys(); abj.hasNext();){
                                String key = abj.next().toString();
                                if(channelid.equals(key)){
                                    SwitchConfigManager configManager = SwitchConfigManager.getInstance(SuningApplication.getInstance());
                                    if("1".equals(switchname)){
                                        flag = true;
                                        String tempchannel = object.optString(channelid);
                                        // Caching switchname under the channel ID lets the next
                                        // sendHttpsConfigRequest decide from the cache instead of
                                        // issuing a request.
                                        configManager.putString(channelid,switchname);
                                        configManager.putString(HomeConstants.SP_HTTPS_BLACKLIST, tempchannel);
                                        configManager.saveSwitchConfigPreference();
                                        handleHttpsConfig(true);
                                    }else{
                                        flag = true;
                                        configManager.putString(channelid,switchname);
                                        configManager.putString(HomeConstants.SP_HTTPS_BLACKLIST, "");
                                        configManager.saveSwitchConfigPreference();
                                        handleHttpsConfig(false);
                                    }
                                    break;
                                }
                            }
                            // If the channel is not listed, HTTPS stays off and no decision is
                            // cached, so the config is requested again next time.
                            if(!flag){
                                handleHttpsConfig(false);
                            }
                        }
                        break;
                    }else{
                        handleHttpsConfig(false);
                    }
                    break;
            }
        }
    };

    /**
     * 请求达成A版本处理
     *
     * @param result 所返回的map所有值
     */
    public void versionSuccessManagerForA(HashMap<String, String> result) {
        // Assigned first so that handleSwitch, and the switch task callback it may start, apply
        // this response's A/B version.
        mABTestVersion = result.get("currentABTestVersion");
        //先处理switchconfig，再处理switch
        handleConfigSwitch(result);
        handleSwitch(result);
        // A missing key passes null through to the location service.
        saveLocalCityDispose(result.get("currentCityListVersion"));
        handleVFast(result);
        // 获取天气版本号
        handleGoodsdetailWeather(result);
    }
    /**
     * The new version is saved only when the download reports isAllOver, so an incomplete download
     * is started again on the next version check. The listener is set on the shared downloader
     * instance each time this runs.
     */
    public void handleVFast(HashMap<String, String> result ){
        final String lastV6 = SuningSP.getInstance().getPreferencesVal(HomeConstants.SP_V6, "");
        final String currentV6 = result.get("currentV6");
        SuningLog.i(this, "=====>currentV6 " + currentV6 + "=====>lastV6 " + lastV6);
        // With the default "" for the last version, the first non-null server version always
        // starts a download; a null server version does nothing.
        if(currentV6 != null && !lastV6.equals(currentV6)){
            final VFastDownloader vFastDownloader = VFastDownloader.getInstance( SuningApplication.getInstance());
            vFastDownloader.setDownloadListener( new VFastDownloader.OnDownloadListener() {
                @Override
                public void onDownloadOver(final boolean isAllOver) {
                    SuningLog.e("-----", "isAllOver = " + isAllOver);
                    if(isAllOver){
                        SuningSP.getInstance().putPreferencesVal(HomeConstants.SP_V6 , currentV6);

                    }
                }
            } );

            vFastDownloader.startDownload(currentV6);
        }

    }

    public void handleConfigSwitch(HashMap<String, String> result) {
        final String lastswitchConfigVersion = SuningSP.getInstance().getPreferencesVal(HomeConstants.SP_SWITCH_CONFIG_VERSION, "");
        final String currentswitchConfigVersion = result.get("currentSwitchConfigVersion");
        SuningLog.i(this, "=====>currentSwitchConfigVersion " + currentswitchConfigVersion + "=====>lastSwitchConfigVersion " + lastswitchConfigVersion);
        if (currentswitchConfigVersion != null && !lastswitchConfigVersion.equals(currentswitchConfigVersion)) {
            // Clearing the config also drops the cached per-channel HTTPS decision, which forces
            // sendHttpsConfigRequest below to ask the server again.
            SwitchConfigManager.getInstance(SuningApplication.getInstance()).clearSwitchConfigPreference();
            SuningSP.getInstance().putPreferencesVal(HomeConstants.SP_SWITCH_CONFIG_VERSION, currentswitchConfigVersion);
        }
        // Runs even when the version is unchanged; in that case a cached "0" or "1" decides HTTPS
        // without a request.
        sendHttpsConfigRequest();
    }


    /**
     * The stored version defaults to "0". If it equals the server's version, cached switches are
     * used and success is posted at once. If not, a new switch request is sent. If the server
     * version is null, no SwitchEvent is posted at all.
     */
    public void handleSwitch(HashMap<String, String> result) {
        final String lastswitchVersion = SuningSP.getInstance().getPreferencesVal("currentswitchversion", "0");
        final String currentswitchVersion = result.get("currentSwitchVersion");
        SuningLog.i(this, "=====>currentSwitchVersion " + currentswitchVersion + "=====>lastSwitchVersion " + lastswitchVersion);
        if (currentswitchVersion != null) {
            if (lastswitchVersion.equals(currentswitchVersion)) {
                // 请求值相等的发送切换成功
                postSwitchEvent(SwitchEvent.ID_SWITCH_SUCCESS);
                // 比较AB体验版本号
                handleABTest(mABTestVersion);
            } else {
                // Stored before the request is sent; switchTaskFail resets it to "0" if the
                // request fails.
                SuningSP.getInstance().putPreferencesVal("currentswitchversion", currentswitchVersion);
                sendSwitchRequest();
            }
        }
    }

    /**
     * 发送switch事件
     */
    public void postSwitchEvent(int eventId) {
        // Posted as sticky, so subscribers that register later still receive the most recent
        // switch outcome.
        EventBusProvider.postSticky(new SwitchEvent(eventId));
        SuningLog.i("HomeFragment", "SwitchEvent " + eventId);
    }
    /**
     * switch 请求成功处理
     */
    public void switchTaskSuccess() {
        postSwitchEvent(SwitchEvent.ID_SWITCH_SUCCESS);
        // Read after the switch response has arrived. Only the value "1" enables HTTP/2 HTTPS or
        // custom logging, and a missing switch counts as "0".
        String httpsSwitch = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue(
                "agw_https", "0");
        Http2Internal.getInstance().setHttpsEnable("1".equals(httpsSwitch));
        String customLogSwitch = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("custom_log_enable",
                "0");
        CustomLogManager.get(SuningApplication.getInstance()).setEnable("1".equals(customLogSwitch));
    }
    /**
     * switch 请求失败时的处理
     */
    public void switchTaskFail() {
        SuningSP.getInstance().putPreferencesVal("currentswitchversion", "0");
        postSwitchEvent(SwitchEvent.ID_SWITCH_FAIL);
    }
    /**
     * 商品详天气页版本处理
     *
     * @param result
     */
    public void handleGoodsdetailWeather(HashMap<String, String> result) {
        String weatherVersion = result.get("weatherVersion");
        // Unlike the other versions, this one is written without any comparison.
        SuningSP.getInstance().putPreferencesVal(HomeConstants.SP_WEATHERVERSION, weatherVersion);
    }


    /**
     * 版本请求失败
     */
    public void versionFailManager() {
        // 楼层版本置为""
        SuningSP.getInstance().putPreferencesVal("currentfloorversion", "");
        // 请求switch
        sendSwitchRequest();
        // 保存省市数据
        saveLocalCityDispose("");
        // 清除体验版数据
        ABTestManager.getInstance().clear(SuningApplication.getInstance().getApplicationContext());
    }

    /**
     * 处理城市版本结果
     *
     * @param cityTxtVersion 城市列表版本
     */
    public void saveLocalCityDispose(String cityTxtVersion) {
        // The failure path calls this with "".
        SuningApplication.getInstance().getLocationService().updateAllCity(cityTxtVersion);
    }

    /**
     * A/B体验版本号判断处理
     */
    public void handleABTest(String abTest) {
        // Receives null when the response had no currentABTestVersion.
        ABTestManager.getInstance().setVersion(SuningApplication.getInstance().getApplicationContext(), abTest);
    }


    /**
     * 获取switch版本号
     */
    public void sendSwitchRequest() {
        // Cached switches are cleared before the new request is built.
        SwitchManager.getInstance(SuningApplication.getInstance()).clearSwitchPreference();
        SwitchTask switchTask = new SwitchTask(SuningApplication.getInstance(), SuningFunctionUtils.getChannelId());
        switchTask.setId(HomeConstants.GET_SWITCH_REQUEST_ID);
        switchTask.setOnResultListener(listener);
        switchTask.setLoadingType(0);
        switchTask.execute();
    }

    /**
     * 请求httpswitch https灰度逻辑
     */
    public void sendHttpsConfigRequest() {
        String channelid = ChannelUtils.getChannelId(SuningApplication.getInstance());
        SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(SuningApplication.getInstance());
        // "-1" is the default when no decision has been cached. The shared listener stores "0" or
        // "1" under the channel ID, and either value settles HTTPS locally; any other value leads
        // to a network request.
        String switchValue = switchConfigManager.getSwitchValue(channelid,-1 + "");
        if ("0".equals(switchValue)) {
            handleHttpsConfig(false);
        } else if ("1".equals(switchValue)) {
            handleHttpsConfig(true);
        }else {
            SwitchConfigTask httpswitchConfigTask = new SwitchConfigTask(HomeConstants.PINBUYHTTPSON);
            httpswitchConfigTask.setLoadingType(0);
            httpswitchConfigTask.setOnResultListener(listener);
            httpswitchConfigTask.setId(HomeConstants.GET_HTTPSCONFIG_REQUEST_ID);
            httpswitchConfigTask.execute();
        }
    }

    /**
     * Every HTTPS decision path ends here, including the cached ones and the failed request.
     */
    public void handleHttpsConfig(boolean isOn) {
        isHttpsOn(isOn);
    }

    /**
     * 统计https开关的开启情况
     * @param isOn
     */
    public void statisticsHttps(boolean isOn) {
        // Maps the flag to 1 or 0 for the statistics processor.
        int httpsSwitch = isOn ? 1 : 0;
        SuningLog.e("HttpsStat", "statisticsHttps isOn = " + isOn);
        StatisticsProcessor.setHttpsSwitch(httpsSwitch);
    }

    /**
     * 请求达成B版本处理
     *
     * @param result 所返回的map所有值
     */
    public void versionSuccessManagerForB(HashMap<String, String> result) {
        // Follows the same steps, in the same order, as versionSuccessManagerForA.
        mABTestVersion = result.get("currentABTestVersion");
        //先处理switchconfig，再处理switch
        handleConfigSwitch(result);
        handleSwitch(result);
        saveLocalCityDispose(result.get("currentCityListVersion"));
        handleVFast(result);
        // 获取天气版本号
        handleGoodsdetailWeather(result);
    }

    public void isHttpsOn(boolean isOn) {
        List<String> blackList = new ArrayList<String>();
        // When HTTPS is on, the blacklist is read from the config cache; an empty value leaves the
        // list empty. "/a;/b" becomes ["/a", "/b"] as a fixed-size list.
        if (isOn) {
            String val = SwitchConfigManager.getInstance(SuningApplication.getInstance()).getSwitchValue(HomeConstants.SP_HTTPS_BLACKLIST);
            if (!TextUtils.isEmpty(val)) {
                String[] paths = val.split(";");
                blackList = Arrays.asList(paths);
            }
        } else {
            SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(SuningApplication.getInstance());
            // Turning HTTPS off also wipes the stored blacklist, so turning it on later without
            // new config runs with no exclusions.
            switchConfigManager.putString(HomeConstants.SP_HTTPS_BLACKLIST, "");
            switchConfigManager.saveSwitchConfigPreference();
        }
        // A single filter instance serves as the task URL filter, the URL modifier and the image
        // loader's connector, so all three follow the same HTTPS decision.
        HttpUrlFilter filter = new HttpUrlFilter(isOn, blackList);
        SuningCaller.getInstance().setTaskUrlFilter(filter);
        SuningCaller.getInstance().setHttpUrlModifier(filter);
        ImageLoader.setNetConnector(new ImageNetConnector(filter));
    }

}
