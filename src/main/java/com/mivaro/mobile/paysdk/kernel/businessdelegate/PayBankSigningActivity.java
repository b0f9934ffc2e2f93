/*
 * Shows a bank signing page in a WebView. When htmlData is present it loads that inline HTML with
 * the url extra as base address; otherwise it loads the url. Leaving by system back, title back or
 * close sends a payment-result query for the payOrderId extra. The reply, or an error, ends the
 * page through finishWith, which sets the result and extras for the caller. A second back while
 * the query is pending closes the page without waiting.
 */
package com.mivaro.mobile.paysdk.kernel.businessdelegate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.businessdelegate.request.PayRequestHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;

/**
 * 银行 H5 签约页面：显示银行签约页，离开页面时查询委托签约结果并返回
 */
public class PayBankSigningActivity extends BaseActivity {

    private WebView webView;
    /**
     * Set once a result query has been sent and never cleared, so every later back finishes at
     * once.
     */
    private boolean querying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_kernel_comm_webview);
        ((TextView) findViewById(R.id.sheet_pay_wapview_title_tv)).setText(R.string.pay_kernel_bank_signing_title);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        findViewById(R.id.imageView_back).setOnClickListener(back);
        findViewById(R.id.imageView_close).setOnClickListener(back);

        webView = (WebView) findViewById(R.id.wapview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // JavaScript is enabled for the bank page while file access is disabled. The plain
        // WebViewClient keeps link navigation inside this WebView.
        settings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        String htmlData = getIntent().getStringExtra("htmlData");
        // Inline HTML wins when both extras are set; when neither is set, the WebView stays blank.
        if (!TextUtils.isEmpty(htmlData)) {
            webView.loadDataWithBaseURL(url, htmlData, "text/html", "UTF-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 返回时查询签约结果：成功为 RESULT_OK，其余为 RESULT_CANCELED；查询中再次返回则直接关闭
     */
    @Override
    public void onBackPressed() {
        if (querying) {
            finishWith(null);
            return;
        }
        querying = true;
        new PayRequestHelper<Object>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                finishWith(null);
            }
        }.queryPayResult(getIntent().getStringExtra("payOrderId"), new ResponseCallback<NetResponse>() {
            @Override
            public void onUpdate(NetResponse response) {
                finishWith(response);
            }
        }, Object.class);
    }

    private void finishWith(NetResponse response) {
        // Stops a second finish, for example when the query answers after a second back has
        // already closed the page.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        if (response != null) {
            data.putExtra("responseCode", response.getResponseCode());
            data.putExtra("responseMsg", response.getResponseMsg());
        }
        // For example, a response whose isSuccess is false still passes its code and message, but
        // with RESULT_CANCELED. An error or an early exit gives RESULT_CANCELED with no extras.
        setResult(response != null && response.isSuccess() ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
