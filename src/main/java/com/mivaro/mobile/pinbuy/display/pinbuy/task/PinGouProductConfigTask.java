/*
 * Works out a status string for the caller from two switch values: a type and a minimum app
 * version. getPgProductConfig stores the callback and uses the cached values if the type is
 * present. Otherwise it fetches them with a switch-config request, whose listener saves them and
 * runs the same check. handlerVersion answers "2" when the app version is older than the
 * configured one or the type is empty; otherwise it answers the stored type.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.home.util.Util;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.json.JSONObject;

public class PinGouProductConfigTask {

    /**
     * Of these codes, only "2" is produced by this class itself; any other value comes from the
     * configuration.
     */
    private static final String PG_PRODUCT_TO_PINGOU_ORDER_DETAIL = "1";
    private static final String PG_PRODUCT_TO_EBUY_ORDER_DETIAL = "2";
    private static final String PG_PRODUCT_TO_WEB_ORDER_DETAIL = "0";

    private Context context;

    /**
     * Receives the answer; it is set on each getPgProductConfig call, replacing any earlier
     * callback.
     */
    IPgProductConfig iPgProductConfig;

    public PinGouProductConfigTask(Context context) {
        super();
        this.context = context;
    }

    SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                // This id matches the one set in getConfigData, routing that request's result
                // here.
                case 1410:
                    saveSearchConfigData((JSONObject) result.getData());
                    break;
                default:
                    break;
            }
        }
    };


    final void saveSearchConfigData(JSONObject data) {
        // The values are cached first so a later getPgProductConfig can answer without a request.
        if (data != null) {
            SwitchConfigManager config = SwitchConfigManager.getInstance(context);
            config.putString("pgproduct_data1", data.optString("switchname1"));
            config.putString("pgproduct_data2", data.optString("switchname2"));
            config.saveSwitchConfigPreference();
            handlerVersion(data.optString("switchname1"), data.optString("switchname2"));
        } else {
            // Without data the caller still gets an answer, the fallback "2".
            iPgProductConfig.onResult(PG_PRODUCT_TO_EBUY_ORDER_DETIAL);
        }

    }

    /**
     * 比较版本号
     * 如果app 版本号低于  config版本号，则不进行拼购跳转
     * @param strType
     * @param strVersion
     */
    private void handlerVersion(String strType, String strVersion) {
        String strAppVersion = ChannelUtils.getVersionName(context);//获取app版本号
        int ret = 0;
        try {
            // Example: if the app version is older than the configured one, the result is negative
            // and the caller gets "2"; with switchname1 "1" and an app that is not older, the
            // caller gets "1".
            ret = Util.compareVersion(strAppVersion, strVersion);
            if (ret < 0) {
                //APP 版本 小于配置版本，不进行拼购跳转
                iPgProductConfig.onResult(PG_PRODUCT_TO_EBUY_ORDER_DETIAL);
            } else if (iPgProductConfig != null
                    && !TextUtils.isEmpty(strType)) {
                iPgProductConfig.onResult(strType);
            } else if (iPgProductConfig != null) {
                iPgProductConfig.onResult(PG_PRODUCT_TO_EBUY_ORDER_DETIAL);
            }
        } catch (Exception e) {
            // If the comparison throws, the error is only logged and no callback is made.
            Log.e("pingou", "compareVersion error");
        }
    }


    public void getPgProductConfig(IPgProductConfig iPgProductConfig) {
        this.iPgProductConfig = iPgProductConfig;

        // The cache is read through the application instance rather than the constructor's
        // context, and only the presence of the type decides between cache and request.
        String glaPgproductsData = SwitchConfigManager.getInstance(SuningApplication.getInstance()).getSwitchValue("pgproduct_data1", "");
        if (!TextUtils.isEmpty(glaPgproductsData)) {
            handlerVersion(SwitchConfigManager.getInstance(SuningApplication.getInstance()).getSwitchValue("pgproduct_data1", ""),
                    SwitchConfigManager.getInstance(SuningApplication.getInstance()).getSwitchValue("pgproduct_data2", ""));
        } else {
            getConfigData();
        }
    }

    /**
     * Get switch config data.
     */
    private void getConfigData() {
        SwitchConfigTask configTask = new SwitchConfigTask("pgproduct");
        configTask.setId(1410);
        configTask.setLoadingType(0);
        configTask.setOnResultListener(listener);
        configTask.execute();
    }


    public interface IPgProductConfig {
        void onResult(String configStatus);
    }
}
