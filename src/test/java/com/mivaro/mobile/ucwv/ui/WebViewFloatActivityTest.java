/*
 * Checks that WebViewFloatActivity loads the "background" url into the BusyWebView with id
 * ucwv_float_webview and takes "activityName" as its page title. It also checks that the activity
 * finishes when the back key is pressed. The engine is read as the first child of that web view.
 */
package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.mivaro.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewFloatActivityTest {

    @Test
    public void showsTheGivenPageAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewFloatActivity.class);
        intent.putExtra("background", "http://localhost:8080/wap/float.html");
        intent.putExtra("activityName", "Coupon");
        WebViewFloatActivity activity = Robolectric.buildActivity(WebViewFloatActivity.class, intent).setup().get();

        BusyWebView webView = (BusyWebView) activity.findViewById(R.id.ucwv_float_webview);
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) webView).getChildAt(0);
        assertEquals("http://localhost:8080/wap/float.html", shadowOf(engine).getLastLoadedUrl());
        assertEquals("Coupon", activity.getPageTitle());

        // A back key down alone is enough to finish the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
