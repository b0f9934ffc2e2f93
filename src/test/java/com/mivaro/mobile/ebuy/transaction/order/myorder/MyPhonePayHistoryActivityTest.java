/*
 * Opens the phone recharge history screen against a mock server that answers
 * queryPhoneChargeOrderList.do with one record. It reads the first list row and checks how the
 * record's fields are split and shown. The dispatcher also stores the request, so the test can
 * confirm page 1 was asked for. The screen starts its request during setup(), so setUp must
 * install the dispatcher and register the user service first.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.module.NoModules;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyPhonePayHistoryActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Set on the mock server's thread when the list request arrives; read only after the row has
     * filled.
     */
    private RecordedRequest asked;

    @Before
    public void setUp() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("queryPhoneChargeOrderList.do")) {
                    asked = request;
                    // One record: orderName 13812345678 【移动】50元 with status 00. The assertions
                    // expect the row to split this into the number and 移动50元, and to show status
                    // 00 as 支付成功.
                    return new MockResponse().setBody("{\"totalPages\":\"1\",\"accountInfo\":[{\"orderNO\":\"9001\",\"orderName\":\"13812345678 【移动】50元\",\"salePrice\":\"49.80\",\"createTime\":\"2024-05-01 10:00:00\",\"status\":\"00\"}]}");
                }
                return new MockResponse();
            }
        });
        ModuleManager modules = NoModules.build();
        modules.registerServer("user", new UserService());
    }

    @Test
    public void firstPageOfRechargesIsAskedForAndListed() throws Exception {
        MyPhonePayHistoryActivity activity = Robolectric.buildActivity(MyPhonePayHistoryActivity.class).setup().get();

        PullUploadListViewOrder list = (PullUploadListViewOrder) activity.findViewById(R.id.history_listview);
        TextView phone = null;
        // At most 500 passes, each pumping the main looper so the reply's callback can run. It
        // stops as soon as row 0 has a non-empty phone number.
        for (int i = 0; i < 500 && (phone == null || phone.getText().length() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            // The count must exceed 1 although the reply holds one record, so the adapter carries
            // at least one item beyond the record before row 0 is read.
            if (list.getListView().getAdapter() != null && list.getListView().getAdapter().getCount() > 1) {
                phone = (TextView) list.getListView().getAdapter().getView(0, null, list.getListView())
                        .findViewById(R.id.phone_num);
            }
        }
        android.view.View row = list.getListView().getAdapter().getView(0, null, list.getListView());
        assertEquals("13812345678", ((TextView) row.findViewById(R.id.phone_num)).getText().toString());
        assertEquals("移动50元", ((TextView) row.findViewById(R.id.num_info)).getText().toString());
        assertEquals("支付成功", ((TextView) row.findViewById(R.id.exchange_state)).getText().toString());
        // currentPage=1 may be in the path or the body, so both are searched.
        assertTrue((asked.getPath() + asked.getBody().readUtf8()).contains("currentPage=1"));
    }
}
