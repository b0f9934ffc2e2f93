/*
 * Runs the order cancel task synchronously against a local mock server and checks the query it
 * sends and how the server's isSuccess answer becomes the result data. setUp installs a dispatcher
 * that records the cancel request and replies with whatever the test put in answer, so each test
 * must set answer before calling cancel. The user service and an empty transaction module are
 * registered first. cancel() always cancels order O1001 with the given reason and relation flag
 * and stores the outcome in result.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.module.NoModules;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OrderCancelTaskTest {

    /**
     * The rule supplies the mock server for each test, and the server field below is just a
     * shortcut to it.
     */
    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private SuningNetResult result;
    /**
     * Read by the dispatcher when the cancel request arrives, so it has to be assigned before
     * cancel() runs.
     */
    private MockResponse answer;
    /**
     * Overwritten by every cancel request, so after a second cancel() it holds only the latest
     * one.
     */
    private RecordedRequest cancelRequest;

    @Before
    public void setUp() throws Exception {
        // 统计上报也发往同一服务器，只应答取消订单的请求
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets an empty default response, so analytics calls never consume
                // the prepared answer or overwrite cancelRequest.
                if (request.getPath().startsWith("/order/mobile/v1/onlineOrder/cancelOrder.do")) {
                    cancelRequest = request;
                    return answer;
                }
                return new MockResponse();
            }
        });
        ModuleManager modules = NoModules.build();
        modules.registerServer("user", new UserService());
        // The transaction module is given with no routes, which is enough for the task to run.
        TransactionApplication.setTsModule(new BaseModule() {
            @Override
            protected void registerRouter(ModuleManager moduleManager) {
            }
        });
    }

    private void cancel(String reason, String relationFlag) throws Exception {
        OrderCancelTask task = new OrderCancelTask("order_list", RuntimeEnvironment.getApplication());
        task.setParams("O1001", reason, relationFlag);
        // The result is read right after this call, so TaskRunner.execute has to finish the
        // request before returning.
        result = TaskRunner.execute(task);
    }

    @Test
    public void cancelledOrderAnswersOne() throws Exception {
        answer = new MockResponse().setBody("{\"isSuccess\":\"1\"}");
        // A null reason with an empty flag: the path must end with an empty cancelReason= and
        // carry no relationFlag.
        cancel(null, "");

        String path = cancelRequest.getPath();
        assertTrue(path, path.contains("orderId=O1001"));
        // 没有取消原因时也提交空的原因；没有关联标记时不提交
        assertTrue(path, path.endsWith("&cancelReason="));
        assertFalse(path, path.contains("relationFlag"));
        assertTrue(result.isSuccess());
        // An isSuccess of "1" comes back as data "1" on a successful result.
        assertEquals("1", result.getData());
    }

    @Test
    public void refusedCancelAnswersMinusOneAndServerErrorFails() throws Exception {
        answer = new MockResponse().setBody("{\"isSuccess\":\"0\"}");
        cancel("changed mind", "1");
        assertTrue(cancelRequest.getPath().contains("relationFlag=1"));
        // An isSuccess of "0" maps to data "-1", and a non-empty flag is sent as relationFlag=1.
        assertEquals("-1", result.getData());

        // Cleared so that the assertion below cannot pass on the previous call's result.
        result = null;
        // A 500 status with no body must make the task report failure.
        answer = new MockResponse().setResponseCode(500);
        cancel("changed mind", "");
        assertFalse(result.isSuccess());
    }
}
