/*
 * Requests the home floor version with NgHomeFloorVersionTask and hands the result to a
 * GlobalVersionManager created in the constructor. A successful map goes to the B-variant success
 * path; anything else goes to the shared failure path. sendRequest starts one request, and the
 * listener receives its result.
 */
package com.mivaro.mobile.pinbuy.display.home.manager;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.display.home.config.HomeConstants;
import com.mivaro.mobile.pinbuy.display.home.task.nginx.NgHomeFloorVersionTask;

import java.util.HashMap;

/**
 *
 * B体验-Ng新版版本管理器
 */

public class NgHomeInfoManager {

    /* 全局版本逻辑 */
    private GlobalVersionManager mVersionMgr;
    private SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                case HomeConstants.GET_NGINX_HOME_VERSION_REQUEST_ID:
                    // A success without data is treated as a failure.
                    if (result.isSuccess() && result.getData() != null) {
                        // Unchecked cast: NgHomeFloorVersionTask must return a HashMap of String
                        // to String.
                        HashMap<String, String> home_data = (HashMap<String, String>) result.getData();
                        versionSuccessManager(home_data);// 版本号处理
                    } else {
                        versionFailManager();
                    }
                    break;
            }
        }
    };

    public NgHomeInfoManager() {
        init();
    }

    private void init() {
        mVersionMgr = new GlobalVersionManager();
    }

    /**
     * 发送请求
     */
    public void sendRequest() {
        sendNgHomeFloorVersionRequest();// 请求首页楼层数据版本
    }

    /**
     * 以下是版本管理逻辑
     */
    private void versionSuccessManager(HashMap<String, String> result) {
        // The constructor always sets mVersionMgr, so this check only matters if init changes.
        if (mVersionMgr != null) {
            mVersionMgr.versionSuccessManagerForB(result);
        }
    }

    /**
     * 版本请求失败
     */
    private void versionFailManager() {
        if (mVersionMgr != null) {
            mVersionMgr.versionFailManager();
        }
    }

    /**
     * 请求首页楼层数据版本
     */
    private void sendNgHomeFloorVersionRequest() {
        NgHomeFloorVersionTask homeTask = new NgHomeFloorVersionTask();
        homeTask.setId(HomeConstants.GET_NGINX_HOME_VERSION_REQUEST_ID);
        homeTask.setOnResultListener(listener);
        homeTask.setLoadingType(0);
        homeTask.execute();
    }
}
