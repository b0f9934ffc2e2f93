/*
 * Works out which order-detail route to use and reports it as a string ("0", "1", "2" or a
 * configured value) through IPgProductConfig. getPgProductConfig stores the callback, then decides
 * straight away from the two switch values cached in SwitchConfigManager when the first is
 * non-empty. Otherwise it fetches the "pgproduct" switch config over the network; the listener
 * hands the JSON to saveSearchConfigData, which caches switchname1 and switchname2 and then
 * decides. handlerVersion makes the choice, based on whether this is the pinbuy app, the current
 * version name and the two values.
 */
package com.mivaro.mobile.pinbuy.business.task;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.home.util.Util;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.json.JSONObject;

public class PinGouProductConfigTask {
    private static final String PG_PRODUCT_TO_EBUY_ORDER_DETIAL = "2";
    private static final String PG_PRODUCT_TO_PINGOU_ORDER_DETAIL = "1";
    private static final String PG_PRODUCT_TO_WEB_ORDER_DETAIL = "0";
    /**
     * Set by getPgProductConfig before either decision path runs, so that method must be the entry
     * point.
     */
    IPgProductConfig iPgProductConfig;

    /**
     * Reacts only to task id 1410, the id getConfigData gives its SwitchConfigTask; other ids are
     * ignored.
     */
    SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
            switch (suningNetTask.getId()) {
                case 1410:
                    saveSearchConfigData((JSONObject) result.getData());
                    break;
                default:
                    break;
            }
        }
    };

    private Activity context;

    public PinGouProductConfigTask(Activity context) {
        this.context = context;
    }

    /**
     * Caches both values under pgproduct_data1 and pgproduct_data2 before deciding. If switchname1
     * is non-empty, later getPgProductConfig calls take the cached path and make no network
     * request. A null JSON object reports "2".
     */
    private void saveSearchConfigData(JSONObject jsonObject) {
        if (jsonObject != null) {
            SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(context);
            switchConfigManager.putString("pgproduct_data1", jsonObject.optString("switchname1"));
            switchConfigManager.putString("pgproduct_data2", jsonObject.optString("switchname2"));
            switchConfigManager.saveSwitchConfigPreference();
            handlerVersion(jsonObject.optString("switchname1"), jsonObject.optString("switchname2"));
        } else {
            iPgProductConfig.onResult(PG_PRODUCT_TO_EBUY_ORDER_DETIAL);
        }
    }

    /**
     * 根据开关配置和当前版本号决定订单详情的跳转方式
     */
    private void handlerVersion(String data1, String data2) {
        // In the pinbuy app the route is data1 if non-empty, else "1". Otherwise, when
        // Util.compareVersion(version, data2) is negative the route is "2"; if not, it is data1 if
        // non-empty, else "2". For example, outside the pinbuy app with data1 "0" and a comparison
        // result of 0 or more, "0" is reported.
        String version = ChannelUtils.getVersionName(context);
        try {
            if (SystemUtils.isPinBuyAPP(context)) {
                if (iPgProductConfig != null && !TextUtils.isEmpty(data1)) {
                    iPgProductConfig.onResult(data1);
                } else if (iPgProductConfig != null) {
                    iPgProductConfig.onResult(PG_PRODUCT_TO_PINGOU_ORDER_DETAIL);
                }
            } else {
                if (Util.compareVersion(version, data2) < 0) {
                    iPgProductConfig.onResult(PG_PRODUCT_TO_EBUY_ORDER_DETIAL);
                } else if (iPgProductConfig != null && !TextUtils.isEmpty(data1)) {
                    iPgProductConfig.onResult(data1);
                } else if (iPgProductConfig != null) {
                    iPgProductConfig.onResult(PG_PRODUCT_TO_EBUY_ORDER_DETIAL);
                }
            }

        } catch (Exception e) {
            SuningLog.e("pingou", "compareVersion error   " + e.getMessage());
        }
    }

    public void getPgProductConfig(IPgProductConfig iPgProductConfig) {
        this.iPgProductConfig = iPgProductConfig;
        // Only the first cached value decides whether the cache is used; the second may be empty
        // and is passed on as it is.
        if (!TextUtils.isEmpty(SwitchConfigManager.getInstance(context).getSwitchValue("pgproduct_data1", ""))) {
            handlerVersion(SwitchConfigManager.getInstance(context).getSwitchValue("pgproduct_data1", ""),
                    SwitchConfigManager.getInstance(context).getSwitchValue("pgproduct_data2", ""));
        } else {
            getConfigData();
        }
    }

    private void getConfigData() {
        // The id set here must match the case in the listener, or the reply is never processed.
        SwitchConfigTask task = new SwitchConfigTask("pgproduct");
        task.setId(1410);
        task.setLoadingType(0);
        task.setOnResultListener(listener);
        task.execute();
    }

    public interface IPgProductConfig {
        void onResult(String productConfig);
    }
}
