/*
 * Builds each quick-pay page directly from an intent with its extras, idles the main looper, and
 * then checks that the page's fragment shows what the extras carried. No server is involved.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.qpayfirst.netsunion.QPayQuickAddCardWapActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.netsunion.QPayQuickAddCardWapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Quick-pay pages opened from the pay page: the delegate-sign guide and the bank's add-card web page.
 */
@RunWith(RobolectricTestRunner.class)
public class QPayPagesTest {

    @Before
    public void setUp() {
        // Runs before each test, so the cashier context is set before any activity is built.
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void delegateGuideShowsTheSignText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPayDelegateGuideActivity.class);
        // The guide text arrives as the guideSignDoc extra and must appear unchanged in the
        // delegate label.
        intent.putExtra("guideSignDoc", "sign once, pay faster");
        intent.putExtra("payOrderId", "P100");
        QPayDelegateGuideActivity activity = Robolectric.buildActivity(QPayDelegateGuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        QPayDelegateGuideFragment guide = (QPayDelegateGuideFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(QPayDelegateGuideFragment.class.getSimpleName());
        assertEquals("sign once, pay faster", ((TextView) guide.getView().findViewById(R.id.paysdk_qpay_delegate_lab)).getText().toString());
    }

    @Test
    public void addCardWebPageShowsTheBankFormAtTheBankAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPayQuickAddCardWapActivity.class);
        // The url extra becomes the WebView's base URL and htmlData becomes the page content, both
        // passed through loadDataWithBaseURL, as the two assertions on the shadow show.
        intent.putExtra("url", "https://bank.example/add");
        intent.putExtra("htmlData", "<form action='sign'></form>");
        QPayQuickAddCardWapActivity activity = Robolectric.buildActivity(QPayQuickAddCardWapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        QPayQuickAddCardWapFragment page = (QPayQuickAddCardWapFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("QPayQuickAddCardWapFragment");
        WebView webView = (WebView) page.getView().findViewById(R.id.quickadd_netsunion_webview);
        assertEquals("https://bank.example/add", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<form action='sign'></form>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }
}
