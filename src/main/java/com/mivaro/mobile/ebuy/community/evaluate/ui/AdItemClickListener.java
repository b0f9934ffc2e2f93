/*
 * When an ad picture in the adapter is tapped, opens that ad's jumpUrl in the web view; ads
 * without a jumpUrl do nothing.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.community.evaluate.model.AdInfo;

/**
 * 点顶部的活动图，打开它的链接
 */
class AdItemClickListener implements AdapterView.OnItemClickListener {

    private final WaitEvaluateListActivity activity;

    AdItemClickListener(WaitEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdInfo ad = activity.adAdapter.getItem(position);
        if (ad != null && !TextUtils.isEmpty(ad.jumpUrl)) {
            // The url is trimmed first, so spaces around the server value never reach the web
            // view.
            new SuningBaseIntent(activity).toWebView(ad.jumpUrl.trim());
        }
    }
}
