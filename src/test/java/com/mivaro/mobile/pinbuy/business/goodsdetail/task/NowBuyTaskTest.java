/*
 * Tests the now-buy order request. The task posts the caller's name/value parameters plus its own
 * version field to the nowBuy gateway and reports the parsed NowBuyBean on success. A 403 or 503
 * status comes back as a failure whose data is a notice string rather than a bean. Because run
 * builds a fresh task with the same actId and num each time, one test can run it twice against
 * successive queued responses.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NowBuyTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    private void run() throws Exception {
        result = null;
        NowBuyTask task = new NowBuyTask(RuntimeEnvironment.getApplication());
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("actId", "A100"));
        params.add(new BasicNameValuePair("num", "2"));
        // setParams supplies the form fields. The task adds version=6 itself, as the body check
        // below shows.
        task.setParams(params);
        result = TaskRunner.execute(task);
    }

    @Test
    public void orderParametersArriveAndTheAnswerReachesTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"msg\":\"ok\"}"));
        run();

        RecordedRequest request = server.takeRequest();
        // Only POST carries the form body that the assertions below read.
        assertEquals("POST", request.getMethod());
        assertEquals("/pin-buy/pgs/cart/gateway/app/nowBuy.do", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("actId=A100"));
        assertTrue(body, body.contains("num=2"));
        // version=6 is not among the params given in run, so it comes from the task.
        assertTrue(body, body.contains("version=6"));
        assertTrue(result.isSuccess());
        assertEquals("1", ((NowBuyBean) result.getData()).code);
    }

    @Test
    public void refusedAndBusyAnswersGiveTheirNotices() throws Exception {
        // A 403 maps to a failure whose data is the refused notice text, not a bean.
        server.enqueue(new MockResponse().setResponseCode(403));
        run();
        assertFalse(result.isSuccess());
        assertEquals("访问受限，请稍后再试", result.getData());

        // The second run consumes this second queued response; a 503 maps to a different notice
        // from the 403.
        server.enqueue(new MockResponse().setResponseCode(503));
        run();
        assertFalse(result.isSuccess());
        assertEquals("当前人数较多，请稍后再试", result.getData());
    }
}
