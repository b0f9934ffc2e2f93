/*
 * Base class for js-callable plugins. PluginManager creates one by reflection and calls
 * privateInitialize, which stores the webview and its plugin interface before the pluginInitialize
 * hook runs, so subclasses can use these fields from then on. A call enters through the String
 * form of execute and is narrowed to JSONArray and then to Args. A subclass overrides whichever
 * level it needs; the default returns false.
 */
package com.mivaro.mobile.ucwv.plugin;

import android.content.Intent;

import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SuningWebView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * js插件的基类，子类实现execute中的一种处理action
 */
public abstract class Plugin {

    /**
     * 插件所在的webview
     */
    protected SuningWebView webView;

    /**
     * webview提供给插件的能力：所在activity，跳转与权限申请
     */
    protected SuningWebView mWebviewInterface;

    /**
     * 承载webview的页面
     */
    protected SNPluginInterface mPluginInterface;

    public final void privateInitialize(SuningWebView webView) {
        this.webView = webView;
        // Both fields refer to the same webview object.
        this.mWebviewInterface = webView;
        this.mPluginInterface = webView.getPluginInterface();
        pluginInitialize();
    }

    protected void pluginInitialize() {
    }

    /**
     * @return false表示不支持该action
     */
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        // Null or empty text parses as an empty array. Malformed text throws JSONException, which
        // PluginManager turns into a JSON_EXCEPTION result.
        JSONArray args = new JSONArray(rawArgs == null || rawArgs.length() == 0 ? "[]" : rawArgs);
        return execute(action, args, callbackContext);
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return execute(action, new Args(args), callbackContext);
    }

    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /**
     * @return true表示插件已处理该链接，webview不再加载
     */
    public boolean onOverrideUrlLoading(String url) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * webview销毁前调用，插件在此释放资源
     */
    public void onDestroy() {
    }
}
