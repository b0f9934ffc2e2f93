/*
 * Web view plugin that handles no action: every call reports an error and is declined.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import android.app.Activity;

import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;

import org.json.JSONException;

public class Shopcart extends Plugin {

    Activity mActivity;

    protected final static String TAG = "SnappApp";

    @Override
    protected void pluginInitialize() {
        mActivity = mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        // Sends an empty error message; returning false marks the action as not handled by this
        // plugin.
        callbackContext.error("");
        return false;
    }
}
