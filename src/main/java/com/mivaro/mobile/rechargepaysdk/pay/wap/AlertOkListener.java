/*
 * Wraps the JsResult of a page alert so a dialog button can resolve it.
 */
package com.mivaro.mobile.rechargepaysdk.pay.wap;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 网页 alert 的确定按钮：通知网页脚本继续执行
 */
class AlertOkListener implements DialogInterface.OnClickListener {

    final JsResult result;

    AlertOkListener(TransferWapViewActivity activity, JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming tells the WebView the alert was dismissed; until some call resolves the
        // result the page's alert stays unanswered.
        result.confirm();
    }
}
