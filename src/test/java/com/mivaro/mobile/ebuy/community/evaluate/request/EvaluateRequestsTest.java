package com.mivaro.mobile.ebuy.community.evaluate.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagListModel;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class EvaluateRequestsTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> paths = new LinkedBlockingQueue<>();
    private SuningNetResult result;

    @Before
    public void setUp() throws Exception {
        // failures also send statistics to the same server; only review requests take an answer
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/review/")) {
                    return new MockResponse();
                }
                paths.add(request.getPath());
                MockResponse answer = answers.poll();
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
    }

    private SuningNetResult run(TrackedEvaluateRequest request, String body) throws InterruptedException {
        answers.add(new MockResponse().setBody(body));
        result = TaskRunner.run(request, new Runnable() {
            @Override
            public void run() {
                request.sendRequest();
            }
        });
        return result;
    }

    @Test
    public void tagsOfAGoodsAreSplitIntoGoodAndBadWithThePublishTips() throws Exception {
        EvaluateTagListRequest request = new EvaluateTagListRequest();
        request.setGoodsId("123");
        SuningNetResult tags = run(request, "{\"returnCode\":\"1\",\"newLabels\":["
                + "{\"labelId\":1,\"labelName\":\"sturdy\",\"labelType\":\"good\"},{\"labelId\":2,\"labelName\":\"loud\"}],"
                + "\"labels\":[{\"labelId\":3,\"labelName\":\"fast\"}],"
                + "\"reviewPublishPage\":{\"goodTip\":\"top\",\"middlingTip\":\"mid\",\"badTip\":\"bad\"}}");

        assertEquals("/review/mobile/reviewNewLabels/123-.htm", paths.take());
        EvaluateTagListModel model = (EvaluateTagListModel) tags.getData();
        assertEquals("sturdy", model.getNewLabelsGood().get(0).getLabelName());
        assertEquals(2, model.getNewLabelsBad().get(0).getLabelId());
        assertEquals("fast", model.getLabels().get(0).getLabelName());
        assertEquals("top", model.getReviewPublishPage().getTopTip());
        assertEquals("bad", model.getReviewPublishPage().getBadTip());

        assertFalse(run(request, "{\"returnCode\":\"0\",\"returnMsg\":\"busy\"}").isSuccess());
    }

    @Test
    public void deletingAReviewSendsItsIdAndPassesOnTheRefusal() throws Exception {
        DeleteReviewRequest request = new DeleteReviewRequest();
        request.setReviewId("77");
        assertTrue(run(request, "{\"returnCode\":\"1\"}").isSuccess());
        assertEquals("/review/mobile/delete_cmmdty_review.do?commodityReviewId=77", paths.take());

        SuningNetResult refused = run(request, "{\"returnCode\":\"2\",\"returnMsg\":\"already deleted\"}");
        assertFalse(refused.isSuccess());
        assertEquals("already deleted", refused.getData());
    }

    @Test
    public void videoReviewNamesTheReviewOnlyWhenItIsAnUpdate() throws Exception {
        SubmitVideoReviewRequest request = new SubmitVideoReviewRequest();
        request.setVideoParams("O1", "ch", "R9", false, "web", "f1", 12);
        assertTrue(run(request, "{\"returnCode\":\"1\"}").isSuccess());
        String path = paths.take();
        assertTrue(path, path.startsWith("/review/mobile/insertReviewVideo.do?omsOrderItemId=O1&channelId=ch&channelWebId=web&fid=f1&duration=12"));
        assertFalse(path, path.contains("reviewId"));

        request.setVideoParams("O1", "ch", "R9", true, "web", "f1", 12);
        assertFalse(run(request, "{\"returnCode\":\"0\",\"returnMsg\":\"no\"}").isSuccess());
        assertTrue(paths.take().endsWith("&reviewId=R9"));
    }
}
