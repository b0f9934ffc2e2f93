/*
 * Supplies the platform WebChromeClient side of WebView collection. On every received title it
 * injects the image collection script, and below API 17 it turns JavaScript prompt() messages into
 * SNJavaScriptBridge calls. A prompt counts as a bridge call only when it parses as JSON whose
 * "tag" is "snJsBridge"; its "mothedName" then selects one of six BridgeMethod handlers, and the
 * prompt is confirmed. setBridge must supply a bridge before prompts arrive, otherwise tagged
 * messages fall through to default handling.
 */
package com.mivaro.statistics.tools;

import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.statistics.beans.BridgeMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWebChromeClient extends WebChromeClient {
    /**
     * Null until setBridge is called; onJsPrompt checks for that before dispatching.
     */
    private SNJavaScriptBridge bridge;

    public final void setBridge(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        AppLogger.debug("onReceivedTitle time: " + StatisticsUtils.getCurrentTime());
        // With collection off, only the base handling and the log above run.
        if (!StatisticsUtils.isWebViewCollectEnabled()) {
            return;
        }

        // Unlike the WebViewClient classes there is no per-page flag here, so these scripts load
        // again each time this callback fires.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 系统版本小于4.2 导入js
            webView.loadUrl(StatisticsUtils.getAssetScript(webView.getContext(), "addJavascriptInterface.js"));
        }
        // 采集图片相关信息
        webView.loadUrl(StatisticsUtils.getAssetScript(webView.getContext(), "imageload.js"));
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // From API 17 the bridge is registered through addJavascriptInterface in init, so prompts
        // on those versions get the default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        boolean bRes;
        try {
            JSONObject obj = new JSONObject(message);
            // A message that is not JSON, such as "hello", throws JSONException and goes to the
            // default handling below; valid JSON with another tag returns the default result
            // directly.
            if ("snJsBridge".equals(obj.getString("tag"))) {
                String mothedName = obj.getString("mothedName");
                // Without a bridge the message goes to default handling before any other field is
                // read.
                if (bridge == null) {
                    return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
                }

                // Each branch reads its fields with getString, which throws when a key is missing,
                // so a partial message skips confirm and falls through to default handling.
                if (BridgeMethod.onPushPageData.name().equals(mothedName)) {
                    String sWebViewId = obj.getString("webviewKey");
                    String sPageUrl = obj.getString("pageUrl");
                    String sTiming = obj.getString("timingData");
                    bridge.onPushPageData(sWebViewId, sPageUrl, sTiming);
                } else if (BridgeMethod.onPushResData.name().equals(mothedName)) {
                    String sWebViewId = obj.getString("webviewKey");
                    String sPageUrl = obj.getString("pageUrl");
                    String sTiming = obj.getString("timingData");
                    bridge.onPushResData(sWebViewId, sPageUrl, sTiming);
                } else if (BridgeMethod.onSaveResult.name().equals(mothedName)) {
                    String sWebViewId = obj.getString("webviewKey");
                    bridge.onSaveResult(sWebViewId);
                } else if (BridgeMethod.onCollectJsError.name().equals(mothedName)) {
                    String sWebViewId = obj.getString("webviewKey");
                    String filename = obj.getString("filename");
                    String msg = obj.getString("msg");
                    String lineno = obj.getString("lineno");
                    String colno = obj.getString("colno");
                    String href = obj.getString("href");
                    String stacks = obj.getString("stacks");
                    bridge.onCollectJsError(sWebViewId, filename, msg, lineno, colno, href, stacks);
                } else if (BridgeMethod.logDebug.name().equals(mothedName)) {
                    String flag = obj.getString("debug");
                    bridge.logDebug(flag);
                } else if (BridgeMethod.onPushAjaxData.name().equals(mothedName)) {
                    String sWebViewId = obj.getString("webviewKey");
                    String sPageUrl = obj.getString("pageUrl");
                    String sTiming = obj.getString("timingData");
                    // getBoolean accepts JSON true/false or the strings "true"/"false"; anything
                    // else throws and ends in default handling.
                    boolean sampling = obj.getBoolean("isSampling");
                    bridge.onPushAjaxData(sWebViewId, sPageUrl, sTiming, sampling);
                }
                // Confirms even when mothedName matches none of the branches; returning true marks
                // the prompt as handled, so the page sees it confirmed.
                jsPromptResult.confirm();
                bRes = true;
            } else {
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            }
        } catch (JSONException ex2) {
            AppLogger.error("JSWebChromeClient onJsPrompt:JSONException, " + ex2.getMessage());
            bRes = super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        } catch (Exception ex) {
            AppLogger.error("JSWebChromeClient onJsPrompt:Exception, " + ex.getMessage());
            bRes = super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }
        return bRes;
    }

}
