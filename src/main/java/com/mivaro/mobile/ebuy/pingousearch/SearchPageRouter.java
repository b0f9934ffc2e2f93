/*
 * Starts one of the two search activities for a page id, copying the caller's bundle into the
 * intent as extras. Any other id returns false without starting anything.
 */
package com.mivaro.mobile.ebuy.pingousearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchActivity;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchResultActivity;
import com.mivaro.mobile.pageroute.BasePageRouter;

/**
 * 拼购搜索页面路由：340008 搜索输入页，340009 搜索结果页（关键字或品类 ci/cf）
 */
public class SearchPageRouter extends BasePageRouter {

    @Override
    public boolean route(Context context, int requestCode, int statPageId, Bundle bundle) {
        Intent intent = new Intent();
        // A context that is not an Activity has no task of its own, so NEW_TASK is needed or
        // startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        switch (statPageId) {
            case 340008:
                intent.setClass(context, PinSearchActivity.class);
                break;
            case 340009:
                intent.setClass(context, PinSearchResultActivity.class);
                // A bundle with adId "phone" and no keyword gets keyword "phone"; a keyword
                // already present stays as copied by putExtras. ci and cf are always written as
                // categoryCi and categoryCf, and are null when the bundle lacks them.
                if (bundle != null) {
                    // 关键字也可能只放在adId里；品类搜索的ci、cf按结果页的参数名传入
                    if (TextUtils.isEmpty(bundle.getString("keyword"))) {
                        intent.putExtra("keyword", bundle.getString("adId"));
                    }
                    intent.putExtra("categoryCi", bundle.getString("ci"));
                    intent.putExtra("categoryCf", bundle.getString("cf"));
                }
                break;
            default:
                return false;
        }
        context.startActivity(intent);
        return true;
    }
}
