/*
 * Robolectric tests of the receiver-address list page and its editor, run against the rule's mock
 * server. The dispatcher answers the address list and the three area-list paths with fixed JSON,
 * and it queues every modifyAddress request in `modifications` so a test can block until a save
 * arrives and then read its form body. setUp registers a user service and sets the logged-in state
 * before any page is built. Answers are posted back to the main thread, so `idleFor` pumps the
 * main looper in real time and each wait loop gives up after 10 seconds.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReceiveAddrListNewActivityTest {

    /**
     * One saved address used in two places: the list answer and the SNReceiver handed to the
     * editor. Its addressNo "A1" is what the save request must send back as addrNum.
     */
    private static final String ADDRESS = "{\"addressNo\":\"A1\",\"receiverName\":\"Lin\",\"receiverPhone\":\"13800000000\","
            + "\"addressContent\":\"No. 8 Road\",\"preferFlag\":\"100000000010\",\"address\":{\"provinceName\":\"P\","
            + "\"cityName\":\"C\",\"districtName\":\"D\",\"districtB2CCode\":\"021\",\"townName\":\"T\"}}";

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * Read from the rule when the field is initialised, so the dispatcher that setUp installs sits
     * on the same server the rule runs.
     */
    private final MockWebServer server = local.server;
    /**
     * The dispatcher runs on the server's thread, so a blocking queue hands requests to the test
     * thread. poll with a timeout waits for the save and returns null if none came.
     */
    private final BlockingQueue<RecordedRequest> modifications = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Requests are matched by path prefix, and any path not listed gets an empty JSON object.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/my-api/api/address/queryAddressList.do")) {
                    // The list holds exactly one address, which is why the list test expects a
                    // count of 1 and edits position 0.
                    return new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"addressList\":[" + ADDRESS + "]}}");
                }
                if (request.getPath().startsWith("/my-api/api/address/queryProvinceList.do")) {
                    // Each area level answers with one entry, so the area test can always pick
                    // item 0. The codes "025" and "02501" are the ones the save body must carry.
                    return new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"provinceList\":[{\"name\":\"江苏\",\"b2cCode\":\"100\"}]}}");
                }
                if (request.getPath().startsWith("/my-api/api/address/queryCityList.do")) {
                    return new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"cityList\":[{\"name\":\"南京\",\"b2cCode\":\"025\"}]}}");
                }
                if (request.getPath().startsWith("/my-api/api/address/queryDistrictList.do")) {
                    return new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"districtList\":[{\"name\":\"玄武区\",\"b2cCode\":\"02501\"}]}}");
                }
                if (request.getPath().startsWith("/my-api/api/address/modifyAddress.do")) {
                    // The request is queued before the answer goes out, so a test waiting on the
                    // queue is released as soon as the save reaches the server.
                    modifications.add(request);
                    return new MockResponse().setBody("{\"code\":\"1\"}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        // SuningSP is initialised before the modules are built and before any page is created.
        SuningSP.init(RuntimeEnvironment.getApplication());
        // registerModule is left empty, so the only service registered is the user service added
        // next.
        ModuleManager modules = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
            }
        };
        modules.registerServer("user", new UserService());
        ModuleBuilder.create(modules).build();
        // Login is set through BaseModule only after build(), once the registered user service can
        // be reached.
        BaseModule.getUserService().setLoginState(true);
    }

    @After
    public void deliverAnswersInFlight() throws InterruptedException {
        PluginTestServer.deliverAnswersInFlight();
    }

    /**
     * Runs until a wall-clock deadline, idling the main looper and then sleeping 10 ms each round,
     * so callbacks posted from network threads get to run. For example, idleFor(200) gives the
     * looper about 20 chances.
     */
    private static void idleFor(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listsTheUsersAddressesAndOpensTheEditorOnEdit() throws Exception {
        // setup() takes the page through create, start and resume, and that is what starts loading
        // the list.
        ReceiveAddrListNewActivity activity = Robolectric.buildActivity(ReceiveAddrListNewActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.order_listview);
        // Waits up to 10 seconds for the list answer to fill the adapter. If it is still empty
        // afterwards, the count assertion below fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < deadline) {
            idleFor(20);
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add_address).getVisibility());

        // Clicks the edit button of the first row. The page must then start the editor with
        // edit_state 1, the same extra the editor test uses for edit mode.
        activity.onItemButtonClick(R.id.myebuy_address_edit, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReceiveAddrEditNewActivity.class.getName(), edit.getComponent().getClassName());
        // getIntExtra falls back to 0, so reading 1 proves the extra was actually set.
        assertEquals(1, edit.getIntExtra("edit_state", 0));
    }

    @Test
    public void editorSavesTheChangedAddressSignedAndReturnsOk() throws Exception {
        // The editor is built straight from an intent holding edit mode and the receiver parsed
        // from ADDRESS. The list page is not involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveAddrEditNewActivity.class);
        intent.putExtra("edit_state", 1);
        intent.putExtra("editing_receiver", new SNReceiver(new JSONObject(ADDRESS)));
        ReceiveAddrEditNewActivity activity = Robolectric.buildActivity(ReceiveAddrEditNewActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_address_name)).setText("Lin Wei");

        // The save click sends modifyAddress. The poll blocks up to 10 seconds until the
        // dispatcher has queued the request.
        activity.findViewById(R.id.btn_address_save).performClick();
        RecordedRequest request = modifications.poll(10, TimeUnit.SECONDS);
        // Gives the answer's callback time to finish the page, so the finishing and result checks
        // below can see it.
        idleFor(200);

        // The body is form-encoded, so it is decoded first. Otherwise "Lin Wei" would not match
        // across its encoded space.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("addrNum=A1"));
        assertTrue(body, body.contains("type=update"));
        assertTrue(body, body.contains("receiverName=Lin Wei"));
        // Only checks that a sign field is present, not what it holds.
        assertTrue(body, body.contains("sign="));
        // After the answer with code "1", the editor finishes itself with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void newAddressTakesTheAreaPickedFromTheServersAreas() throws Exception {
        // the app's user, logged in with an address already kept
        UserService appUser = ((SNApplication) RuntimeEnvironment.getApplication()).getUserService();
        appUser.setLoginState(true);
        // The loop below waits up to 10 seconds for the user service to hold a receiver list
        // before the editor is opened.
        appUser.updateReceiver(null);
        long deadline = System.currentTimeMillis() + 10000;
        while (appUser.getReceiverList() == null && System.currentTimeMillis() < deadline) {
            idleFor(20);
        }
        // Built with no extras. The save below is expected to go out as type=add.
        ReceiveAddrEditNewActivity activity = Robolectric.buildActivity(ReceiveAddrEditNewActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_address_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_address_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_address_detail)).setText("中山路8号");

        // Opens the SelectAreaDialog. The loop then picks the province, the city and the district,
        // in that order.
        activity.findViewById(R.id.tv_address_area).performClick();
        for (String area : new String[]{"江苏", "南京", "玄武区"}) {
            ListView areas = null;
            deadline = System.currentTimeMillis() + 10000;
            // Waits until the dialog's list shows this level's name as its first item. If 10
            // seconds pass, the assertion fails with the area name as its message.
            while ((areas = areaList(activity)) == null || areas.getAdapter() == null
                    || !area.equals(areas.getAdapter().getItem(0))) {
                assertTrue(area, System.currentTimeMillis() < deadline);
                idleFor(20);
            }
            // Picking item 0 selects the area and moves the dialog on to the next level.
            areas.performItemClick(null, 0, 0);
        }
        idleFor(100);
        // The area field shows the three picked names joined with nothing between them.
        assertEquals("江苏南京玄武区", ((TextView) activity.findViewById(R.id.tv_address_area)).getText().toString());

        activity.findViewById(R.id.btn_address_save).performClick();
        String body = URLDecoder.decode(modifications.poll(10, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
        // The saved address must carry the codes of the picked city and district from the server's
        // area answers.
        assertTrue(body, body.contains("type=add") && body.contains("districtB2CCode=02501") && body.contains("cityB2CCode=025"));
    }

    /**
     * Finds the SelectAreaDialog among the page's fragments once its view exists, and takes the
     * second child of its root as the area list. It returns null while the dialog is not yet
     * shown, so the caller keeps waiting.
     */
    private static ListView areaList(Activity activity) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof SelectAreaDialog && fragment.getView() != null) {
                return (ListView) ((ViewGroup) fragment.getView()).getChildAt(1);
            }
        }
        return null;
    }
}
