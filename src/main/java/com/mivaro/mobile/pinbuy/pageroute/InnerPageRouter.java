/*
 * Turns a page type code into a screen launch inside the app. route stores the entry source, type
 * code, id and extra bundle in fields, and pageSkip then builds one DLIntent that carries the
 * source and the caller's extras. pageSkip switches on the code: most codes go to a per-module
 * helper that sets the plugin package and class and starts the plugin through DLPluginManager, and
 * one code starts GoodsDetailActivity directly. Every matched code then calls finish, which closes
 * the hosting Activity only for some source values. When the context is not an Activity, each
 * launch adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.mivaro.mobile.pinbuy.pageroute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;

/**
 * 内部页面跳转类
 *
 */
class InnerPageRouter {

    /**
     * 应用Context
     */
    private Context mContext;
    /**
     * 入口统计值
     */
    protected int mSource;
    /**
     * 广告类型code
     */
    protected int mAdTypeCode;
    /**
     * 广告ID
     */
    protected String mAdId =  "";
    /**
     * 参数附加
     */
    protected Bundle mParam;

    /**
     * 构造器
     *
     * @param context 应用Context
     */
    InnerPageRouter(Context context) {
        // The runtime type of this context decides two things later: whether launches add
        // FLAG_ACTIVITY_NEW_TASK, and whether finish can close anything.
        mContext = context;
    }

    /**
     * 执行页面跳转
     *
     * @param source     入口统计值
     * @param adTypeCode 广告页type code
     * @param adId       广告页ID
     * @param param      跳转参数
     * @return 是否处理了该type code
     */
    protected boolean route(int source, int adTypeCode, String adId, Bundle param) {
        // The arguments are stored in fields because pageSkip reads mSource and mParam, and finish
        // reads mSource, from the fields rather than from parameters. Each call overwrites the
        // values left by the previous one.
        this.mSource = source;
        this.mAdTypeCode = adTypeCode;
        this.mAdId = adId;
        this.mParam = param;
        // The result is true when the code matched a case in pageSkip and false for any other
        // code.
        return pageSkip(mAdTypeCode);
    }

    /**
     * 页面跳转
     *
     * @param adTypeCode 广告页type code
     */
    protected boolean pageSkip(int adTypeCode) {
        // result starts true and becomes false only in the default branch. isFinish is set by each
        // matched case so that the current page is closed after the launch.
        boolean result = true;
        boolean isFinish = false;
        DLIntent intent = new DLIntent();
        // The source is put before the extras are copied. A "source" key inside mParam therefore
        // replaces this value, because putExtras overwrites existing keys.
        intent.putExtra("source", mSource);
        if (mParam != null) {
            // The two keys are removed from the caller's own bundle, not from a copy, so the
            // caller sees the change. With a null mParam the intent carries only the source.
            mParam.remove("adTypeCode");
            mParam.remove("adId");
            intent.putExtras(mParam);
        }
        // Example: PAGE_HAIGOU_SEARCH_ACTIVITY calls skipHaigouPage, which sets the haigou package
        // and SearchActivity and launches libcom_suning_ebuy_haigou.apk. The switch then sets
        // isFinish, so finish runs.
        switch (adTypeCode) {
            case InnerPageConstants.PAGE_GENERAL_USER_CENTER:
                skipDaoDaoPage(intent, InnerPageConstants.PAGE_GENERAL_USER_CENTER);
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_JALNOLIA_CENTER:
                intent.setPluginPackage("com.mivaro.mobile.jalnolia");
                intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.NewsListActivity");
                launchDLPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_RECOMMEND_DETAIL_PAGE:
                skipDaoDaoPage(intent, InnerPageConstants.PAGE_RECOMMEND_DETAIL_PAGE);
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_HAIGOU_DETAIL:
                skipHaigouPage(intent, InnerPageConstants.PAGE_HAIGOU_DETAIL);
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_HAIGOU_ERROR:
                skipHaigouPage(intent, InnerPageConstants.PAGE_HAIGOU_ERROR);
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_HAIGOU_BUSINESS_HOME:
                skipHaigouPage(intent, InnerPageConstants.PAGE_HAIGOU_BUSINESS_HOME);
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_ZONE_PPTV_CONTENT:
                skipZonePage(intent, InnerPageConstants.PAGE_ZONE_PPTV_CONTENT);
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_DETAIL_BIG_IMAGE_ACTIVITY:
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_PINGOU_GOODS_DETAIL_ACTIVITY:
                startPinBuyGoodsDetailPage(intent);
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_HAIGOU_SEARCH_ACTIVITY:
                skipHaigouPage(intent, InnerPageConstants.PAGE_HAIGOU_SEARCH_ACTIVITY);
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_UVIDEO_MAIN_ACTIVITY:
                skipUVideoPage(intent, InnerPageConstants.PAGE_UVIDEO_MAIN_ACTIVITY);
                isFinish = true;
                break;
            case InnerPageConstants.PAGE_HAIGOU_DETAIL_ACTIVITY:
                skipHaigouPage(intent, InnerPageConstants.PAGE_HAIGOU_DETAIL_ACTIVITY);
                isFinish = true;
                break;
            default:
                result = false;
                break;
        }
        // finish runs after the launch call has returned, so the new page is already requested
        // before the current one is closed.
        if (isFinish) {
            finish();
        }
        return result;
    }

    /**
     * uvideo模块页面跳转
     */
    private void skipUVideoPage(DLIntent intent, int pageCode) {
        // The package is set before the switch, but only PAGE_UVIDEO_MAIN_ACTIVITY gives a plugin
        // class.
        intent.setPluginPackage("com.mivaro.ebuy.uvideo");
        //TODO 拼内参时，注意页面的分拆
        switch (pageCode) {
            case InnerPageConstants.PAGE_UVIDEO_MAIN_ACTIVITY:
                intent.setPluginClass("com.mivaro.mobile.ebuy.uvideo.MainActivity");
                break;
            default:
                break;
        }
        // When the switch sets no class, nothing is launched. pageSkip still finishes and returns
        // true.
        if (intent.getPluginClass() != null) {
            launchDLPlugin(intent, "libcom_suning_ebuy_uvideo.apk");
        }

    }

    /**
     * 启动拼购商品详情页
     *
     * @param intent
     */
    public void startPinBuyGoodsDetailPage(DLIntent intent) {
        // This is the only path that bypasses the plugin manager. The host app's
        // GoodsDetailActivity is started with the same intent, including the source and the copied
        // extras.
        startActivity(GoodsDetailActivity.class, intent);
    }

    /**
     * Zone模块页面 页面跳转
     *
     * @param pageCode
     */
    private void skipZonePage(DLIntent intent, int pageCode) {
        // Only PAGE_ZONE_PPTV_CONTENT maps to a class. Other codes leave the class unset, and the
        // check below skips the launch.
        intent.setPluginPackage("com.mivaro.mobile.ebuy.zone");
        //TODO 拼内参时，注意页面的分拆
        switch (pageCode) {
            case InnerPageConstants.PAGE_ZONE_PPTV_CONTENT:
                intent.setPluginClass("com.mivaro.mobile.ebuy.zone.home.activity.PptvVideoContentActivity");
                break;
            default:
                break;
        }
        if (intent.getPluginClass() != null) {
            launchDLPlugin(intent, "libcom_suning_ebuy_zone.apk");
        }
    }

    /**
     * 海购模块页面跳转
     */
    protected void skipHaigouPage(DLIntent intent, int pageCode) {
        // All five haigou codes handled in pageSkip share this one plugin package and apk, and
        // differ only in the class chosen below.
        intent.setPluginPackage("com.mivaro.mobile.ebuy.haigou");
        //TODO 拼内参时，注意页面的分拆
        switch (pageCode) {
            case InnerPageConstants.PAGE_HAIGOU_DETAIL:
                intent.setPluginClass("com.mivaro.mobile.ebuy.haigou.detail.activity.ContentDetailActivity");
                break;
            case InnerPageConstants.PAGE_HAIGOU_ERROR:
                intent.setPluginClass("com.mivaro.mobile.ebuy.haigou.haigouDetail.ErrorActivity");
                break;
            case InnerPageConstants.PAGE_HAIGOU_BUSINESS_HOME:
                intent.setPluginClass("com.mivaro.mobile.ebuy.haigou.haigouDetail.BusinessHome");
                break;
            case InnerPageConstants.PAGE_HAIGOU_DETAIL_ACTIVITY:
                intent.setPluginClass("com.mivaro.mobile.ebuy.haigou.haigouDetail.DetailActivity");
                break;
            case InnerPageConstants.PAGE_HAIGOU_SEARCH_ACTIVITY:
                intent.setPluginClass("com.mivaro.mobile.ebuy.haigou.search.activity.SearchActivity");
                break;
            default:
                break;
        }
        // Only the mapped haigou codes launch the plugin.
        if (intent.getPluginClass() != null) {
            launchDLPlugin(intent, "libcom_suning_ebuy_haigou.apk");
        }
    }

    /**
     * 道道模块页面跳转
     *
     * @param pageCode
     */
    protected void skipDaoDaoPage(DLIntent intent, int pageCode) {
        // The user center and recommend detail codes both map to activities in the same daodao
        // plugin apk.
        intent.setPluginPackage("com.mivaro.mobile.ebuy.daodao");
        //TODO 拼内参时，注意页面的分拆
        switch (pageCode) {
            case InnerPageConstants.PAGE_GENERAL_USER_CENTER:
                intent.setPluginClass("com.mivaro.mobile.ebuy.daodao.activity.usercenter.GeneralUserCenterActivity");
                break;
            case InnerPageConstants.PAGE_RECOMMEND_DETAIL_PAGE:
                intent.setPluginClass("com.mivaro.mobile.ebuy.daodao.activity.usercenter.RecommendDetailActivity");
                break;
            default:
                break;
        }
        if (intent.getPluginClass() != null) {
            launchDLPlugin(intent, "libcom_suning_ebuy_daodao.apk");
        }
    }

    /**
     * 启动DL插件
     *
     * @param intent   插件Intent
     * @param pluginId 插件ID
     */
    public void launchDLPlugin(DLIntent intent, String pluginId) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // such as the application context.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The manager is looked up from the same context on every launch. The pluginId names the
        // apk file that holds the plugin.
        DLPluginManager pluginManager = DLPluginManager.getInstance(mContext);
        pluginManager.launchPlugin(mContext, intent, pluginId);
    }

    /**
     * 页面跳转
     *
     * @param cls  目标页面类
     * @param data 参数
     */
    protected void startActivity(Class cls, Intent data) {
        // setClass replaces any component already on the intent, so the target is always cls
        // inside this app's package.
        data.setClass(mContext, cls);
        // This uses the same non-Activity rule as launchDLPlugin.
        if (!(mContext instanceof Activity)) {
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(data);
    }

    /**
     * 关闭当前页
     */
    protected void finish() {
        // Only sources 2 and 3 close the current page; every other source leaves it open. When the
        // context is not an Activity, nothing is closed.
        if (mSource == 3 || mSource == 2) {
            if (mContext instanceof SuningBaseActivity) {
                ((SuningBaseActivity) mContext).finish();
            } else if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }
}
