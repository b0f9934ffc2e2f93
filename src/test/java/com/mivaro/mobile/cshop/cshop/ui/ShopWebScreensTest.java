/*
 * Opens shop screens that host a ShopWebView and reads, through the Robolectric WebView shadow,
 * the last URL loaded into the WebView held inside the busy container. The two activities take
 * their address from intent extras. ShopWebFragment takes its address from setUrl and loads it
 * once it is added to a host activity. The fragment's statistics data is then checked against the
 * shop id and shop kind passed in its arguments.
 */
package com.mivaro.mobile.cshop.cshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.ui.fragment.ShopWebFragment;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.widget.webview.ShopWebView;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopWebScreensTest {

    /**
     * Expects the busy web view wrapper to hold the android WebView as child 0; with any other
     * child there, the cast throws.
     */
    private static String loaded(ShopWebView view) {
        return shadowOf((android.webkit.WebView) ((ViewGroup) view.getmBusyWebView()).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void durianDetailLoadsTheShopsContentPage() {
        Intent intent = new Intent().putExtra("shopCode", "70001").putExtra("contentId", "45");
        CShopDurianListDetailActivity activity = Robolectric.buildActivity(CShopDurianListDetailActivity.class, intent)
                .setup().get();

        ShopWebView web = (ShopWebView) activity.findViewById(R.id.shop_webview);
        // The detail URL is the constant prefix, then the shop code plus ".html", then the content
        // id as a query parameter: "70001" and "45" give 70001.html?contentId=45.
        assertEquals(ConstantValues.SHOP_DURIAN_DETAIL_URL + "70001.html?contentId=45", loaded(web));
    }

    @Test
    public void classifyDetailLoadsTheGivenPage() {
        Intent intent = new Intent().putExtra("url", "http://localhost/shop/category.html");
        CShopGoodsClassifyDetailActivity activity = Robolectric.buildActivity(CShopGoodsClassifyDetailActivity.class, intent)
                .setup().get();

        assertEquals("http://localhost/shop/category.html", loaded((ShopWebView) activity.findViewById(R.id.shop_webview)));
    }

    @Test
    public void shopWebFragmentLoadsItsUrlOnceShownAndTellsTheShopKindInStatistics() {
        // Built without extras, this activity only hosts the fragment.
        CShopGoodsClassifyDetailActivity activity = Robolectric.buildActivity(CShopGoodsClassifyDetailActivity.class)
                .setup().get();
        ShopWebFragment fragment = ShopWebFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("shopId", "70001");
        args.putString("shop_goods_type", "sShop");
        fragment.setArguments(args);
        fragment.setUrl("http://localhost/shop/custom.html");
        // commitNow runs the transaction synchronously, so the fragment's view exists for the
        // lines that follow.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ShopWebView web = (ShopWebView) fragment.getView().findViewById(R.id.shop_webview);
        assertEquals("http://localhost/shop/custom.html", loaded(web));
        assertNotNull(fragment.getScrollableView());
        // For a plain URL the busy web view container stays hidden.
        assertEquals(android.view.View.GONE,
                ((FrameLayout) fragment.getView().findViewById(R.id.busy_webview_cotainer)).getVisibility());
        StatisticsData data = fragment.getPageStatisticsData();
        // The page-layer string is a set of fields joined by "$@$", with the shop id 70001 in
        // sixth place.
        assertEquals("店铺页$@$无分类$@$店铺嗨购$@$S店自定义页$@$无商品编码$@$70001$@$无供应商编码", data.getPageLayerData());
    }
}
