/*
 * Robolectric tests of the WAP activity that loads its url extra in a WebView: one checks the
 * loaded page and the WebView settings after start, the other calls the installed WebViewClient's
 * onPageStarted directly to see that only the WapConfig return address ends the activity.
 */
package com.mivaro.mobile.rechargepaysdk.pay.wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.rechargepaysdk.pay.R;
import com.mivaro.mobile.rechargepaysdk.pay.config.WapConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferWapViewActivityTest {

    private static final String PAGE = "http://localhost/recharge/bindCard.htm";

    @Before
    public void setUp() {
        // The kernel is given the test application before any activity starts.
        PayKernelApplication.setmContext((Application) RuntimeEnvironment.getApplication());
    }

    private TransferWapViewActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferWapViewActivity.class);
        intent.putExtra("url", PAGE);
        return Robolectric.buildActivity(TransferWapViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageItIsGivenWithScriptsOnAndFileAccessOff() {
        TransferWapViewActivity activity = start();
        WebView webView = (WebView) activity.findViewById(R.id.wapview);

        // The url extra is loaded unchanged.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(webView.getSettings().getAllowFileAccess());
        // Checked as a substring, so the rest of the default user agent may vary.
        assertTrue(webView.getSettings().getUserAgentString().contains(";ClientType/Android;"));
    }

    @Test
    public void reachingTheReturnAddressEndsTheFlowWithResultTwo() {
        TransferWapViewActivity activity = start();
        WebView webView = (WebView) activity.findViewById(R.id.wapview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The same page with another query does not end the flow.
        client.onPageStarted(webView, PAGE + "?step=2", null);
        assertFalse(activity.isFinishing());

        // Reaching WapConfig's returnUrl finishes the activity with result code 2.
        client.onPageStarted(webView, WapConfig.getInstance().returnUrl, null);
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}
