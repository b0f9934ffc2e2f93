package com.mivaro.epa_plugin.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.payment.TradeOrderDetailRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        EPAFusionState.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void billListPageIsTheWalletServersBillList() throws Exception {
        MyBillsActivity bills = Robolectric.buildActivity(MyBillsActivity.class).setup().get();
        WebView page = (WebView) bills.findViewById(R.id.wv_epa_h5_base);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(PluginTestServer.url("/ftis/bill/bill.html")));
        assertTrue(url, url.endsWith("#list"));
    }

    private MyBillsDetailActivity openDetail(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBillsDetailActivity.class);
        intent.putExtra("orderId", orderId);
        return Robolectric.buildActivity(MyBillsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void billDetailShowsTheOrderTheServerAnswersForIt() throws Exception {
        PluginTestServer.answer("queryTradeOrderDetail.do", "{\"responseCode\":\"0000\",\"responseResult\":{"
                + "\"title\":\"超市购物\",\"stateText\":\"交易成功\",\"tradeType\":\"EX\",\"amount\":\"12.50\","
                + "\"infos\":[{\"title\":\"支付方式\",\"content\":\"账户余额\"},{\"title\":\"订单号\",\"content\":\"O1\"}]}}");
        final MyBillsDetailActivity detail = openDetail("O1");
        PluginTestServer.waitFor(() -> ((LinearLayout) detail.findViewById(R.id.layout_infos)).getChildCount() == 2);

        assertEquals("-12.50", ((TextView) detail.findViewById(R.id.txt_cost_detil_money)).getText().toString());
        assertEquals("超市购物", ((TextView) detail.findViewById(R.id.title_content_detail_type)).getText().toString());
        View row = ((LinearLayout) detail.findViewById(R.id.layout_infos)).getChildAt(1);
        assertEquals("O1", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
        RecordedRequest request = PluginTestServer.request("queryTradeOrderDetail.do");
        String data = URLDecoder.decode(request.getBody().readUtf8().replaceAll(".*data=([^&]*).*", "$1"), "UTF-8");
        assertTrue(EpaEncrypt.decrypt(null, data).contains("orderId=O1"));
    }

    @Test
    public void refusedDetailLeavesTheBillEmpty() throws Exception {
        PluginTestServer.answer("queryTradeOrderDetail.do", "{\"responseCode\":\"4004\",\"responseMsg\":\"订单不存在\"}");
        MyBillsDetailActivity detail = openDetail("O9");
        PluginTestServer.settleAfter("queryTradeOrderDetail.do");
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.layout_infos)).getChildCount());
        assertEquals("", ((TextView) detail.findViewById(R.id.title_content_detail_type)).getText().toString());
    }

    @Test
    public void failedDetailRequestAnswersItsListener() throws Exception {
        final boolean[] answered = new boolean[1];
        new TradeOrderDetailRequest().queryTradeOrderDetail("O9", null, response -> answered[0] = response == null);
        PluginTestServer.waitFor(() -> answered[0]);
        assertTrue(answered[0]);
    }
}
