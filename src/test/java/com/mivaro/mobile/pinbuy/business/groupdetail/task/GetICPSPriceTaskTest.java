/*
 * Tests the batch price request. The task puts every product code, the city code and every shop
 * code into a single URL path, then parses the JSON array answer into a list of PriceBean in
 * answer order. An empty array or an error status yields a failed result rather than an empty
 * list.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.ProductBean;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GetICPSPriceTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    /**
     * Uses two products: one with short codes and one whose codes are already full length, so both
     * the padding and the pass-through are exercised.
     */
    private GetICPSPriceTask run() throws Exception {
        GetICPSPriceTask task = new GetICPSPriceTask();
        task.setParams(Arrays.asList(new ProductBean("12345", "70061"),
                new ProductBean("000000000987654321", "0070099999")), "025");
        result = TaskRunner.execute(task);
        return task;
    }

    @Test
    public void pricesOfEveryProductReachTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"cmmdtyCode\":\"000000000000012345\",\"price\":\"59.00\","
                + "\"refPrice\":\"99.00\",\"status\":\"001\"},{\"cmmdtyCode\":\"000000000987654321\",\"snPrice\":\"8.80\"}]"));
        // Padding worked through: "12345" becomes "000000000000012345" and "70061" becomes
        // "0000070061", while the second pair is sent as given. Product codes are comma-joined
        // before the city "025", and shop codes after the double underscore.
        run();

        // short product codes are padded to 18 digits, short shop codes to 10
        assertEquals("/icps/icps-web/getVarnishAllPrice014/000000000000012345,000000000987654321_025__"
                + "0000070061,0070099999_2_.vhtm", server.takeRequest().getPath());
        assertTrue(result.isSuccess());
        @SuppressWarnings("unchecked")
        List<PriceBean> prices = (List<PriceBean>) result.getData();
        // One bean per array element, kept in answer order.
        assertEquals(2, prices.size());
        assertEquals("59.00", prices.get(0).mPrice);
        assertEquals("99.00", prices.get(0).mRefPrice);
        assertEquals("001", prices.get(0).status);
        assertEquals("8.80", prices.get(1).mSnPrice);
        // Keys absent from an entry leave their fields null: the second entry has only snPrice, so
        // mPrice stays null.
        assertEquals(null, prices.get(1).mPrice);
    }

    @Test
    public void emptyOrFailedAnswerIsAFailure() throws Exception {
        // An empty array counts as a failure, not as a success with no prices.
        server.enqueue(new MockResponse().setBody("[]"));
        run();
        assertFalse(result.isSuccess());

        result = null;
        server.enqueue(new MockResponse().setResponseCode(500));
        run();
        assertFalse(result.isSuccess());
    }
}
