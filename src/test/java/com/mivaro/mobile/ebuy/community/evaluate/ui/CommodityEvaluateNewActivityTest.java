/*
 * Drives the commodity evaluate screen under Robolectric against a local mock web server. The
 * server's dispatcher records every request path and answers each one with a 404. The test opens
 * the screen with product, shop and supplier codes and a goods type. It then checks that the cu
 * filter checkbox is hidden, and polls the recorded paths until the questions request built from
 * the three codes appears.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommodityEvaluateNewActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Requests land on the server's thread while the test thread reads the list, so a
     * copy-on-write list lets both run without a ConcurrentModificationException.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path is kept before answering, and the 404 makes every call fail, so the
                // test checks only which requests were made, not what the screen does with any
                // data.
                paths.add(request.getPath());
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @Test
    public void productWithAGoodsTypeAsksForItsQuestionsAndHidesTheCuFilter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityEvaluateNewActivity.class)
                .putExtra("productCode", "P100")
                .putExtra("shopCode", "SC1")
                .putExtra("supplierCode", "SUP1")
                .putExtra("goodsType", "1");
        CommodityEvaluateNewActivity screen = Robolectric.buildActivity(CommodityEvaluateNewActivity.class, intent).setup().get();

        assertEquals(View.GONE, screen.findViewById(R.id.cb_cu).getVisibility());
        boolean asked = false;
        // Polls up to 500 times with 10 ms sleeps, about five seconds, and stops once a match is
        // seen; question_P100_SC1_SUP1 joins the three code extras with underscores.
        for (int i = 0; i < 500 && !asked; i++) {
            for (String path : paths) {
                asked |= path.endsWith("qas/product/question_P100_SC1_SUP1.html");
            }
            Thread.sleep(10);
        }
        // The failure message is the list of recorded paths, so a miss shows what was asked
        // instead.
        assertTrue(paths.toString(), asked);
    }
}
