/*
 * Runs the cart add task against queued mock answers and checks both the form body it posts and
 * how the answer is parsed. setUp registers the device info and location services and initialises
 * shared preferences before any task runs. product() builds one main product with quantity 2 and
 * one accessory that has neither shop nor quantity, so the task's defaults can be seen in the
 * body. The tests cover a successful add, a refusal that asks for an image check, and a failed
 * answer whose code is "0".
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1CloudAdd;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.module.NoModules;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class Cart1AddTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    @Before
    public void setUp() throws Exception {
        ModuleManager modules = NoModules.build();
        modules.registerServer("device_info", new DeviceInfoService(RuntimeEnvironment.getApplication()));
        SuningSP.init(RuntimeEnvironment.getApplication());
        modules.registerServer("location", new LocationService());
    }

    private void add(List<ProductParam> products) throws Exception {
        Cart1AddTask task = new Cart1AddTask(null, products);
        // TaskRunner.execute returns the finished result, which the tests read straight after.
        result = TaskRunner.execute(task);
    }

    /**
     * The main product sets only code and quantity, and the accessory sets only code and relation
     * id; shops and the accessory quantity are left for the task to fill in.
     */
    private ProductParam product() {
        ProductParam product = new ProductParam();
        product.cmmdtyCode = "000000000123";
        product.cmmdtyQty = "2";
        ProductParam sub = new ProductParam();
        sub.cmmdtyCode = "000000000456";
        sub.accessoryRelationID = "r1";
        product.subInfoList = new ArrayList<>(Collections.singletonList(sub));
        return product;
    }

    @Test
    public void addedProductsArriveAndTheCartTotalComesBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"cartHeadInfo\":"
                + "{\"isSuccess\":\"Y\",\"cartTotalQty\":\"5\",\"tempCartId\":\"t9\"}}}"));
        add(Collections.singletonList(product()));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/shopping/app/cart1/gateway/addCmmdty.do", request.getPath());
        // The body is form-encoded, so it is decoded whole and the JSON taken after "data=":
        // indexOf plus 5 skips those five characters. The substring runs to the end, so data must
        // be the last field or the JSON parse fails.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        JSONObject data = new JSONObject(body.substring(body.indexOf("data=") + 5));
        // One product was sent, so the first and only entry of cmmdtyInfos is the one built by
        // product().
        JSONObject item = data.getJSONArray("cmmdtyInfos").getJSONObject(0);
        JSONObject main = item.getJSONObject("mainCmmdtyInfo").getJSONObject("mainCmmdtyBasicInfo");
        assertEquals("000000000123", main.getString("cmmdtyCode"));
        // 未指定店铺时按自营店铺提交，数量按传入值；附属商品跟随主商品的店铺，未给数量时为1
        assertEquals("0000000000", main.getString("shopCode"));
        assertEquals("2", main.getString("cmmdtyQty"));
        // The accessory inherits the main product's default shop and gets quantity "1" because
        // none was given.
        JSONObject sub = item.getJSONArray("subCmmdtyInfos").getJSONObject(0).getJSONObject("subCmmdtyBasicInfo");
        assertEquals("000000000456", sub.getString("cmmdtyCode"));
        assertEquals("0000000000", sub.getString("shopCode"));
        assertEquals("1", sub.getString("cmmdtyQty"));
        assertEquals("r1", sub.getString("accessoryRelationID"));

        // The result data is a Cart1CloudAdd built from cartHeadInfo, where isSuccess "Y" means
        // success and cartTotalQty "5" is passed through.
        Cart1CloudAdd added = (Cart1CloudAdd) result.getData();
        assertTrue(added.isSuccess());
        assertEquals("5", added.cartTotalQty);
    }

    @Test
    public void refusedAddCarriesTheCheckTheServerAsksFor() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"cartHeadInfo\":{\"isSuccess\":\"N\"},"
                + "\"errorInfos\":[{\"errorCode\":\"E1\",\"errorMessage\":\"verify\",\"checkType\":\"imageCode\",\"sceneId\":\"s1\"}]}}"));
        add(Collections.singletonList(product()));

        Cart1CloudAdd added = (Cart1CloudAdd) result.getData();
        // isSuccess "N" is a refusal, and the error code and error info come from the single
        // errorInfos entry.
        assertFalse(added.isSuccess());
        ErrorInfo error = added.getErrorInfo();
        assertEquals("E1", added.getErrorCode());
        // checkType "imageCode" turns on the image check only, leaving the slide check off.
        assertTrue(error.needImageCode());
        assertFalse(error.needSlideValid());
        assertEquals("s1", error.sceneId);
    }

    @Test
    public void failedAnswerIsAFailureWithTheServerMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"busy\"}"));
        add(Collections.singletonList(product()));

        // Code "0" makes the whole result a failure whose error message is the server's msg,
        // "busy".
        assertFalse(result.isSuccess());
        assertEquals("busy", result.getErrorMessage());
    }
}
