/*
 * Drives CaptureActivity by handing zxing Result objects straight to handleDecodeResult, so no
 * camera frames are decoded. When started with "returnBarcode", the screen finishes with RESULT_OK
 * and the decoded text under "barCode". When started through page code 1103 from the app's own
 * routing, plain text is refused with a toast and nothing opens. A scanned link opens
 * WebViewActivity and is stored in the scan history. setUp prepares each test: camera permission,
 * media info for any sound source, and a reset toast strategy.
 */
package com.mivaro.mobile.ebuy.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.mobile.ebuy.barcode.history.ScanHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The camera permission is granted up front so the screen's setup does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Every data source gets a media info with a 100 ms duration and no preparation delay, so
        // MediaPlayer use in the activity has something to load.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // a toast is not repeated within 2 s of the clock, which starts again in each test: an earlier test's goes
        com.mivaro.mobile.components.toast.SuningToaster.updateToastStrategy(null);
    }

    @Test
    public void scanStartedByAFormHandsTheDecodedCodeBack() {
        // Only this test registers the barcode module itself; the other test uses whatever modules
        // the app's start left in place.
        ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(33, new BarcodeModule());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();

        Intent intent = new Intent(app, CaptureActivity.class);
        intent.putExtra("returnBarcode", true);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();

        // The second argument is passed as null; only the Result's text and format are supplied.
        activity.handleDecodeResult(new Result("6901234567892", null, null, BarcodeFormat.EAN_13), null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The decoded EAN-13 text is returned unchanged under the "barCode" extra.
        assertEquals("6901234567892", shadowOf(activity).getResultIntent().getStringExtra("barCode"));
    }

    @Test
    public void scannedShopLinkOpensInTheWebViewAndIsKeptOtherTextIsRefused() {
        // the app's own modules, as its start registers them
        PageRouterUtils.getInstance().route(0, 1103, null);
        // The intent the router started is reused to build the activity, so the screen sees the
        // same extras and flags the routed start would give it.
        Intent scan = shadowOf(app).getNextStartedActivity();
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();

        activity.handleDecodeResult(new Result("hello", null, null, BarcodeFormat.QR_CODE), null);
        // The plain word "hello" is not a link. It is expected to produce this toast and to start
        // no activity.
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.handleDecodeResult(new Result("https://m.mivaro.com/act/page.html", null, null, BarcodeFormat.QR_CODE), null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The scanned URL reaches the web view under the "background" extra.
        assertEquals("https://m.mivaro.com/act/page.html", page.getStringExtra("background"));
        // The whole history is searched because earlier scans may still be stored; the |= keeps
        // the flag true once any entry matches.
        boolean kept = false;
        for (ScanCodeInfo saved : ScanHistoryManager.getInstance().getScanHistories()) {
            kept |= "https://m.mivaro.com/act/page.html".equals(saved.getScanURL());
        }
        assertTrue(kept);
    }
}
