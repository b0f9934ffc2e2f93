/*
 * Checks how the loading bar of BusyWebView, its second child, follows the progress reported to
 * the engine's chrome client. After a page start the bar stays visible at 85 percent by default.
 * Only after setEnableFinishWhen80Percent(true) does 80 percent hide it, while 70 percent still
 * leaves it shown.
 */
package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusyWebViewTest {

    @Test
    public void loadingBarEndsAt80PercentOnlyWhenThatIsEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BusyWebView webView = new BusyWebView(activity);
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) webView).getChildAt(0);
        View loadingBar = ((ViewGroup) webView).getChildAt(1);

        shadowOf(engine).getWebViewClient().onPageStarted(engine, "http://localhost/page", null);
        shadowOf(engine).getWebChromeClient().onProgressChanged(engine, 85);
        assertEquals(View.VISIBLE, loadingBar.getVisibility());

        // Enabling mid-load takes effect on the next progress report.
        webView.setEnableFinishWhen80Percent(true);
        shadowOf(engine).getWebChromeClient().onProgressChanged(engine, 70);
        assertEquals(View.VISIBLE, loadingBar.getVisibility());
        shadowOf(engine).getWebChromeClient().onProgressChanged(engine, 80);
        assertEquals(View.GONE, loadingBar.getVisibility());
    }
}
