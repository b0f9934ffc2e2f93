/*
 * Robolectric test of EvaluateClusterListTask, which requests one page of reviews for a label and
 * parses the reply into EvaListItemInfo items. QueuedServer serves queued answers for paths under
 * /review/ and records each path it is asked for. So each run queues exactly one answer first, and
 * afterwards the path is taken to check how the URL was built. The run helper fills the product
 * and label with fixed single-letter values. In the asserted paths, P, V, S and C are those
 * values, while the label type, the search value and the flag come from the arguments.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveJuhelabel;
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
public class EvaluateClusterListTaskTest {

    @Rule
    public final QueuedServer local = new QueuedServer("/review/");
    private final BlockingQueue<MockResponse> answers = local.answers;
    private final BlockingQueue<String> reviewPaths = local.paths;
    /**
     * Assigned whatever TaskRunner.run returns. The runnable clears it just before execute, so a
     * result left from an earlier run in the same test cannot pass for this one.
     */
    private SuningNetResult result;

    private void run(String type, String searchParam, boolean clusterMode) throws Exception {
        EvaluateProduct product = new EvaluateProduct();
        product.setPrdType("P");
        product.setPrdTypeVal("V");
        product.setShopId("S");
        product.setCuId("C");
        EveJuhelabel label = new EveJuhelabel();
        label.setType(type);
        label.setSearchParam(searchParam);
        EvaluateClusterListTask task = new EvaluateClusterListTask();
        // After the label come the cluster-mode flag and 2, and the 2 appears as its own
        // dash-separated segment in both asserted paths.
        task.setParams(product, label, clusterMode, 2, "");
        result = TaskRunner.run(task, new Runnable() {
            @Override
            public void run() {
            result = null;
            task.execute();
            }
        });
    }

    @Test
    public void reviewsOfALabelPageReachTheListener() throws Exception {
        answers.add(new MockResponse().setBody("{\"returnCode\":\"1\",\"commodityReviews\":["
                + "{\"commodityReviewId\":\"77\",\"content\":\"fits well\",\"userInfo\":{\"nickName\":\"ann\"}}]}"));
        run("normal", "good", false);

        // With type normal and cluster mode off, the task calls getClusterReviewList. The path
        // holds P, an empty segment, V, S, the search value good and then 2.
        assertEquals("/review/mobile/getClusterReviewList/P--V-S-good-2-default-11-----.htm",
                reviewPaths.take());
        assertTrue(result.isSuccess());
        @SuppressWarnings("unchecked")
        List<EvaListItemInfo> items = (List<EvaListItemInfo>) result.getData();
        assertEquals(1, items.size());
        assertEquals("77", items.get(0).getCommodityReviewId());
        assertEquals("fits well", items.get(0).getContentStr());
        assertEquals("ann", items.get(0).getNickName());
        // Each parsed item keeps the request URL it came from.
        assertTrue(items.get(0).getRequestUrl().endsWith("P--V-S-good-2-default-11-----.htm"));
    }

    @Test
    public void userLabelsAndInstallPagesUseTheirOwnShape() throws Exception {
        // Install reviews arrive under doneInstallReviews instead of commodityReviews, and each
        // one is parsed into the item's install sub-object.
        answers.add(new MockResponse().setBody("{\"returnCode\":\"1\",\"doneInstallReviews\":["
                + "{\"installContent\":\"quick\",\"qualityStar\":5}]}"));
        run("user", "install", true);

        // With type user and cluster mode on, the task switches to reviewsClusterByLables. The
        // path starts with cluster and the C value, and the search value install moves after total
        // and 2.
        assertEquals("/review/mobile/reviewsClusterByLables/cluster-C-V-S-total-2-install-11-.htm",
                reviewPaths.take());
        @SuppressWarnings("unchecked")
        List<EvaListItemInfo> items = (List<EvaListItemInfo>) result.getData();
        assertEquals("quick", items.get(0).getEvaInstallListItemInfo().getInstallContent());
        assertEquals(5, items.get(0).getEvaInstallListItemInfo().getQualityStar());
    }

    @Test
    public void refusedOrFailedAnswerIsAFailure() throws Exception {
        // Three failing replies are tried: returnCode 0 with a message, returnCode 1 with no
        // review array, and HTTP 500. Each needs its own queued answer, because every run takes
        // one.
        answers.add(new MockResponse().setBody("{\"returnCode\":\"0\",\"returnMsg\":\"busy\"}"));
        run("normal", "good", false);
        assertFalse(result.isSuccess());

        answers.add(new MockResponse().setBody("{\"returnCode\":\"1\"}"));
        run("normal", "good", false);
        assertFalse(result.isSuccess());

        answers.add(new MockResponse().setResponseCode(500));
        run("normal", "good", false);
        assertFalse(result.isSuccess());
    }
}
