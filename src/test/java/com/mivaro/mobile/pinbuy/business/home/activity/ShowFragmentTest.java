package com.mivaro.mobile.pinbuy.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.host.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab of the main screen with the home channels the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowFragmentTest {

    private static final String HOME = "/pgua/api/pgs/channelViewNew.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    private MainActivity start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(server.awaitRequest(HOME));
        return main;
    }

    @Test
    public void homeTabShowsTheChannelsOfTheServer() throws Exception {
        server.answer(HOME, "{\"cates\":[{\"cateId\":1,\"cateName\":\"Fresh\"},{\"cateId\":2,\"cateName\":\"Tea\"}],"
                + "\"adsNew\":[{\"id\":1,\"imgUrl\":\"http://localhost/a.png\"}],\"hotGoodsSwitch\":\"1\",\"hotGoods\":{\"sugGoods\":[{\"skus\":["
                + "{\"labelName\":\"Hot tea\"},{\"labelName\":\"Hot milk\"},{\"labelName\":\"Hot rice\"}]}]},"
                + "\"enrolls\":{\"list\":[{\"actId\":\"A1\",\"productCode\":\"000000010123456789\","
                + "\"venderCode\":\"0000000000\",\"itemName\":\"Longjing\",\"price\":9.9}]}}");
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_tab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_home_error_view).getVisibility());
        // the first channel's rows: the hot lists of the day and the goods of the channel
        ListView rows = (ListView) main.findViewById(R.id.list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            for (String name : new String[]{"Hot rice", "Longjing"}) {
                shown.append(GroupBuyServer.find(row, null, name) != null ? name : "");
            }
        }
        assertEquals("Hot riceLongjing", shown.toString());
    }

    @Test
    public void fiveFunctionEntriesShowInAScrollingRow() throws Exception {
        StringBuilder funcAds = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            funcAds.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Fn").append(i)
                    .append("\",\"imgUrl\":\"http://localhost/f.png\",\"targetUrl\":\"\"}");
        }
        server.answer(HOME, "{\"cates\":[{\"cateId\":1,\"cateName\":\"Fresh\"}],\"funcAds\":[" + funcAds + "],"
                + "\"enrolls\":{\"list\":[{\"actId\":\"A1\",\"productCode\":\"000000010123456789\","
                + "\"venderCode\":\"0000000000\",\"itemName\":\"Longjing\",\"price\":9.9}]}}");
        MainActivity main = start();
        ListView rows = (ListView) main.findViewById(R.id.list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            for (String name : new String[]{"Fn1", "Fn5"}) {
                shown.append(GroupBuyServer.find(row, null, name) != null ? name : "");
            }
        }
        assertEquals("Fn1Fn5", shown.toString());
    }

    @Test
    public void recommendSwitchOnWithoutRecommendBlockShowsTheChannels() throws Exception {
        server.answer(HOME, "{\"cates\":[{\"cateId\":1,\"cateName\":\"Fresh\"}],\"homePageRecommendSwitch\":\"1-0\"}");
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_tab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_home_error_view).getVisibility());
    }

    @Test
    public void anEmptyHomeAnswerShowsTheErrorView() throws Exception {
        server.answer(HOME, "{}");
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_home_error_view).getVisibility());
    }

    @Test
    public void aServerErrorShowsTheRetryThatAsksAgain() throws Exception {
        MainActivity main = start();
        TextView retry = (TextView) main.findViewById(R.id.layout_home_error_view).findViewById(R.id.error_reflush_btn);
        assertTrue(retry.isShown());
        assertEquals(main.getString(R.string.pingou_error_text), retry.getText().toString());
        server.paths.clear();
        retry.performClick();
        assertTrue(server.awaitRequest(HOME));
        PluginTestServer.deliverAnswersInFlight();
    }
}
