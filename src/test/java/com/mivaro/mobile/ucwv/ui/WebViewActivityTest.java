package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheGivenUrlUnderTheGivenTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("background", "http://localhost:8080/wap/page.html");
        intent.putExtra("activityName", "Account");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        BusyWebView webView = (BusyWebView) activity.findViewById(R.id.ucwv_busy_webview);
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) webView).getChildAt(0);
        assertEquals("http://localhost:8080/wap/page.html", shadowOf(engine).getLastLoadedUrl());
        assertEquals("Account", ((TextView) activity.findViewById(R.id.ucwv_title_text)).getText().toString());
    }
}
