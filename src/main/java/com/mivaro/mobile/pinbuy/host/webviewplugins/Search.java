/*
 * Handles gotoSearch by opening the app's search page from the hosting activity. Success with an
 * empty string is reported right away, without waiting for the search page.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 打开搜索页
 */
public class Search extends Plugin {

    @Override
    public boolean execute(String action, JSONArray params, CallbackContext callbackContext) throws JSONException {
        if ("gotoSearch".equals(action)) {
            new SuningBaseIntent(mWebviewInterface.getActivity()).toSearch();
            callbackContext.success("");
            return true;
        }
        return false;
    }
}
