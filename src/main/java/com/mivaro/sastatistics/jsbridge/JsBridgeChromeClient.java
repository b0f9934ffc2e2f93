/*
 * Intercepts JavaScript prompt() calls from a WebView as a bridge channel, using the prompt's
 * default value as a type code. Supported types queue the message for decoding on TaskExecutor and
 * answer "true"; any other type answers "false". onJsPrompt always returns true, so the WebView
 * treats every prompt as handled.
 */
package com.mivaro.sastatistics.jsbridge;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.sastatistics.http.TaskExecutor;
import com.mivaro.sastatistics.tools.SaLogger;

import java.util.Arrays;

public final class JsBridgeChromeClient extends WebChromeClient {

    public static boolean debugMode = false;

    public static boolean isSupportedType(String type) {
        boolean result = false;
        if (!TextUtils.isEmpty(type)) {
            // Type "1" is accepted only when debugMode is set; the other listed codes are accepted
            // either way.
            if (debugMode || !type.equals("1")) {
                if (Arrays.asList(new String[]{
                        "1", "2", "3", "4", "11", "9", "8", "13"
                }).contains(type)) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                              JsPromptResult result) {
        SaLogger.logInfo("JSBridgeWebChromeClient", "JsPrompt defaultValue=" + defaultValue);
        if (isSupportedType(defaultValue)) {
            TaskExecutor.getInstance().execute(new CallJavaTask(this, message));
            // The prompt is answered right away, before the queued task has decoded anything.
            result.confirm("true");
        } else {
            result.confirm("false");
        }
        return true;
    }
}
