/*
 * Calls the Goods web-view plug-in the way a page would. WebViewActivity is built on a local page,
 * the JavaScript bridge object is taken from the WebView's shadow, and its exec method is called
 * by reflection with service name, action, callback id and a JSON argument array. After each call
 * the main looper is idled, then the started activity, the sale service's trace id or the page's
 * result is checked.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.mivaro.mobile.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.initial.InitApplication;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * The same URL loads the page and holds the traceId cookie, so the cookie belongs to the page
     * the calls come from.
     */
    private static final String PAGE = "http://localhost:8080/wap/sale.html";

    @Test
    public void pageGoodsCallsOpenTheGoodsKeepOnlyATalentTraceIdAndGoBackFromFreeNessPay() throws Exception {
        // Plug-ins are registered before the page is built so the bridge can reach Goods.
        InitApplication.addWebViewPlugins();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("background", PAGE);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        SuningWebView webView = (SuningWebView) page.findViewById(R.id.ucwv_busy_webview);
        // The engine is the first child of SuningWebView.
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) webView).getChildAt(0);
        Object bridge = shadowOf(engine).getJavascriptInterface(SuningWebView.JS_BRIDGE_NAME);
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        // setAccessible lets the reflective call through even when the bridge class is not public.
        exec.setAccessible(true);

        CookieManager.getInstance().setCookie(PAGE, "traceId=a3f09c2e77d14b6c");
        // Arguments: goods code, shop code and an empty third value.
        exec.invoke(bridge, "Goods", "goToProductDetail", "cb1", "[\"000000010123456789\",\"0070001234\",\"\"]");
        shadowOf(Looper.getMainLooper()).idle();

        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), goods.getComponent().getClassName());
        // the goods route (252013) opens the goods page of the shop
        assertTrue(goods.getStringExtra("background").endsWith("/product/0070001234/000000010123456789.html"));
        // The goods URL puts the shop code before the goods code, as in
        // /product/0070001234/000000010123456789.html. After this call the sale service's trace id
        // is empty, so this cookie value was not kept.
        assertEquals("", SuningApplication.getInstance().getSaleService().getTraceId());

        // with no goods code the same goods page opens, without one
        exec.invoke(bridge, "Goods", "goToProductDetail", "cb3", "[\"\",\"0070001234\",\"\"]");
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty goods code the path becomes /product/0070001234/.html.
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("background").endsWith("/product/0070001234/.html"));

        // A second cookie value, which goToProductDetailSrc with the fourth argument "wap" stores
        // as the trace id.
        CookieManager.getInstance().setCookie(PAGE, "traceId=M1700012345");
        exec.invoke(bridge, "Goods", "goToProductDetailSrc", "cb2", "[\"000000010123456789\",\"0070001234\",\"\",\"wap\"]");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("M1700012345", SuningApplication.getInstance().getSaleService().getTraceId());

        exec.invoke(bridge, "Goods", "goBackFreeNessPay", "cb4", "[\"1\"]");
        shadowOf(Looper.getMainLooper()).idle();
        // goBackFreeNessPay with "1" sets result code 100 and finishes the page.
        assertEquals(100, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
