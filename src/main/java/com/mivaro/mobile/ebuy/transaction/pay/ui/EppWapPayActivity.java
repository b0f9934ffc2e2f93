/*
 * Hosts the EPP mobile-web payment flow in a web view. onCreate reads the order form markup, the
 * order id and the cancel behaviour from the intent extras. It then loads a passport trust-login
 * URL whose targetUrl is the EPP pay gateway page. The page-load listener checks every redirect.
 * When the gateway URL comes back, it stops loading and swaps in createWebForm's auto-submitting
 * form; when a success marker appears, it hands a PayInfo to PayAssistant. The title back button
 * and the hardware back key both open displayBackDialog.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.ucwv.OnPageLoadListener;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * epp移动web支付
 *
 */
public class EppWapPayActivity extends SuningBaseActivity implements
        SNPluginInterface {

    /**
     * Cast to BusyWebView in onCreate; it stays null if onCreate returns early because the intent
     * or its extras are missing, which is why onDestroy checks it.
     */
    private SuningWebView mWebView;
    /**
     * Inserted unescaped into the page body by createWebForm; if the order_info extra is absent
     * this is null and StringBuilder appends the text "null".
     */
    private String mOrderInfo;// 获取传过来的form表单数据
    private String mOrderId;
    /**
     * Replaced with a new assistant each time a success redirect is seen.
     */
    private PayAssistant mPayAssistant;
    /**
     * Chooses what the back dialog's confirm does: true finishes this screen, false opens the
     * order screen. Bundle.getBoolean yields false when the finish_if_cancel extra is absent.
     */
    private boolean isFinishIfCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epay_wap);
        setSatelliteMenuVisible(false);
        ((Button) findViewById(R.id.epp_pay_title_back_img))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayBackDialog();
                    }
                });
        ((TextView) findViewById(R.id.epp_pay_title_text))
                .setText(getString(R.string.pay_epp_online_payment));

        // Statistics fields are set before the intent checks, so they are filled in even when the
        // activity closes at once.
        getPageStatisticsData().setPageName(getStatisticsTitle());

        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_epp_pay));

        // With no intent or no extras there is no order to pay, so the screen finishes immediately
        // and the web view is never set up.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        mOrderInfo = bundle.getString("order_info");
        mOrderId = bundle.getString("order_id");
        isFinishIfCancel = bundle.getBoolean("finish_if_cancel");
        mWebView = (BusyWebView) findViewById(R.id.epp_recharge_webview);

        mWebView.setPluginInterface(this);
        mWebView.setOnPageLoadListener(new OnPageLoadListener() {

            @Override
            public boolean onBeforePageLoad(WebView view, String url) {
                showLoadingView();
                return true;
            }

            @Override
            public boolean onAfterPageLoad(WebView view, String url) {
                hideLoadingView();
                return true;
            }

            @Override
            public boolean handleRedirect(WebView view, String url) {

                // Network is checked before any URL matching; when offline a toast is shown and
                // the URL is not inspected at all.
                if (isNetworkAvailable()) {
                    // Any of these markers means a payment success or submit page was reached.
                    // Because && binds tighter than ||, the first marker counts only when the URL
                    // lacks epp-m. For example, a URL with SNMobileWEGSuccessCallBackView and
                    // epp-m and no other marker falls through to the later checks.
                    if (url.contains("SNMobileWEGSuccessCallBackView") && !url.contains("epp-m")
                            || url.contains("SNOrderPaySuccessView")
                            || url.contains("SNMWPaySubmitView")
                            || url.contains("SNMWPrePaySuccessCallBackView")
                            || url.contains("cart/cart4.html")) {
                        // Builds a completed-payment PayInfo for the stored order id and lets
                        // PayAssistant take over from here.
                        PayInfo payInfo = new PayInfo(mOrderId, PayFrom.PAY_COMPLETE, PayType.EPAY_WAP_HAS_PAY);
                        mPayAssistant = new PayAssistant(EppWapPayActivity.this, payInfo);
                        mPayAssistant.excutePay();
                        return true;
                    } else if (url.contains("order:002")) {// 查看订单
                        // Loading is stopped before leaving, and the activity then finishes so it
                        // does not stay under the order screen.
                        view.stopLoading();
                        TransactionIntent.toOrder(EppWapPayActivity.this);

                        EppWapPayActivity.this.finish();
                        return false;
                    } else if (url.contains("home:001")) {// 返回首页
                        view.stopLoading();
                        new SuningBaseIntent(EppWapPayActivity.this).toHome();
                        EppWapPayActivity.this.finish();
                        return false;
                    } else if (url.contains(SuningUrl.MPAY_SUNING_COM + "epp-paycore/payGateWay/show.htm?eppwappay")) {
                        view.stopLoading();
                        mWebView.loadDataWithBaseURL(null,
                                createWebForm(), "text/html", "UTF-8", null);
                        return false;
                    }

                } else {
                    displayToast(R.string.network_withoutnet);
                    return true;
                }
                // URLs that match none of the markers return false.
                return false;
            }

            @Override
            public boolean onReceivedError(WebView view, int errorCode,
                                           String description, String failingUrl) {

                return true;
            }
        });
        // The gateway address is URL-encoded into targetUrl; handleRedirect matches the same
        // unencoded address to know when to inject the form.
        StringBuffer url = new StringBuffer(SuningUrl.PASSPORT_SUNING_COM);
        url.append("ids/trustLogin?sysCode=epp")
                .append("&targetUrl=")
                .append(URLEncoder.encode(SuningUrl.MPAY_SUNING_COM
                        + "epp-paycore/payGateWay/show.htm?eppwappay"))
                .append("&mode=restrict&cancelOptimize=true");
        mWebView.loadUrlIns(url.toString());

    }

    /**
     * Also used as the statistics page name in onCreate.
     */
    @Override
    public String getStatisticsTitle() {

        return this.getString(R.string.pay_epp_online_payment_title);
    }

    /**
     * Wraps mOrderInfo in a page whose body onload submits the first form, then removes every
     * backslash. For example, an escaped quote \" in the extra becomes a plain ".
     */
    private String createWebForm() {
        StringBuilder builder = new StringBuilder();
        builder.append("<html>").append(" <body")
                .append(" onload=\"document.forms[0].submit()\">")
                .append(mOrderInfo).append("</body>").append(" </html>");
        String result = builder.toString();
        result = result.replace("\\", "");
        return result;
    }
    /**
     * Confirms leaving an unfinished payment. Cancel has no listener; confirm runs retryListener,
     * which branches on isFinishIfCancel.
     */
    private void displayBackDialog() {

        View.OnClickListener retryListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isFinishIfCancel) {
                    finish();
                } else {
                    // This branch opens the order screen without finishing this activity.
                    TransactionIntent.toOrder(EppWapPayActivity.this);
                }

            }
        };
        displayDialog(null, getString(R.string.pay_not_finish_prompt),
                getString(R.string.pub_cancel), null,
                getString(R.string.pub_confirm), retryListener);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early.
        if (mWebView != null) {
            // Teardown runs in this order: quit instrumentation, clear the cache, detach from the
            // parent, drop child views, then destroy. Any exception is logged, so super.onDestroy
            // still runs.
            try {
                SNUcInstrument.quitWebView(mWebView);
                mWebView.clearCache(true);
                ((ViewGroup) mWebView.getParent()).removeAllViews();
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }
        super.onDestroy();
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Routes hardware back to the same confirmation dialog as the title back button.
        displayBackDialog();
        return true;
    }

    /**
     * Every SNPluginInterface callback from here on is empty or returns a fixed value. The boolean
     * queries return false, and getPageTitle returns an empty string.
     */
    @Override
    public void callCustomBlock(String s) {

    }

    @Override
    public void enablePullRefresh(boolean b) {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void setIsShotCut(boolean b) {

    }

    @Override
    public void setLoadingProgress(int i) {

    }


    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void setMenuButtonList(JSONArray jsonObject) {
    }

    @Override
    public void setShareInfoStr(String jsonStr) {

    }

    @Override
    public void setSmarketFlag(boolean b) {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void showTitle(String arg0) {

    }

    @Override
    public void enableTitleShow(boolean b) {

    }

    @Override
    public void setSATitle(String s) {

    }

    /**
     * Does nothing, so web content cannot close this activity through the plugin. Only the
     * redirect branches and the back dialog finish it.
     */
    @Override
    public void finishSelf() {

    }


    @Override
    public void showTitleFromJsonStr(JSONObject jsonObject) {

    }

}
