/*
 * Runs AddPriceNoticeRequest to completion through TaskRunner against a QueuedServer rooted at
 * "/favorite/". The server answers from a queue and records each request path. The test checks the
 * query string built from a collected goods' JSON, the expected price and the city id. It also
 * checks that a non-zero returnCode gives a failed result carrying returnMsg as the error message.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.QueuedServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class AddPriceNoticeRequestTest {

    @Rule
    public final QueuedServer local = new QueuedServer("/favorite/");
    private final BlockingQueue<MockResponse> answers = local.answers;
    private final BlockingQueue<String> paths = local.paths;
    private SuningNetResult result;

    /**
     * The answer is queued before the request runs, so the server has a reply ready. The result is
     * also kept in the field.
     */
    private SuningNetResult run(AddPriceNoticeRequest request, String body) throws Exception {
        answers.add(new MockResponse().setBody(body));
        result = TaskRunner.execute(request);
        return result;
    }

    @Test
    public void priceNoticeOfACollectedGoodsSendsItsWishAndPassesOnTheRefusal() throws Exception {
        // The JSON keys cmmdtyCode, price and shoptType become the partnumber, price and shoptType
        // parameters of the path.
        GoodsCollect goods = new GoodsCollect(new JSONObject("{\"cmmdtyCode\":\"123\",\"price\":\"99.00\",\"shoptType\":\"1\"}"));
        // "80" becomes expectedPrice and "025" becomes cityId in the query string.
        AddPriceNoticeRequest request = new AddPriceNoticeRequest(goods, "80", "025");
        request.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
        request.setModuleName("price notice");

        assertTrue(run(request, "{\"returnCode\":\"0\"}").isSuccess());
        // a goods without a shop takes the default shop id
        assertEquals("/favorite/mobile/pricenotice/addProductPriceNoticeLes.do?cityId=025&partnumber=123"
                + "&shopId=0000000000&price=99.00&expectedPrice=80&shoptType=1&channel=2&entrance=myFavoriteApp", paths.take());

        // The same request object is sent again, this time against a refusal answer with
        // returnCode "3".
        SuningNetResult refused = run(request, "{\"returnCode\":\"3\",\"returnMsg\":\"price too low\"}");
        assertFalse(refused.isSuccess());
        assertEquals("price too low", refused.getErrorMessage());
    }
}
