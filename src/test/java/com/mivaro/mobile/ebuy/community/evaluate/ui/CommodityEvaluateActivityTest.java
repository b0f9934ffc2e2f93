package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveLuateToplabel;
import com.mivaro.mobile.ebuy.communitygoods.ui.CommodityEvaluateView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommodityEvaluateActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
    }

    @Test
    public void reviewInfoLabelsAndRateShowAfterTheCountRequest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityEvaluateActivity.class)
                .putExtra("productCode", "P100")
                .putExtra("shopId", "S7")
                .putExtra("reviewInfo", "{\"goodRate\":98.7,\"labelList\":[{\"labelName\":\"sturdy\",\"labelCnt\":3,\"labelId\":11}]}");
        CommodityEvaluateActivity screen = Robolectric.buildActivity(CommodityEvaluateActivity.class, intent).setup().get();

        RecordedRequest count = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(count.getPath(), count.getPath().endsWith("mobile/getReviewCnt/general-P100-S7-10----.htm"));
        TextView rate = (TextView) screen.findViewById(R.id.goodRate_tv);
        PluginTestServer.waitFor(() -> rate.getText().length() > 0);

        assertEquals("98%", rate.getText().toString());
        ViewGroup labels = (ViewGroup) screen.findViewById(R.id.goods_detial_eva_label_layout);
        View last = labels.getChildAt(labels.getChildCount() - 1);
        assertEquals("sturdy", ((TextView) last.findViewById(R.id.eveluate_toplable_item_tv)).getText().toString().replaceAll("\\(.*", "").trim());
    }

    @Test
    public void theSameProductGivenAgainKeepsItsTab() throws Exception {
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityEvaluateActivity.class)
                .putExtra("productCode", "P100")
                .putExtra("shopId", "S7");
        CommodityEvaluateActivity screen = Robolectric.buildActivity(CommodityEvaluateActivity.class, intent).setup().get();
        CommodityEvaluateView view = new CommodityEvaluateView(screen);
        final List<Integer> tabs = new ArrayList<Integer>();
        view.setTabChangeListener(new CommodityEvaluateView.TabChangeListener() {
            @Override
            public void OnChange(int index) {
                tabs.add(index);
            }
        });
        EvaluateProduct product = new EvaluateProduct();
        product.setProductCode("P100");
        product.setShopId("S7");
        product.setPrdType("general");
        product.setPrdTypeVal("P100");
        EveLuateToplabel label = new EveLuateToplabel();
        label.setName("sturdy");
        List<EveLuateToplabel> labels = Arrays.asList(label);

        // the good reviews tab, then the same product and tab once more
        view.setData(product, labels, 0.0, 2, null);
        PluginTestServer.waitFor(() -> !tabs.isEmpty());
        view.setData(product, labels, 0.0, 2, null);

        assertEquals(Arrays.asList(2, 2), tabs);
        view.destroy();
    }
}
