/*
 * Tests two home list tasks against a mock server. ChannelEnrollsTask builds a JSON path from its
 * category, page and city arguments and parses the enrolled goods, giving defaults to missing keys
 * and dropping entries that are not objects. GetPollGroupDataTask fetches the poll group data and
 * succeeds only when the answer's code is "1". Each test queues its answers and runs the tasks
 * synchronously through TaskRunner.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.pinbuy.business.common.bean.PollGroupBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.task.GetPollGroupDataTask;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The group-buy list requests of the home: a third-level category's enrolled goods and the
 * rolling "someone just opened a group" data.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEnrollsTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    private void run(SuningNetTask<?> task) throws Exception {
        result = TaskRunner.execute(task);
    }

    @Test
    public void enrolledGoodsOfTheCategoryReachTheListener() throws Exception {
        // The list has three elements, the last a bare string. realCount 7 differs from the list
        // size on purpose.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"realCount\":7,\"list\":["
                + "{\"actId\":\"A1\",\"productCode\":\"123\",\"venderCode\":\"70061\",\"itemName\":\"Tea\","
                + "\"price\":9.9,\"memberNum\":3,\"actType\":2,\"origin\":\"1\"},"
                + "{\"actId\":\"A2\",\"productCode\":\"456\",\"itemName\":\"Rice\"},\"not an object\"]}}"));
        // Arguments 500, 1 and "025" give cityEnrolls_12_2_500_025_1_10.json: the category follows
        // the fixed 12_2, then come city, page and 10.
        run(new ChannelEnrollsTask(500, 1, "025"));

        assertEquals("/pin-buy/pgs/channel/api/cityEnrolls_12_2_500_025_1_10.json", server.takeRequest().getPath());
        assertTrue(result.isSuccess());
        HomeBean.EnrollsData data = (HomeBean.EnrollsData) result.getData();
        // realCount is taken as sent, not counted from the list.
        assertEquals(7, data.getRealCount());
        // Only the two object entries become beans; the string entry is dropped.
        assertEquals(2, data.getEnrollsBeen().size());
        HomeBean.EnrollsBean first = data.getEnrollsBeen().get(0);
        assertEquals("A1", first.getActId());
        assertEquals("70061", first.getVenderCode());
        assertEquals(9.9, first.getPrice(), 0.001);
        assertEquals(3, first.getMemberNum());
        assertEquals(2, first.getActType());
        // absent optional keys take their defaults
        HomeBean.EnrollsBean second = data.getEnrollsBeen().get(1);
        assertEquals("", second.getOrigin());
        // The defaults differ by type: assisNum becomes the string "0", origin the empty string,
        // and actType 0.
        assertEquals("0", second.getAssisNum());
        assertEquals(0, second.getActType());
    }

    @Test
    public void failingAnswerIsAFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503));
        // A 503 fails whatever the page, and the path is not checked here.
        run(new ChannelEnrollsTask(500, 2, "025"));
        assertFalse(result.isSuccess());
    }

    @Test
    public void pollGroupAnswerIsParsedOnlyWithCodeOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":[{\"groupId\":\"G9\","
                + "\"memberNick\":\"Lee\",\"memberLogo\":\"http://localhost/l.png\"}]}"));
        run(new GetPollGroupDataTask());
        assertEquals("/pin-buy/pgs/group/app/pollGroup.json", server.takeRequest().getPath());
        assertTrue(result.isSuccess());
        PollGroupBean bean = (PollGroupBean) result.getData();
        assertEquals("G9", bean.getData().get(0).getGroupId());
        assertEquals("Lee", bean.getData().get(0).getMemberNick());

        // Code "0" fails even though data is a well-formed array.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":[]}"));
        run(new GetPollGroupDataTask());
        assertFalse(result.isSuccess());
    }
}
