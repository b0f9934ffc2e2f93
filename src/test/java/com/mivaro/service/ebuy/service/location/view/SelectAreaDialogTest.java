/*
 * Checks that SelectAreaDialog leads the user from province to city to district. It asks the
 * address API for each list and hands the picked SNAddress to the listener. Three answers are
 * queued in request order. The test waits for each list to fill and clicks an item. At the end it
 * checks the paths sent, the fields of the picked address, and that the dialog closed.
 */
package com.mivaro.service.ebuy.service.location.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SelectAreaDialogTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Written by the listener when a district is picked, and read after the last click.
     */
    private SNAddress picked;

    @Before
    public void setUp() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles the main looper up to 500 times, 10 ms apart (about five seconds), until the dialog's
     * second child list holds count items. In this test the counts run 2, 1, 2, so each wait can
     * only match the next level's list.
     */
    private static ListView waitForItems(SelectAreaDialog dialog, int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            ListView list = (ListView) ((ViewGroup) dialog.getView()).getChildAt(1);
            if (list.getAdapter() != null && list.getAdapter().getCount() == count) {
                return list;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("list never filled");
    }

    private static void pick(ListView list, int position) {
        // Clicks the row at position, using the position as the id too; no view is passed.
        list.performItemClick(null, position, position);
    }

    @Test
    public void areaIsPickedLevelByLevelDownToTheDistrict() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"provinceList\":["
                + "{\"name\":\"江苏\",\"b2cCode\":\"100\"},{\"name\":\"浙江\",\"b2cCode\":\"110\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"cityList\":["
                + "{\"name\":\"南京\",\"b2cCode\":\"025\",\"pdCode\":\"pd025\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"districtList\":["
                + "{\"name\":\"玄武区\",\"b2cCode\":\"02501\"},{\"name\":\"鼓楼区\",\"b2cCode\":\"02502\"}]}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SelectAreaDialog.Builder().setAreaType(1)
                .setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(SNAddress address) {
                        picked = address;
                    }
                }).show(activity.getFragmentManager());
        // Runs the pending show transaction now so that the dialog can be found by its tag.
        activity.getFragmentManager().executePendingTransactions();
        SelectAreaDialog dialog = (SelectAreaDialog) activity.getFragmentManager().findFragmentByTag("SelectAreaDialog");
        assertNotNull(dialog);

        // Picks province 0 (code 100), then its only city (code 025), then district 1 (code
        // 02502).
        pick(waitForItems(dialog, 2), 0);
        pick(waitForItems(dialog, 1), 0);
        pick(waitForItems(dialog, 2), 1);
        ShadowLooper.idleMainLooper();

        // Each level's request carries the code of the item picked at the level above.
        assertEquals("/my-api/api/address/queryProvinceList.do", server.takeRequest().getPath());
        assertEquals("/my-api/api/address/queryCityList.do?provinceCode=100", server.takeRequest().getPath());
        assertEquals("/my-api/api/address/queryDistrictList.do?cityCode=025", server.takeRequest().getPath());
        assertEquals("江苏", picked.getProvinceName());
        assertEquals("pd025", picked.getCityPDCode());
        assertEquals("鼓楼区", picked.getDistrictName());
        assertEquals("02502", picked.getDistrictB2CCode());
        // Picking a district dismisses the dialog, so it is either being removed or already gone.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
