/*
 * Tests three list and publish requests against a QueuedServer rooted at "/review/", reading whole
 * recorded requests so the method, headers and body can be checked. The run helper dispatches by
 * type. A TrackedNetRequest gets trackStart and then execute, and anything else is cast to
 * TrackedEvaluateRequest and sent, so a request of neither type fails with a ClassCastException.
 * The cases cover a service review posted as a JSON array, the pending-goods list and its empty
 * answer, and the done-review list with its user, pictures and labels.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.community.evaluate.model.PublishServeParams;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaCommodityInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductItemListItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductListInfo;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.QueuedServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReviewListRequestsTest {

    @Rule
    public final QueuedServer local = new QueuedServer("/review/");
    private final BlockingQueue<MockResponse> answers = local.answers;
    /**
     * Unlike a paths-only queue, requests keeps each full RecordedRequest, so body and headers can
     * be inspected.
     */
    private final BlockingQueue<RecordedRequest> requests = local.requests;
    private SuningNetResult result;

    /**
     * Queues the body, then runs the request through TaskRunner.run with a runnable that sends it
     * according to its type.
     */
    private SuningNetResult run(SuningNetTask<?> request, String body) throws Exception {
        answers.add(new MockResponse().setBody(body));
        result = TaskRunner.run(request, new Runnable() {
            @Override
            public void run() {
                // trackStart has to come before execute for the tracked net requests.
                if (request instanceof TrackedNetRequest) {
                    ((TrackedNetRequest) request).trackStart();
                    request.execute();
                } else {
                    ((TrackedEvaluateRequest) request).sendRequest();
                }
            }
        });
        return result;
    }

    @Test
    public void serviceReviewsArePostedAsAJsonArrayAndTheDiamondsComeBack() throws Exception {
        // Each setter feeds one JSON field. For example, setPedningStoreId becomes
        // allPenderorderId and setStorePersonStar becomes qualityStar, while personContent is
        // never set.
        PublishServeParams params = new PublishServeParams();
        params.setPedningStoreId("P1");
        params.setOmsOrderId("O1");
        params.setStorePersonStar("5");
        params.setPersonId("7");
        params.setType("4");
        params.setLabels("1_2_quick");
        ArrayList<PublishServeParams> list = new ArrayList<PublishServeParams>();
        list.add(params);
        StorePersonReviewRequest request = new StorePersonReviewRequest();
        request.setServeParams(list);

        // cloudDiamondCnt 20 in the answer is expected to become the result data.
        SuningNetResult published = run(request, "{\"returnCode\":\"1\",\"cloudDiamondCnt\":20}");

        RecordedRequest sent = requests.take();
        assertEquals("/review/mobile/insertStorePersonReview.do", sent.getPath());
        // The list goes out as a JSON body, one object per PublishServeParams, and an unset field
        // such as personContent is left out of the object.
        assertTrue(sent.getHeader("Content-Type"), sent.getHeader("Content-Type").startsWith("application/json"));
        JSONObject first = new JSONArray(sent.getBody().readUtf8()).getJSONObject(0);
        assertEquals("P1", first.getString("allPenderorderId"));
        assertEquals("5", first.getString("qualityStar"));
        assertFalse(first.has("personContent"));
        assertTrue(published.isSuccess());
        assertEquals(20, published.getData());
    }

    @Test
    public void pendingGoodsCarryTheirOrderAndAnEmptyListIsItsOwnAnswer() throws Exception {
        WaitEvaProductListRequest request = new WaitEvaProductListRequest();
        request.setParams("0", null);
        // Even with returnCode "0" this answer yields parsed data. onLinePendingCnt 2 becomes the
        // waiting count, leftReviewDay "3" becomes leftReviewTime, and the integer score 5 reads
        // back as 5.0.
        SuningNetResult pending = run(request, "{\"returnCode\":\"0\",\"onLinePendingCnt\":2,\"orderList\":["
                + "{\"orderId\":\"A1\",\"orderTime\":\"2024-01-02 10:00:00\",\"orderItemList\":["
                + "{\"partNumber\":\"100\",\"catentryName\":\" kettle \",\"leftReviewDay\":\"3\",\"score\":5}]}]}");

        // Only the path is checked here, and it carries no query string.
        assertEquals("/review/mobile/myPendReviewListEdit.do", requests.take().getPath());
        WaitEvaProductListInfo info = (WaitEvaProductListInfo) pending.getData();
        assertEquals(2, info.getWaitEvaNum());
        WaitEvaProductItemListItem item = info.getOrderList().get(0);
        assertEquals("A1", item.getOrderId());
        assertEquals("2024-01-02 10:00:00", item.getOrderTime());
        assertEquals("3", item.leftReviewTime);
        assertEquals(5.0, item.score, 0);

        // A count of 0 and no orderList gives error code 259 instead of data.
        assertEquals(259, run(request, "{\"returnCode\":\"0\",\"onLinePendingCnt\":0}").getErrorCode());
    }

    @Test
    public void doneReviewsKeepTheUserAndEachReviewsPicturesAndLabels() throws Exception {
        MyReviewListRequest request = new MyReviewListRequest();
        request.setPageIndex("1");
        // The answer nests each review under commodityReview and the user under userDTO.
        SuningNetResult done = run(request, "{\"returnCode\":\"1\",\"amount\":1,\"userDTO\":{\"nickName\":\"ann\",\"isVip\":true},"
                + "\"doneReviews\":[{\"commodityReview\":{\"commodityReviewId\":\"R1\",\"content\":\"good\",\"qualityStar\":4,"
                + "\"imageUrlBig\":[\"b1\"],\"imageUrlSmall\":[\"s1\"],\"labels\":[{\"labelId\":3,\"labelName\":\"fast\"}]}}]}");

        // nickName and isVip from userDTO surface on the list itself.
        WaitEvaHasListInfo list = (WaitEvaHasListInfo) done.getData();
        assertEquals("ann", list.getUserNickName());
        assertTrue(list.getUserIsVip());
        // hasEvaList holds one entry per doneReviews element. Its commodityReview maps to
        // getCommodityInfos, imageUrlBig to getEvaPicPath, and labels to getEvaluateTagItemList.
        WaitEvaHasEvaInfo first = list.hasEvaList.get(0);
        WaitEvaHasEvaCommodityInfo review = first.getCommodityInfos();
        assertEquals("R1", review.getCommodityReviewId());
        assertEquals(4, review.getQualityStar());
        assertEquals("b1", review.getEvaPicPath()[0]);
        assertEquals("fast", review.getEvaluateTagItemList().get(0).getLabelName());
        // canUploadImg is expected to be true for this review, which has one big picture.
        assertTrue(review.canUploadImg);
    }
}
