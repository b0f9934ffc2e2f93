/*
 * Runs each review network task directly through TaskRunner against a local queued server,
 * checking the request path each task builds and how it turns a reply body into result data or a
 * failure. Two path prefixes are served, one for review requests and one for question requests.
 * Every run queues one reply, and the server records each request path, so tests take the paths in
 * order. The shared product supplies the id, shop, type and cu id that become path segments, and
 * the label helper sets the type and search parameter that pick the list variant.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.DefaultLabelInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateListRequestParam;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.FaqInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PlayUrlInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseResult;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.QueuedServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class ReviewTasksTest {

    @Rule
    public final QueuedServer local = new QueuedServer("/review/", "/show-m/");
    /**
     * These are the rule's own queues: a reply added to answers goes to the next request, and
     * paths records each request path in arrival order.
     */
    private final BlockingQueue<MockResponse> answers = local.answers;
    private final BlockingQueue<String> paths = local.paths;
    private SuningNetResult result;

    /**
     * Queues the body before executing, because execute blocks until it returns the result and the
     * request would otherwise find no reply.
     */
    private SuningNetResult run(SuningNetTask<?> task, String body) throws Exception {
        answers.add(new MockResponse().setBody(body));
        result = TaskRunner.execute(task);
        return result;
    }

    /**
     * These fields become path segments: type general, product P, shop S and cu id C.
     */
    private static ProductInfo product() {
        ProductInfo product = new ProductInfo();
        product.setProductId("P");
        product.setShopId("S");
        product.setPrdType("general");
        product.setCuId("C");
        return product;
    }

    @Test
    public void defaultLabelsCarryTheGoodRateAndDropEmptyInstallLabels() throws Exception {
        DefaultLabelTask task = new DefaultLabelTask();
        task.configure(product(), "page", false);
        SuningNetResult labels = run(task, "{\"returnCode\":\"1\",\"defaultLabelInfo\":{\"goodRate\":0.97,\"label\":["
                + "{\"labelName\":\"all\",\"labelCnt\":12,\"type\":\"normal\",\"searchParam\":\"total\"},"
                + "{\"labelName\":\"installed\",\"labelCnt\":0,\"type\":\"normal\",\"searchParam\":\"install\"}]}}");

        // With the flag false the path uses the product type and leaves the cu id segment empty:
        // general, P, S, empty, then 10.
        assertEquals("/review/mobile/getDefaultLabelCntV1/general-P-S--10----.htm", paths.take());
        DefaultLabelInfo info = (DefaultLabelInfo) labels.getData();
        assertEquals(0.97, info.getScore(), 0.0001);
        // Of the two labels in the reply, the install label with labelCnt 0 is dropped, leaving
        // only "all" with its count of 12.
        assertEquals(1, info.getLabels().size());
        assertEquals("all", info.getLabels().get(0).getLabelName());
        assertEquals(12, info.getLabels().get(0).getLabelCnt());

        UserLabelTask userTask = new UserLabelTask();
        userTask.configure(product(), "page", true);
        SuningNetResult users = run(userTask, "{\"returnCode\":\"1\",\"userLabelInfo\":{\"label\":["
                + "{\"labelName\":\"quiet\",\"labelCnt\":3,\"type\":\"user\",\"searchParam\":\"q1\"}]}}");
        // With the flag true the path starts with cluster and fills the cu id segment with C,
        // unlike the default-label path above.
        assertEquals("/review/mobile/getNewUserLabelCnt/cluster-P-S-C-10----.htm", paths.take());
        @SuppressWarnings("unchecked")
        List<ReviewLabel> userLabels = (List<ReviewLabel>) users.getData();
        // The reply's type and searchParam are exposed as label type and review type.
        assertEquals("user", userLabels.get(0).getLabelType());
        assertEquals("q1", userLabels.get(0).getReviewType());

        // A configured task can run again; returnCode 10 fails the user-label task, and the
        // default-label task fails both on returnCode 1 without defaultLabelInfo and on returnCode
        // 0.
        assertFalse(run(userTask, "{\"returnCode\":\"10\"}").isSuccess());
        assertFalse(run(task, "{\"returnCode\":\"1\"}").isSuccess());
        assertFalse(run(task, "{\"returnCode\":\"0\",\"returnMsg\":\"busy\"}").isSuccess());
    }

    @Test
    public void questionsOfAProductAreListed() throws Exception {
        QuestionListTask task = new QuestionListTask();
        // The three parameters are joined with underscores into the file name
        // question_123_456_789.html.
        task.setParams("123", "456", "789");
        SuningNetResult questions = run(task, "{\"code\":\"1\",\"data\":{\"questionCnt\":\"8\",\"questionList\":["
                + "{\"text\":\"does it fit?\",\"answerCnt\":\"2\"}]}}");

        assertEquals("/show-m/qas/product/question_123_456_789.html", paths.take());
        FaqInfo faq = (FaqInfo) questions.getData();
        // Counts stay strings, as they are in the reply.
        assertEquals("8", faq.getTotalCount());
        assertEquals("does it fit?", faq.getFaqList().get(0).getText());
        assertEquals("2", faq.getFaqList().get(0).getAnswerCnt());

        // This task reads code and data instead of returnCode: code 1 with an empty data object
        // fails, and so does code 0.
        assertFalse(run(task, "{\"code\":\"1\",\"data\":{}}").isSuccess());
        assertFalse(run(task, "{\"code\":\"0\"}").isSuccess());
    }

    @Test
    public void usefulCountAndPlayUrlReachTheListener() throws Exception {
        UsefulReplyCountTask count = new UsefulReplyCountTask();
        // The first argument comes back unchanged as requestId in the result, and the review id 77
        // forms the path getUsefulReplyCnt/77-.htm.
        count.initTask(4, "77", "page");
        SuningNetResult praise = run(count, "{\"returnCode\":\"1\",\"reviewUsefuAndReplylList\":["
                + "{\"commodityReviewId\":\"77\",\"usefulCount\":5}]}");
        assertEquals("/review/mobile/getUsefulReplyCnt/77-.htm", paths.take());
        PraiseResult praised = (PraiseResult) praise.getData();
        assertEquals(4, praised.requestId);
        assertEquals(5, praised.usefulCount);
        assertEquals("77", praised.commodityReviewId);
        // An empty list fails even with returnCode 1, since there is no entry to take the counts
        // from.
        assertFalse(run(count, "{\"returnCode\":\"1\",\"reviewUsefuAndReplylList\":[]}").isSuccess());
        // The failed run still recorded its path, so the queue is cleared before the play-url path
        // is taken.
        paths.clear();

        PlayUrlTask play = new PlayUrlTask();
        play.setChannelId("9001");
        SuningNetResult url = run(play, "{\"returnCode\":\"1\",\"url\":\"http://localhost/v/9001.mp4\"}");
        String path = paths.take();
        // Parameters travel in the query string, so only the prefix and two pairs are checked, not
        // their order.
        assertTrue(path, path.startsWith("/review/mobile/getPlayUrl.do"));
        assertTrue(path, path.contains("channelWebId=9001"));
        assertTrue(path, path.contains("deviceType=2"));
        assertEquals("http://localhost/v/9001.mp4", ((PlayUrlInfo) url.getData()).getPlayUrl());
        // A reply with no returnCode at all fails.
        assertFalse(run(play, "{\"returnMsg\":\"none\"}").isSuccess());
    }

    /**
     * Sets only type and searchParam, the two label fields the list tasks put into their paths.
     */
    private static ReviewLabel label(String type, String searchParam) {
        ReviewLabel label = new ReviewLabel();
        label.setType(type);
        label.setSearchParam(searchParam);
        return label;
    }

    @Test
    public void reviewPagesOfALabelReachTheListener() throws Exception {
        ReviewListTask task = new ReviewListTask();
        task.configure(product(), label("normal", "good"), false, 2, "", false);
        SuningNetResult page = run(task, "{\"returnCode\":\"1\",\"commodityReviews\":[{\"commodityReviewId\":\"77\","
                + "\"content\":\"fits well\",\"qualityStar\":4,\"userInfo\":{\"nickName\":\"ann\",\"isVip\":\"true\"},"
                + "\"commodityInfo\":{\"charaterDesc1\":\"Red\",\"charaterDesc2\":\"64G\"},\"shopInfo\":{\"shopName\":\"ShopA\"},"
                + "\"picVideoFlag\":true,\"picVideInfo\":{\"imgCount\":1,\"imageInfo\":[{\"url\":\"img1\"}]},"
                + "\"againFlag\":true,\"againReview\":{\"againContent\":\"still good\"},\"againReviewImgList\":[{\"imgId\":\"img2\"}],"
                + "\"replyInfo\":{\"replyUserType\":3,\"replyContent\":\"thanks\"}}]}");

        // Worked path for label normal/good, flag false and page 2: general, empty slot, P, S,
        // good, 2, then default.
        assertEquals("/review/mobile/getClusterReviewList/general--P-S-good-2-default-11-----.htm", paths.take());
        @SuppressWarnings("unchecked")
        List<EvaluateItem> items = (List<EvaluateItem>) page.getData();
        EvaluateItem item = items.get(0);
        assertEquals("77", item.getCommodityReviewId());
        assertEquals(4, item.getQualityStar());
        assertEquals("ann", item.getNickName());
        // The two character descriptions are joined with a comma, then ", " and the shop name:
        // Red,64G, ShopA.
        assertEquals("Red,64G, ShopA", item.getSpecInfo());
        // Each picture id becomes a full image URL under the share-order image path, with .jpg and
        // a from=mobile query.
        assertTrue(item.getPicList().get(0).endsWith("/uimg/ZR/share_order/img1.jpg?from=mobile"));
        assertEquals("still good", item.getAddContent());
        // Follow-up pictures come from the againReviewImgList ids and also carry a 400 by 400
        // format parameter.
        assertTrue(item.getAddSmallPicList().get(0).endsWith("img2.jpg?from=mobile&format=400w_400h_1e_0l"));
        assertEquals("thanks", item.getReplyContent());
        // Each item keeps the request URL it came from.
        assertTrue(item.getRequestUrl().endsWith("general--P-S-good-2-default-11-----.htm"));

        ReviewListTask installs = new ReviewListTask();
        // A user label searching install, with the flag true, switches to the
        // reviewsClusterByLables endpoint and reads doneInstallReviews instead of
        // commodityReviews.
        installs.configure(product(), label("user", "install"), true, 1, "", false);
        page = run(installs, "{\"returnCode\":\"1\",\"doneInstallReviews\":[{\"installContent\":\"quick\",\"qualityStar\":5}]}");
        // Worked path: cluster, cu id C, P, S, total, page 1, then install as the label segment.
        assertEquals("/review/mobile/reviewsClusterByLables/cluster-C-P-S-total-1-install-11-.htm", paths.take());
        @SuppressWarnings("unchecked")
        List<EvaluateItem> installed = (List<EvaluateItem>) page.getData();
        assertEquals("quick", installed.get(0).getInstallReview().getContent());

        // For the install variant, a reply with only commodityReviews fails, since it has no
        // doneInstallReviews.
        assertFalse(run(installs, "{\"returnCode\":\"1\",\"commodityReviews\":[]}").isSuccess());
        assertFalse(run(task, "{\"returnCode\":\"0\"}").isSuccess());
    }

    @Test
    public void switcherLoadsTheNextPageOfItsLabel() throws Exception {
        ClusterReviewListTask task = new ClusterReviewListTask();
        // The first argument 1 is the current page; the path below asks for the page after it.
        task.configure(new EvaluateListRequestParam(1, 3, product(), label("normal", "install"), null, true));
        SuningNetResult page = run(task, "{\"returnCode\":\"1\",\"doneInstallReviews\":[{\"installContent\":\"neat\"}]}");

        // Worked path: cluster, C, P, S, searchParam install, page 1 + 1 = 2, then label type
        // normal.
        assertEquals("/review/mobile/getClusterReviewList/cluster-C-P-S-install-2-normal-11-----.htm", paths.take());
        @SuppressWarnings("unchecked")
        List<EvaluateItem> items = (List<EvaluateItem>) page.getData();
        assertEquals("neat", items.get(0).getInstallReview().getContent());
        assertFalse(run(task, "{\"returnCode\":\"1\",\"commodityReviews\":[]}").isSuccess());
    }
}
