/*
 * Opens the wap pay screen with an order id and order info, with no network answers prepared. It
 * reads the first URL its web view loads and checks that it goes through the trust-login address,
 * with a targetUrl that carries the URL-encoded payment gateway page.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EppWapPayActivityTest extends TransactionScreenTest {

    @Test
    public void payPageOpensThroughTheTrustLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EppWapPayActivity.class);
        intent.putExtra("order_id", "10001");
        intent.putExtra("order_info", "info");
        EppWapPayActivity activity = Robolectric.buildActivity(EppWapPayActivity.class, intent).setup().get();

        // The layout id refers to a container rather than the WebView itself, so the WebView is
        // taken as its first child.
        ViewGroup busyWebView = (ViewGroup) activity.findViewById(R.id.epp_recharge_webview);
        WebView webView = (WebView) busyWebView.getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.contains("ids/trustLogin?sysCode=epp&targetUrl="));
        // The target is URL-encoded inside targetUrl, so "/" and "?" appear as %2F and %3F.
        assertTrue(url, url.contains("payGateWay%2Fshow.htm%3Feppwappay"));
    }
}
