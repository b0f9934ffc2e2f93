/*
 * Follows the home's free-shipping card into its zone. GroupBuyServer answers the home, zone list,
 * batch detail and sub-picture paths with fixed JSON. The first test finds the card among the main
 * list rows, taps it, and builds the zone from the started intent. It then polls until goods, sold
 * count and prices show, checks the list request's ending and the sub-picture request, and taps an
 * out-of-stock row. The second test starts the zone with no list answer, waits for the error view,
 * then answers the list and taps the error view to load again.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.SoldOutRecActivity;
import com.mivaro.mobile.pinbuy.host.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home's 88 free-shipping card and the zone it opens: the zone's goods from the server with
 * their prices, sold numbers and sub-code pictures, and a list the server fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperValueActivityTest {

    private static final String HOME = "/pgua/api/pgs/channelViewNew.do";
    /**
     * A prefix only: the request continues with further segments, checked below with startsWith
     * and endsWith. The 88 sits in the slot where ChannelEnrollsTask puts its first argument.
     */
    private static final String LIST = "/pin-buy/pgs/channel/api/cityEnrolls_12_2_88_";
    private static final String BATCH = "/pgua/api/pgs/channelViewDetail.do";
    /**
     * The path carries the vendor code, the sub-code that the batch answer pairs with A1's
     * product, and actId A1.
     */
    private static final String SUB_PIC = "/pin-buy/pgs/act/getSubActImgWithOrigin_0070000001_000000010123456700_400_A1.json";
    /**
     * Two goods from the same vendor; realCount matches the list size here.
     */
    private static final String GOODS = "{\"data\":{\"realCount\":2,\"list\":["
            + "{\"actId\":\"A1\",\"productCode\":\"000000010123456789\",\"venderCode\":\"0070000001\",\"itemName\":\"Longjing\",\"price\":9.9},"
            + "{\"actId\":\"A2\",\"productCode\":\"000000010123456788\",\"venderCode\":\"0070000001\",\"itemName\":\"Jasmine\",\"price\":6.6}]}}";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    /**
     * Polls up to 1000 times, 10 ms apart, idling the main looper each time until every text is
     * found. It returns false on timeout, so the caller's assert fails instead of hanging.
     */
    private boolean shows(SuperValueActivity zone, String... texts) throws Exception {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            View root = GroupBuyServer.layOut(zone);
            boolean all = true;
            for (String text : texts) {
                // The &= keeps checking the rest of the texts and only clears all when one is
                // missing.
                all &= GroupBuyServer.find(root, null, text) != null;
            }
            if (all) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void theEightyEightCardOpensTheZoneWithTheGoodsOfTheServer() throws Exception {
        server.answer(LIST, GOODS);
        // Values here are positional: pgPrice 8.8 and 5.5 and stock 5 and 0 pair with the first
        // and second goods. The sold count of 35 and the subcode are keyed to the first product.
        server.answer(BATCH, "{\"icpsSwitch\":1,\"prices\":[{\"pgPrice\":\"8.8\",\"status\":\"1\"},{\"pgPrice\":\"5.5\",\"status\":\"1\"}],"
                + "\"saleStore\":{\"code\":\"1\",\"data\":[{\"itemCode\":\"000000010123456789\",\"saledStore\":35}]},"
                + "\"hasStockAmount\":{\"code\":\"1\",\"data\":[5,0]},"
                + "\"subcodes\":[{\"productCode\":\"000000010123456789\",\"subCode\":\"000000010123456700\"}]}");
        server.answer(SUB_PIC, "{\"code\":\"1\",\"data\":[\"http://localhost/sub.png\"]}");
        // labels_88 supplies the card text "Tea for two", and enrolls_2 lists A1. Registering
        // every answer before the activity is built lets its startup requests hit them.
        server.answer(HOME, "{\"cates\":[{\"cateId\":1,\"cateName\":\"Fresh\"}],\"enrolls\":{\"list\":[]},\"labels_88\":{\"code\":\"1\",\"data\":\"Tea for two\"},"
                + "\"enrolls_2\":{\"list\":[{\"actId\":\"A1\",\"productCode\":\"000000010123456789\",\"venderCode\":\"0070000001\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = null;
        // Same polling pattern as shows, stopping once the card text appears. The list and its
        // adapter may still be null before the home fragment lays out.
        for (int wait = 0; card == null && wait < 1000; wait++) {
            ShadowLooper.idleMainLooper();
            ListView rows = (ListView) main.findViewById(R.id.list);
            for (int i = 0; card == null && rows != null && rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                card = GroupBuyServer.find(rows.getAdapter().getView(i, null, rows), null, "Tea for two");
            }
            Thread.sleep(10);
        }

        ((View) card.getParent().getParent()).performClick();

        // The tap above lands on the grandparent of the card's text view.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SuperValueActivity.class.getName(), opened.getComponent().getClassName());
        // Building the zone from the started intent gives it the card's extras.
        SuperValueActivity zone = Robolectric.buildActivity(SuperValueActivity.class, opened).setup().get();
        // 35 comes from saleStore, and 8.8 and 5.5 are the batch pgPrice values.
        assertTrue(shows(zone, "Longjing", "Jasmine", "已拼35件", "8.8", "5.5"));
        String list = null;
        // Keeps the last requested path with the LIST prefix.
        for (String path : server.paths) {
            list = path.startsWith(LIST) ? path : list;
        }
        // The zone's list request ends like ChannelEnrollsTask's page-1 request does.
        assertTrue(list, list.endsWith("_1_10.json"));
        assertTrue(server.awaitRequest(SUB_PIC));
        // the second goods has no stock left: its row opens the sold-out page
        ((View) GroupBuyServer.find(GroupBuyServer.layOut(zone), null, "Jasmine").getParent()).performClick();
        // Jasmine's stock entry is 0, so its row opens the sold-out page with its actId A2.
        Intent soldOut = shadowOf(zone).getNextStartedActivity();
        assertEquals(SoldOutRecActivity.class.getName(), soldOut.getComponent().getClassName());
        assertEquals("A2", soldOut.getStringExtra("actID"));
    }

    @Test
    public void aListTheServerFailsShowsTheErrorViewWhoseTapAsksAgain() throws Exception {
        // LIST has no registered answer here, and the test expects the list request to fail and
        // the error view to show.
        SuperValueActivity zone = Robolectric.buildActivity(SuperValueActivity.class).setup().get();
        View error = zone.findViewById(R.id.layout_error_state);
        PluginTestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(GroupBuyServer.find(GroupBuyServer.layOut(zone), null, "Longjing"));

        // Registered before the tap, so the new request gets the goods.
        server.answer(LIST, GOODS);
        error.performClick();

        assertTrue(shows(zone, "Longjing", "Jasmine"));
        // A successful load hides the error view again.
        assertEquals(View.GONE, error.getVisibility());
    }
}
