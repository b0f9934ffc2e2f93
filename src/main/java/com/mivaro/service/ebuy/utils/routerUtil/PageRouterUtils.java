/*
 * Routes to pages by ad type code from places that hold no activity, using the application that
 * Module holds. A lazily created singleton offers route overloads that take the code as text or as
 * a number. Each overload adds adId to a bundle through putAdId and hands it to Module.pageRouter.
 * The static homeBtnForward methods pass a link to BaseModule instead. Every entry point logs and
 * returns without routing when no application is set yet.
 */
package com.mivaro.service.ebuy.utils.routerUtil;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;

/**
 * 不持有页面的地方使用的页面路由：以应用的context交给模块管理类按广告编码路由
 *
 */
public class PageRouterUtils {

    private static final String TAG = "PageRouterUtils";

    private static PageRouterUtils sInstance;

    private PageRouterUtils() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PageRouterUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PageRouterUtils();
        }
        return sInstance;
    }

    public void route(int source, String adTypeCode, String adId) {
        // Passing a null bundle here makes putAdId create a fresh one.
        route(source, adTypeCode, adId, null);
    }

    public void route(int source, int adTypeCode, String adId) {
        route(source, adTypeCode, adId, null);
    }

    /**
     * @param source     广告来源
     * @param adTypeCode 广告编码，非数字时不跳转
     * @param adId       广告id，非空时以adId放入参数
     * @param bundle     跳转参数
     */
    public void route(int source, String adTypeCode, String adId, Bundle bundle) {
        Application application = Module.getApplication();
        if (application == null) {
            SuningLog.e(TAG, "application is null");
            return;
        }
        // A bundle the caller passes in gets the adId key written into it directly rather than
        // into a copy.
        Module.pageRouter(application, source, adTypeCode, putAdId(bundle, adId));
    }

    public void route(int source, int adTypeCode, String adId, Bundle bundle) {
        Application application = Module.getApplication();
        if (application == null) {
            SuningLog.e(TAG, "application is null");
            return;
        }
        Module.pageRouter(application, source, adTypeCode, putAdId(bundle, adId));
    }

    private static Bundle putAdId(Bundle bundle, String adId) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A null or empty adId leaves the key out instead of storing an empty value.
        if (!TextUtils.isEmpty(adId)) {
            bundle.putString("adId", adId);
        }
        return bundle;
    }

    /**
     * 处理导购链接的跳转
     */
    public static void homeBtnForward(String moduleUrlInfo) {
        homeBtnForward(null, moduleUrlInfo, null);
    }

    /**
     * @param activityName  页面标题
     * @param moduleUrlInfo 跳转链接
     * @param source        作为 webview_source 传递
     */
    public static void homeBtnForward(String activityName, String moduleUrlInfo, String source) {
        Application application = Module.getApplication();
        if (application == null) {
            SuningLog.e(TAG, "application is null");
            return;
        }
        BaseModule.homeBtnForward(application, activityName, moduleUrlInfo, source);
    }
}
