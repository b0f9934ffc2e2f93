/*
 * Opens each trust-login H5 activity with a url extra and checks that its WebView loaded that URL.
 * For the account-relate and guest-deal pages, tearing the activity down must report status 2
 * through the callback stored in TrustLoginConfig. That callback is static state, so tearDown
 * clears it.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mivaro.mobile.epa.epatrustloginandroid.R;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginConfig;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.UnfreezeStatusCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TLH5ActivitiesTest {

    /**
     * -1 until the callback reports a status.
     */
    private final int[] status = {-1};

    @After
    public void tearDown() {
        TrustLoginConfig.setStatusCallback(null);
    }

    /**
     * Installs the status callback before the activity is built, so it is in place when the
     * activity is torn down.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, String url) {
        TrustLoginConfig.setStatusCallback(new UnfreezeStatusCallback() {
            @Override
            public void onStatusChanged(int s) {
                status[0] = s;
            }
        });
        // the intents TrustLogin's and TrustLoginManager's callbacks build
        Intent intent = new Intent().putExtra("url", url).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup runs create, start and resume, so the URL is loaded by the time the controller
        // returns.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String loadedUrl(Activity activity) {
        // Reads the last URL loaded into the shared WebView id every H5 page uses.
        return shadowOf((WebView) activity.findViewById(R.id.wv_epa_h5_base)).getLastLoadedUrl();
    }

    @Test
    public void accountRelatePageLoadsItsUrlAndLeavingReportsInProgress() {
        ActivityController<TLAccountRelateH5Activity> controller =
                open(TLAccountRelateH5Activity.class, "http://localhost/relate?a=1");
        assertEquals("http://localhost/relate?a=1", loadedUrl(controller.get()));
        // The status is reported during this teardown, not while the page is open.
        controller.pause().stop().destroy();
        assertEquals(2, status[0]);
    }

    @Test
    public void guestDealPageLoadsItsUrlAndLeavingReportsInProgress() {
        ActivityController<TLGuestDealH5Activity> controller =
                open(TLGuestDealH5Activity.class, "http://localhost/guest?a=1");
        assertEquals("http://localhost/guest?a=1", loadedUrl(controller.get()));
        controller.pause().stop().destroy();
        assertEquals(2, status[0]);
    }

    @Test
    public void commonPageLoadsItsUrl() {
        ActivityController<TLCommonH5Activity> controller =
                open(TLCommonH5Activity.class, "http://localhost/common");
        // Only the URL is checked; this page's teardown status is not.
        assertEquals("http://localhost/common", loadedUrl(controller.get()));
    }
}
