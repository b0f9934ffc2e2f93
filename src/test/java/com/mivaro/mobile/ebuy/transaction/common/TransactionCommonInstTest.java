package com.mivaro.mobile.ebuy.transaction.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.transaction.common.model.Cart1O2OStoreInfo;
import com.mivaro.mobile.ebuy.transaction.common.model.EigenvalueVOModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.module.NoModules;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TransactionCommonInstTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
        ModuleManager modules = NoModules.build();
        modules.registerServer("user", new UserService());
        TransactionApplication.setTsModule(new BaseModule() {
            @Override
            protected void registerRouter(ModuleManager moduleManager) {
            }
        });
    }

    private static void await(AtomicReference<?> ref) throws Exception {
        PluginTestServer.waitFor(() -> ref.get() != null);
    }

    @Test
    public void oneFullBatchOfColorsCallsBackAndIsThenServedFromCache() throws Exception {
        List<String> keys = new ArrayList<>();
        JSONArray data = new JSONArray();
        for (int i = 0; i < 20; i++) {
            keys.add("C" + i + "-S1");
            data.put(new JSONObject().put("cmmdtyCode", "C" + i).put("shopCode", "S1")
                    .put("eigenvalueList", new JSONArray().put(new JSONObject()
                            .put("characterName", "颜色").put("characterValueName", "白色"))));
        }
        server.enqueue(new MockResponse().setBody(new JSONObject().put("code", "1").put("data", data).toString()));
        final AtomicReference<Map<String, EigenvalueVOModel>> colors = new AtomicReference<>();
        TransactionCommonInst.QueryColorsCallback callback = new TransactionCommonInst.QueryColorsCallback() {
            @Override
            public void onQueryResult(Map<String, EigenvalueVOModel> resultData) {
                colors.set(resultData);
            }
        };
        TransactionCommonInst.getInstance().queryProductColors(keys, callback);
        await(colors);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/shopping/app/cart1/gateway/queryProductColors.do", request.getPath());
        assertTrue(URLDecoder.decode(request.getBody().readUtf8(), "UTF-8").contains("C0-S1,C1-S1"));
        // 恰好20个商品只有一批，这一批的应答就要回调
        assertNotNull(colors.get());
        assertEquals("白色", colors.get().get("C19-S1").getEigenvalues().get(0)[1]);

        colors.set(null);
        TransactionCommonInst.getInstance().queryProductColors(keys, callback);
        assertNotNull(colors.get());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void twoBatchesCallBackOnceWithTheColorsOfBoth() throws Exception {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            keys.add("D" + i + "-S2");
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
                    boolean first = body.contains("D19-S2");
                    JSONArray data = new JSONArray();
                    for (int i = first ? 0 : 20; i < (first ? 20 : 25); i++) {
                        data.put(new JSONObject().put("cmmdtyCode", "D" + i).put("shopCode", "S2")
                                .put("eigenvalueList", new JSONArray().put(new JSONObject()
                                        .put("characterName", "颜色").put("characterValueName", "黑色"))));
                    }
                    // 第一批的应答晚到
                    return new MockResponse().setBody(new JSONObject().put("code", "1").put("data", data).toString())
                            .setHeadersDelay(first ? 500 : 0, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        final AtomicReference<Map<String, EigenvalueVOModel>> colors = new AtomicReference<>();
        TransactionCommonInst.getInstance().queryProductColors(keys, new TransactionCommonInst.QueryColorsCallback() {
            @Override
            public void onQueryResult(Map<String, EigenvalueVOModel> resultData) {
                colors.set(resultData);
            }
        });
        await(colors);

        assertEquals(2, server.getRequestCount());
        assertNotNull(colors.get().get("D0-S2"));
        assertNotNull(colors.get().get("D24-S2"));
    }

    @Test
    public void storeInfoIsAskedOnceAndEmptyCodeAnswersNull() throws Exception {
        final List<Cart1O2OStoreInfo> answers = new ArrayList<>();
        final AtomicReference<Cart1O2OStoreInfo> store = new AtomicReference<>();
        TransactionCommonInst.QueryO2OStoreInfoCallback callback = new TransactionCommonInst.QueryO2OStoreInfoCallback() {
            @Override
            public void onQueryResult(Cart1O2OStoreInfo data) {
                answers.add(data);
                store.set(data);
            }
        };
        TransactionCommonInst.getInstance().queryO2OStoreInfo("", callback);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"storeName\":\"Main St\",\"storeTel\":\"123\"}}"));
        TransactionCommonInst.getInstance().queryO2OStoreInfo("ST1", callback);
        await(store);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/shopping/app/cart1/gateway/queryO2OStoreInfo.do?"));
        assertTrue(request.getPath(), request.getPath().contains("storeCode=ST1"));
        assertEquals("Main St", store.get().getStoreName());

        TransactionCommonInst.getInstance().queryO2OStoreInfo("ST1", callback);
        assertEquals(3, answers.size());
        assertEquals("123", answers.get(2).getStoreTel());
        assertEquals(1, server.getRequestCount());
    }
}
