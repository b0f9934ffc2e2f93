/*
 * Opens the 8.8 channel through the module page router and drives it against a local server. The
 * home tab's floors come from HOME, and a category tab's goods come from TAB once that tab is
 * tapped. open waits for the home request, and openTab taps a named tab and waits for its goods.
 * Each test registers its answers before the request they must meet. The failure test shows the
 * retry view, answers, retries and then opens an empty category.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 8.8 channel from its route: the home tab's floors and a category tab's goods, both from the
 * server, and what each shows when the server fails it.
 */
@RunWith(RobolectricTestRunner.class)
public class EightSpecialActivityTest {

    private static final String HOME = "/pgua/api/pgs/channel88View.do";
    /**
     * In the category goods path, the category id follows this prefix, so tapping Food, whose
     * cateId is 7 in FLOORS, requests a path beginning with this one.
     */
    private static final String TAB = "/pin-buy/pgs/channel/api/cityEnrolls_12_5_7_";
    /**
     * FLOORS gives two categories, Choice with cateId 0 and Food with cateId 7. It also gives two
     * chosen goods, Tea and Milk, with realCount 2, and an empty tjEnrolls list.
     */
    private static final String FLOORS = "{\"cates\":[{\"cateId\":0,\"cateName\":\"Choice\"},{\"cateId\":7,\"cateName\":\"Food\"}],"
            + "\"jxEnrolls\":{\"realCount\":2,\"list\":[{\"actId\":\"J1\",\"productCode\":\"000000010123456789\","
            + "\"venderCode\":\"0000000000\",\"itemName\":\"Tea\",\"price\":9.9},{\"actId\":\"J2\",\"productCode\":"
            + "\"000000010123456780\",\"venderCode\":\"0000000000\",\"itemName\":\"Milk\",\"price\":5}]},\"tjEnrolls\":{\"list\":[]}}";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    private Activity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the channel from the plain host screen. Robolectric records that
        // intent, and the channel is then built from it, so it sees the route's own extras.
        BaseModule.pageRouter(from, 0, 390008, null);
        Activity channel = Robolectric.buildActivity(EightSpecialActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(server.awaitRequest(HOME));
        return channel;
    }

    /** Taps the tab of the strip that shows the name, and lays the screen out once it has loaded. */
    private View openTab(Activity channel, String name) throws Exception {
        // Laying out first gives the tab strip its item views. The name is found on a child of a
        // tab item, so the click goes to that child's parent, the item itself.
        GroupBuyServer.layOut(channel);
        ((View) GroupBuyServer.find(channel.findViewById(R.id.rv_tab), null, name).getParent()).performClick();
        assertTrue(server.awaitRequest(TAB));
        // The second layout turns the goods that just loaded into views that find can search.
        return GroupBuyServer.layOut(channel);
    }

    @Test
    public void theHomeTabShowsTheChosenGoodsAndACategoryTabItsOwn() throws Exception {
        server.answer(HOME, FLOORS);
        server.answer(TAB, "{\"data\":{\"realCount\":1,\"list\":[{\"actId\":\"F1\",\"productCode\":\"000000010123456781\","
                + "\"venderCode\":\"0000000000\",\"itemName\":\"Rice\",\"price\":5.5}]}}");
        Activity channel = open();
        View screen = GroupBuyServer.layOut(channel);
        assertNotNull(GroupBuyServer.find(screen, null, "Tea"));
        assertNotNull(GroupBuyServer.find(screen, null, "Milk"));
        assertNotNull(GroupBuyServer.find(openTab(channel, "Food"), null, "Rice"));
    }

    @Test
    public void aFailedHomeOffersARetryAndACategoryWithoutGoodsSaysSo() throws Exception {
        // Nothing answers HOME yet, so the first home request fails and the no-network view is
        // shown.
        Activity channel = open();
        View noNetwork = channel.findViewById(R.id.error_nonet);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        server.answer(HOME, FLOORS);
        server.answer(TAB, "{\"data\":{\"realCount\":0,\"list\":[]}}");
        // Clearing the recorded paths means the wait below is met by the retry's request, not by
        // the first failed one.
        server.paths.clear();
        noNetwork.findViewById(R.id.tv_re_send).performClick();
        assertTrue(server.awaitRequest(HOME));
        assertEquals(View.GONE, noNetwork.getVisibility());
        // The Food tab answer has realCount 0 and an empty list, which should bring up the no-data
        // view.
        openTab(channel, "Food");
        View noGoods = channel.findViewById(R.id.no_data_error);
        assertEquals(View.VISIBLE, noGoods.getVisibility());
        assertNotNull(GroupBuyServer.find(noGoods, null, "暂无商品"));
    }
}
