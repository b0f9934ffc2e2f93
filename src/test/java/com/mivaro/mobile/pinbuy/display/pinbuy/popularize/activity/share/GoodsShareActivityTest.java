/*
 * Builds AboutActivity as the host page and wraps it in a SuningWebView. It initialises the Share
 * plugin on that view and calls its "goPinGouShareVC" action with eight arguments. The plugin
 * starts an activity, and the test captures that intent and builds GoodsShareActivity from it. It
 * checks that the picture row has one child for each of the two picture URLs.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.popularize.activity.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.activity.AboutActivity;
import com.mivaro.mobile.pinbuy.host.webviewplugins.Share;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsShareActivityTest {

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void aWebPageSharesAGoodsWithTwoPictures() throws Exception {
        Activity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SuningWebView webView = new SuningWebView(page);
        Share share = new Share();
        share.privateInitialize(webView);
        // The sixth argument is a string holding a JSON array of two picture URLs. Its length is
        // what the count of 2 at the end checks.
        share.execute("goPinGouShareVC", new JSONArray().put("Tea").put("19.90").put(9.9).put("A1")
                .put("000000010123456789").put("[\"http://localhost/1.jpg\",\"http://localhost/2.jpg\"]")
                .put("http://localhost/share").put("0000000000"), new CallbackContext("cb", webView));
        // The intent the plugin started from the host page carries the goods data to the share
        // screen.
        Intent intent = shadowOf(page).getNextStartedActivity();
        // the user lets the app save the pictures it shares
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity goodsShare = Robolectric.buildActivity(GoodsShareActivity.class, intent).setup().get();

        // one picture each, in the row of the picture list
        ViewGroup pictures = (ViewGroup) ((ViewGroup) goodsShare.findViewById(R.id.hlst_pin_share_items)).getChildAt(0);
        assertEquals(2, pictures.getChildCount());
    }
}
