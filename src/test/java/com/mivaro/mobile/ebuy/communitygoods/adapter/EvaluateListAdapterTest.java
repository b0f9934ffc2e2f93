/*
 * Robolectric test that opens the product review screen against a local mock server and checks
 * that each review in the list response becomes a row with its text. The dispatcher picks a reply
 * by path. A review-count body answers getReviewCnt, a two-review list answers getReviewList, and
 * anything else gets 404. The reviews arrive after the screen's own requests complete, so the test
 * alternately idles the main looper and sleeps until two review texts are visible. After each test
 * any answer still in flight is delivered, so a late request cannot spill into the next test.
 */
package com.mivaro.mobile.ebuy.communitygoods.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateActivity;
import com.mivaro.mobile.ebuy.communitygoods.custom.EvaPullUpLoadListView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class EvaluateListAdapterTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The server is owned by the LocalServer rule, and this field only aliases local.server.
     */
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching with contains rather than equality accepts whatever prefix and query
                // the screen puts around the endpoint name.
                if (request.getPath().contains("getReviewCnt")) {
                    return new MockResponse().setBody("{\"returnCode\":\"1\",\"reviewCounts\":[{\"totalCount\":2,\"fiveStarCount\":2}]}");
                }
                if (request.getPath().contains("getReviewList")) {
                    return new MockResponse().setBody("{\"returnCode\":\"1\",\"commodityReviews\":["
                            + review("R1", "Ann", "solid and light") + "," + review("R2", "Bo", "arrived fast") + "]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void deliverAnswersInFlight() throws InterruptedException {
        PluginTestServer.deliverAnswersInFlight();
    }

    /**
     * Builds one commodityReviews entry as raw JSON text. The id, nick and content are pasted in
     * unescaped, so they must not contain quotes or backslashes.
     */
    private static String review(String id, String nick, String content) {
        return "{\"commodityReviewId\":\"" + id + "\",\"content\":\"" + content + "\",\"qualityStar\":5,"
                + "\"publishTime\":\"2026-01-02 10:00:00\",\"userInfo\":{\"nickName\":\"" + nick + "\"}}";
    }

    @Test
    public void goodsReviewScreenShowsEachReviewOfTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityEvaluateActivity.class)
                .putExtra("productCode", "P100")
                .putExtra("shopId", "S7");
        CommodityEvaluateActivity screen = Robolectric.buildActivity(CommodityEvaluateActivity.class, intent).setup().get();
        // The review rows live in the ListView that EvaPullUpLoadListView holds, so the adapter is
        // read from getListView().
        ListView list = ((EvaPullUpLoadListView) screen.findViewById(R.id.goodsDetailInfoList)).getListView();
        List<String> shown = reviews(list);
        // The loop runs at most 3000 rounds with a 10 ms sleep each, about 30 seconds in all, and
        // stops early once two texts are shown.
        for (int i = 0; i < 3000 && shown.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            shown = reviews(list);
        }
        // One more idle runs any main-thread work still pending before the final comparison.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("solid and light", "arrived fast"), shown);
    }

    private static List<String> reviews(ListView list) {
        List<String> shown = new ArrayList<>();
        ListAdapter rows = list.getAdapter();
        // A null adapter before the first load counts as no rows.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            View content = rows.getView(i, null, list).findViewById(R.id.evaluate_content_tv);
            // Rows whose view has no evaluate_content_tv are skipped, so only review texts are
            // compared and their order is kept.
            if (content != null) {
                shown.add(((TextView) content).getText().toString());
            }
        }
        return shown;
    }
}
