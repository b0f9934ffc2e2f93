/*
 * Checks how ReviewListTask builds its request path from the product, the chosen label, the page
 * number and its flags, and how it turns the answer into CmtyReview rows. Each run queues one
 * canned body on the local server, and the path the task asked for is read back from the server's
 * path queue. The tests cover a plain label page with pictures, a video, a follow-up and replies,
 * a user label on a clustered product, and the install label, which reads a different list. A
 * success code with an empty or absent list counts as failure.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyReview;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.ImageSet;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.QueuedServer;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class ReviewListTaskTest {

    @Rule
    public final QueuedServer local = new QueuedServer("/review/");
    private final BlockingQueue<MockResponse> answers = local.answers;
    private final BlockingQueue<String> paths = local.paths;
    private SuningNetResult result;

    private SuningNetResult run(ReviewListTask task, String body) throws Exception {
        answers.add(new MockResponse().setBody(body));
        result = TaskRunner.run(task, new Runnable() {
            @Override
            public void run() {
                task.start();
            }
        });
        return result;
    }

    private static ProductInfo product() {
        ProductInfo product = new ProductInfo();
        product.setProductCode("P");
        product.setSupplierCode("S");
        product.setPrdType("general");
        return product;
    }

    /**
     * Only type and searchParam are set; the tests expect these two to pick the endpoint and shape
     * the path.
     */
    private static LabelItem label(String type, String searchParam) {
        LabelItem label = new LabelItem();
        label.setType(type);
        label.setSearchParam(searchParam);
        return label;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reviewPageParsesPicturesVideoFollowUpAndShopReply() throws Exception {
        ReviewListTask task = new ReviewListTask();
        // Page 2 of the "good" search under the "total" type, with every flag false and an empty
        // string argument.
        task.setRequestParams(product(), label("total", "good"), false, 2, "", false, false);

        SuningNetResult page = run(task, "{\"returnCode\":\"1\",\"commodityReviews\":[{"
                + "\"commodityReviewId\":\"r1\",\"content\":\"nice\",\"publishTime\":\"2024-05-01 10:00:00\","
                + "\"qualityStar\":5,\"bestTag\":\"500\","
                + "\"userInfo\":{\"nickName\":\"amy\",\"levelName\":\"V2\",\"isVip\":\"true\",\"imgUrl\":\"http://h/a.png\"},"
                + "\"commodityInfo\":{\"commodityCode\":\"C1\",\"charaterDesc1\":\"Red\",\"charaterDesc2\":\"64G\"},"
                + "\"shopInfo\":{\"shopName\":\"ShopA\"},"
                + "\"smallVideoFlag\":true,\"smallVideo\":{\"channelWebId\":\"v9\",\"screenShot\":\"http://h/v.jpg\"},"
                + "\"picVideoFlag\":true,\"picVideInfo\":{\"imageInfo\":[{\"url\":\"i1\"},{\"url\":\"\"},{\"url\":\"i2\"}]},"
                + "\"againFlag\":true,\"againReview\":{\"againContent\":\"still good\",\"publishTimeStr\":\"3 days later\"},"
                + "\"againReviewImgList\":[{\"imgId\":\"a1\"}],"
                + "\"replyInfo\":{\"replyUserType\":2,\"replyContent\":\"thanks\",\"replyUserNickName\":\"ShopA\",\"replyTime\":\"2024-05-02\"}"
                + "},{\"commodityReviewId\":\"r2\",\"content\":\"ok\","
                + "\"replyInfo\":{\"replyUserType\":1,\"replyContent\":\"me too\"}}]}");

        // Path traced: product type general, an empty slot, product P, supplier S, search param
        // good, page 2, label type total, then further segments ending in normal.
        assertEquals("/review/mobile/getClusterReviewListOrFoldReviewList/general--P-S-good-2-total-11-----normal-.htm",
                paths.take());
        assertTrue(page.isSuccess());
        List<CmtyReview> reviews = (List<CmtyReview>) page.getData();
        assertEquals(2, reviews.size());

        CmtyReview first = reviews.get(0);
        assertEquals("r1", first.getReviewId());
        assertEquals(2, first.getViewType());
        // The spec text joins both characteristic descriptions with a comma, then adds ", " and
        // the shop name; the review type is taken from bestTag.
        assertEquals("Red,64G, ShopA", first.getSpecText());
        assertEquals("500", first.getReviewType());
        assertEquals(task.getUrlPath(), first.getSecondaryId());
        // the empty picture path is skipped, the others stay aligned
        String eva = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/";
        // A big image url is the evaluation host plus the share_order path, the picture id and
        // ".jpg?from=mobile"; the small one adds a format parameter.
        assertEquals(2, first.getPicCount());
        assertEquals(eva + "i2.jpg?from=mobile", first.getBigImageUrls().get(1));
        assertEquals(eva + "i2.jpg?from=mobile&format=400w_400h_1e_0l", first.getPicList().get(1));
        assertEquals(eva + "a1.jpg?from=mobile", first.getAddBigPicList().get(0));
        assertEquals("still good", first.getAddContent());
        assertEquals("ShopA", first.getReplyShopName());
        assertEquals("thanks", first.getReplyContent());

        // the browser pages: the video first, then pictures and follow-up pictures
        List<EvaluateExtra> pages = first.getEvaInfoList();
        // Four pages: one video, the two pictures left after the empty one is skipped, and one
        // follow-up picture. Each index reads position/total, so the video is "1/4" and the
        // follow-up "4/4". Picture pages carry the bare image id and the commodity code, and the
        // follow-up page also carries the follow-up text.
        assertEquals(4, pages.size());
        assertEquals("v9", pages.get(0).channelWebId);
        assertEquals("1/4", pages.get(0).index);
        assertEquals("i1", pages.get(1).imageId);
        assertEquals("C1", pages.get(1).commodityCode);
        assertEquals("4/4", pages.get(3).index);
        assertEquals(eva + "a1.jpg?from=mobile", pages.get(3).imageBigUrl);
        assertEquals("still good", pages.get(3).againReviewContent);
        // The video takes one page ahead of the pictures, hence an offset of 1.
        assertEquals(1, first.getVideoOffset());

        // the switcher shows the pictures followed by the follow-up pictures
        ImageSet set = new ImageSet(first, true, first.getEvaInfoList());
        // 3 = two pictures plus one follow-up picture; the video page is not counted.
        assertEquals(3, set.urlBig.size());
        assertEquals(3, set.urlSmall.size());

        // a reply by the buyer's own kind of user is not shown
        assertNull(reviews.get(1).getReplyContent());
        // The second review has no video flag, so it reports no video.
        assertFalse(reviews.get(1).hasVideo());
    }

    @Test
    public void userLabelsAskTheLabelListAndTaggedPagesUseTheTaggedType() throws Exception {
        ProductInfo product = product();
        product.setCuId("C");
        ReviewListTask task = new ReviewListTask();
        // A user label with search param L7, page 3, the first flag true and both trailing flags
        // true, on a product with cluster id C.
        task.setRequestParams(product, label("user", "L7"), true, 3, "", true, true);

        @SuppressWarnings("unchecked")
        List<CmtyReview> reviews = (List<CmtyReview>) run(task,
                "{\"returnCode\":\"1\",\"commodityReviews\":[{\"commodityReviewId\":\"r3\"}]}").getData();

        // Compared with the first test, the endpoint changes to the label list, cluster-C leads,
        // the type segment reads total instead of the label's user type, L7 follows the page
        // number, and the path ends in fold instead of normal.
        assertEquals("/review/mobile/getNormalAndFlodLables/cluster-C-P-S-total-3-L7-10-fold-.htm", paths.take());
        // View type is 3 here, against 2 on the plain page.
        assertEquals(3, reviews.get(0).getViewType());

        // an empty page and any other return code fail
        assertFalse(run(task, "{\"returnCode\":\"1\",\"commodityReviews\":[]}").isSuccess());
        assertFalse(run(task, "{\"returnCode\":\"0\",\"returnMsg\":\"busy\"}").isSuccess());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void installLabelReadsTheInstallReviews() throws Exception {
        ReviewListTask task = new ReviewListTask();
        // The install search param makes the task read doneInstallReviews instead of
        // commodityReviews.
        task.setRequestParams(product(), label("total", "install"), false, 1, "", false, false);

        SuningNetResult page = run(task, "{\"returnCode\":\"1\",\"doneInstallReviews\":[{"
                + "\"installContent\":\"fitted well\",\"qualityStar\":4,\"createTime\":\"2024-06-01\"}]}");

        CmtyReview review = ((List<CmtyReview>) page.getData()).get(0);
        // The install answer has no review id, so the row keeps null there and carries the install
        // text in its own object.
        assertEquals("fitted well", review.getInstallReview().getContent());
        assertNull(review.getReviewId());
        // A non-empty commodityReviews list without doneInstallReviews still fails for the install
        // label.
        assertFalse(run(task, "{\"returnCode\":\"1\",\"commodityReviews\":[{}]}").isSuccess());
    }
}
