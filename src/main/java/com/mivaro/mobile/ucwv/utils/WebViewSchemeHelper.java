/*
 * Holds one shared list of URL prefixes that decides whether a non-http link may open another app.
 * getJumpAppWhiteList fills it from the comma-separated value stored under scm_web_white_list.
 * When that stored value is empty, it starts a SwitchConfigTask instead, and the task's listener
 * stores what came back and rebuilds the list. handleJumbWhiteList rebuilds the list and
 * isAllowEvoke only reads it, so isAllowEvoke returns false until a load has put entries in.
 */
package com.mivaro.mobile.ucwv.utils;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 转码页处理scheme工具类
 */
public class WebViewSchemeHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile WebViewSchemeHelper sHelper;
    private List<String> mSchemeList = new ArrayList<String>();
    private static final String JUMP_APP_WHITE_LIST = "jumpAppWhiteList";//白名单接口请求key
    private static final String SWCM_WEB_WHITE_LIST = "scm_web_white_list";//shareperference存储白名单key

    private WebViewSchemeHelper() {
        //不允许外部实例化
    }

    public static WebViewSchemeHelper getInstance() {
        if (sHelper == null) {
            synchronized (WebViewSchemeHelper.class) {
                // The second check inside the lock keeps two threads that both passed the first
                // check from creating two instances.
                if (sHelper == null)
                    sHelper = new WebViewSchemeHelper();
            }
        }
        return sHelper;
    }

    /**
     * 判断是否允许拉起app
     *
     * @param url 待拉起的链接
     * @return 链接以白名单中某项开头时返回true
     */
    public boolean isAllowEvoke(String url) {
        //		http类型链接直接返回false
        if (isNormalUrl(url))
            return false;
        //如果白名单为空，直接返回false
        if (null == mSchemeList || mSchemeList.isEmpty())
            return false;
        String tempStr;
        Iterator<String> iterator = mSchemeList.iterator();
        while (iterator.hasNext()) {
            tempStr = iterator.next();
            if (url.startsWith(tempStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取白名单列表
     */
    public void getJumpAppWhiteList() {
        // A non-empty stored value is used as is and no request is made, so this method does not
        // refresh a list that is already stored.
        String scc_result = SwitchConfigManager.getInstance(Module.getApplication()).getSwitchValue(SWCM_WEB_WHITE_LIST);
        if (!TextUtils.isEmpty(scc_result)) {
            handleJumbWhiteList(scc_result);
        } else {
            // The list changes only when mOnResultListener receives this task's result.
            SwitchConfigTask task = new SwitchConfigTask(JUMP_APP_WHITE_LIST);
            task.setLoadingType(0);
            task.setOnResultListener(mOnResultListener);
            task.execute();
        }
    }

    /**
     * 判断是否是正常链接
     */
    private boolean isNormalUrl(String url) {
        // A url counts as normal when it begins with "http", which already covers "https";
        // isAllowEvoke refuses such links before looking at the list.
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * Every outcome writes the stored value and rebuilds the list; a failed request or a missing
     * key stores an empty string, which clears the list and makes the next getJumpAppWhiteList
     * call request again.
     */
    private SuningNetTask.OnResultListener mOnResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (null != result && result.isSuccess() && result.getData() != null) {
                JSONObject object = (JSONObject)result.getData();
                String scc_result = object.optString(JUMP_APP_WHITE_LIST);
                if (!TextUtils.isEmpty(scc_result)) {
                    SwitchConfigManager.getInstance(Module.getApplication()).putString(SWCM_WEB_WHITE_LIST, scc_result);
                    SwitchConfigManager.getInstance(Module.getApplication()).saveSwitchConfigPreference();
                    handleJumbWhiteList(scc_result);
                } else {
                    SwitchConfigManager.getInstance(Module.getApplication()).putString(SWCM_WEB_WHITE_LIST, "");
                    SwitchConfigManager.getInstance(Module.getApplication()).saveSwitchConfigPreference();
                    handleJumbWhiteList("");
                }
            } else {
                SwitchConfigManager.getInstance(Module.getApplication()).putString(SWCM_WEB_WHITE_LIST, "");
                SwitchConfigManager.getInstance(Module.getApplication()).saveSwitchConfigPreference();
                handleJumbWhiteList("");
            }
        }
    };

    /**
     * 处理白名单
     */
    private void handleJumbWhiteList(String whiteList) {
        if (mSchemeList != null && !mSchemeList.isEmpty()) {
            mSchemeList.clear();
        }
        if (mSchemeList == null) {
            mSchemeList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(whiteList)) {
            String[] tempList = whiteList.split(",");
            if (null == tempList || tempList.length <= 0)
                return;
            for (String str : tempList) {
                if (SuningLog.logEnabled)
                    SuningLog.e("jumpwhiteList ===" + str);
                mSchemeList.add(str);
            }
        }
    }
}
