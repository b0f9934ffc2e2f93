/*
 * Tests three review requests against a QueuedServer rule rooted at "/review/". Each call queues
 * one canned body and runs the request through TaskRunner. The path the server received is then
 * taken from the rule's paths queue. The tests cover how the tag list splits into good and bad
 * labels and reads the publish tips, how a refused delete passes on its message, and how the video
 * review adds the review id only for an update.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagListModel;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.QueuedServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class EvaluateRequestsTest {

    /**
     * answers feeds canned responses to the server in queue order, and paths receives each request
     * path the server sees.
     */
    @Rule
    public final QueuedServer local = new QueuedServer("/review/");
    private final BlockingQueue<MockResponse> answers = local.answers;
    private final BlockingQueue<String> paths = local.paths;
    private SuningNetResult result;

    /**
     * Queues the body before sending, so the server has an answer ready. It then hands the request
     * and a runnable calling sendRequest to TaskRunner.run and returns the SuningNetResult that
     * yields.
     */
    private SuningNetResult run(TrackedEvaluateRequest request, String body) throws Exception {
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
        // The label with labelType "good" lands in the good list, and the one with no labelType
        // lands in the bad list. goodTip is read back through getTopTip.
        SuningNetResult tags = run(request, "{\"returnCode\":\"1\",\"newLabels\":["
                + "{\"labelId\":1,\"labelName\":\"sturdy\",\"labelType\":\"good\"},{\"labelId\":2,\"labelName\":\"loud\"}],"
                + "\"labels\":[{\"labelId\":3,\"labelName\":\"fast\"}],"
                + "\"reviewPublishPage\":{\"goodTip\":\"top\",\"middlingTip\":\"mid\",\"badTip\":\"bad\"}}");

        // The goods id sits in the path followed by "-" and ".htm"; take() blocks until the
        // request has been recorded.
        assertEquals("/review/mobile/reviewNewLabels/123-.htm", paths.take());
        EvaluateTagListModel model = (EvaluateTagListModel) tags.getData();
        assertEquals("sturdy", model.getNewLabelsGood().get(0).getLabelName());
        assertEquals(2, model.getNewLabelsBad().get(0).getLabelId());
        assertEquals("fast", model.getLabels().get(0).getLabelName());
        assertEquals("top", model.getReviewPublishPage().getTopTip());
        assertEquals("bad", model.getReviewPublishPage().getBadTip());

        // The same request object is reused; returnCode "0" makes the result a failure.
        assertFalse(run(request, "{\"returnCode\":\"0\",\"returnMsg\":\"busy\"}").isSuccess());
    }

    @Test
    public void deletingAReviewSendsItsIdAndPassesOnTheRefusal() throws Exception {
        DeleteReviewRequest request = new DeleteReviewRequest();
        request.setReviewId("77");
        // returnCode "1" counts as success, and the review id goes out as the commodityReviewId
        // query parameter.
        assertTrue(run(request, "{\"returnCode\":\"1\"}").isSuccess());
        assertEquals("/review/mobile/delete_cmmdty_review.do?commodityReviewId=77", paths.take());

        // A returnCode of "2" also fails, and its returnMsg becomes the result's data, so callers
        // can show the refusal text.
        SuningNetResult refused = run(request, "{\"returnCode\":\"2\",\"returnMsg\":\"already deleted\"}");
        assertFalse(refused.isSuccess());
        assertEquals("already deleted", refused.getData());
    }

    @Test
    public void videoReviewNamesTheReviewOnlyWhenItIsAnUpdate() throws Exception {
        SubmitVideoReviewRequest request = new SubmitVideoReviewRequest();
        // By position these become omsOrderItemId O1, channelId ch, reviewId R9, channelWebId web,
        // fid f1 and duration 12. The boolean decides whether reviewId is sent, and false leaves
        // it out.
        request.setVideoParams("O1", "ch", "R9", false, "web", "f1", 12);
        assertTrue(run(request, "{\"returnCode\":\"1\"}").isSuccess());
        String path = paths.take();
        // The parameters must appear in exactly this order for startsWith to match.
        assertTrue(path, path.startsWith("/review/mobile/insertReviewVideo.do?omsOrderItemId=O1&channelId=ch&channelWebId=web&fid=f1&duration=12"));
        assertFalse(path, path.contains("reviewId"));

        // With true, &reviewId=R9 is appended last. The path is recorded even though this answer
        // refuses.
        request.setVideoParams("O1", "ch", "R9", true, "web", "f1", 12);
        assertFalse(run(request, "{\"returnCode\":\"0\",\"returnMsg\":\"no\"}").isSuccess());
        assertTrue(paths.take().endsWith("&reviewId=R9"));
    }
}
