// Stand-in for the outside wallet search module: the module is not in this app, so a search opens nothing.
package com.mivaro.mobile.epa.search;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.common.SourceConfig;

public class SearchSdkManager {

    private static final SearchSdkManager INSTANCE = new SearchSdkManager();

    public static SearchSdkManager getInstance() {
        return INSTANCE;
    }

    public void startSearch(Activity activity, String appId, SourceConfig.SourceType sourceType, String appKey,
                            String appSecret, Object extra, SearchSDKListener listener) {
    }

    public interface SearchSDKListener {
    }
}
