/*
 * Checks that DefaultLabelTask asks the label-count endpoint with the product's type, code and
 * supplier, and turns the answer into a LabelSummary. Each request is served from a queue of
 * canned bodies, and the path the task asked for is read back from a second queue. The test also
 * expects an answer without the label block, or with any return code other than "1", to give a
 * failed result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelSummary;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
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
public class DefaultLabelTaskTest {

    /**
     * The local server serves paths under /review/; answers feeds it canned bodies, and paths
     * collects each requested path, read back with a blocking take().
     */
    @Rule
    public final QueuedServer local = new QueuedServer("/review/");
    private final BlockingQueue<MockResponse> answers = local.answers;
    private final BlockingQueue<String> paths = local.paths;
    private SuningNetResult result;

    /**
     * Queues exactly one body before the task starts, so each call uses up one answer; the path it
     * leaves behind stays in paths until taken.
     */
    private SuningNetResult run(DefaultLabelTask task, String body) throws Exception {
        answers.add(new MockResponse().setBody(body));
        result = TaskRunner.run(task, new Runnable() {
            @Override
            public void run() {
                task.start();
            }
        });
        return result;
    }

    @Test
    public void labelSummaryKeepsOnlyTheCountsEachLabelShows() throws Exception {
        ProductInfo product = new ProductInfo();
        product.setProductCode("P");
        product.setSupplierCode("S");
        product.setPrdType("general");
        DefaultLabelTask task = new DefaultLabelTask();
        task.setRequestParams(product, "page", true);

        SuningNetResult summary = run(task, "{\"returnCode\":\"1\",\"defaultLabelInfo\":{\"goodRate\":0.9,\"label\":["
                + "{\"labelName\":\"with photos\",\"searchParam\":\"sunBurn\",\"labelCnt\":9,\"normalCount\":7,"
                + "\"defaultGoodCount\":1,\"foldCount\":1},"
                + "{\"labelName\":\"good\",\"searchParam\":\"good\",\"labelCnt\":20,\"normalCount\":15,\"defaultGoodCount\":3,\"foldCount\":2},"
                + "{\"labelName\":\"installed\",\"searchParam\":\"install\",\"labelCnt\":0}]}}");

        // without a cluster id the query type leads and the cluster slot stays empty
        assertEquals("/review/mobile/getDefaultLabelCntV1/general-P-S--10----.htm", paths.take());
        // Three labels come in and two are kept, because the one with labelCnt 0 is dropped.
        // labelCnt is read from normalCount (7) and labelTotalCnt from labelCnt (9). For the first
        // label the default and fold counts read back as 0 although the answer gives 1 and 1,
        // while the second label keeps 3 and 2.
        LabelSummary labels = (LabelSummary) summary.getData();
        assertEquals(0.9, labels.getGoodRate(), 0.0001);
        assertEquals(2, labels.getLabel().size());
        LabelItem photos = labels.getLabel().get(0);
        assertEquals(7, photos.getLabelCnt());
        assertEquals(9, photos.getLabelTotalCnt());
        assertEquals(0, photos.getLabelDefaultCnt());
        assertEquals(0, photos.getLabelUnusedCnt());
        assertEquals(3, labels.getLabel().get(1).getLabelDefaultCnt());
        assertEquals(2, labels.getLabel().get(1).getLabelUnusedCnt());

        // The same task is started again for each failure case; a success code without
        // defaultLabelInfo fails just as code "0" does.
        assertFalse(run(task, "{\"returnCode\":\"1\"}").isSuccess());
        assertFalse(run(task, "{\"returnCode\":\"0\",\"returnMsg\":\"busy\"}").isSuccess());
    }
}
