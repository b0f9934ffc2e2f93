package com.mivaro.mobile.pinbuy.business.pinsearch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.pinsearch.adapter.PinSearchAdapter;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The group-buy search page as the home tab's search bar opens it: a typed word is searched and
 * the goods that the server finds are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class PinSearchActivityTest {

    private static final String SEARCH = "/ebuy/emall/lpg/lpgSearch.json";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void aTypedWordListsTheGoodsTheServerFinds() throws Exception {
        server.answer(SEARCH, "{\"goodsCount\":2,\"goods\":[{\"catentDesc\":\"Green tea\",\"partnumber\":\"000000010123456789\","
                + "\"vendor\":\"0000000000\",\"price\":\"9.9\",\"extenalFileds\":{\"lpgId\":\"A1\",\"lpg_memberNum\":\"2\"}},"
                + "{\"catentDesc\":\"Black tea\",\"partnumber\":\"000000010123456780\",\"vendor\":\"0000000000\","
                + "\"extenalFileds\":{\"lpgId\":\"A2\",\"lpg_memberNum\":\"3\"}}]}");
        Activity search = Robolectric.buildActivity(PinSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_to_search)).setText("tea");
        search.findViewById(R.id.txt_pin_search).performClick();
        assertTrue(server.awaitRequest(SEARCH));
        assertTrue(server.paths.toString().contains("keyword=tea"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(search), null, "Green tea"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(search), null, "Black tea"));
    }

    @Test
    public void aFoundGoodWithoutActivityFieldsIsListed() throws Exception {
        server.answer(SEARCH, "{\"goodsCount\":2,\"goods\":[{\"catentDesc\":\"Green tea\",\"partnumber\":\"000000010123456789\","
                + "\"vendor\":\"0000000000\",\"extenalFileds\":{\"lpgId\":\"A1\",\"lpg_memberNum\":\"2\"}},"
                + "{\"catentDesc\":\"White tea\",\"partnumber\":\"000000010123456781\",\"vendor\":\"0000000000\"}]}");
        Activity search = Robolectric.buildActivity(PinSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_to_search)).setText("tea");
        search.findViewById(R.id.txt_pin_search).performClick();
        assertTrue(server.awaitRequest(SEARCH));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(search), null, "Green tea"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(search), null, "White tea"));
    }

    @Test
    public void aNextPageWithoutGoodsKeepsTheFoundGoods() throws Exception {
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"catentDesc\":\"Tea ").append(i).append("\",\"partnumber\":\"00000001012345678")
                    .append(i).append("\",\"vendor\":\"0000000000\",\"extenalFileds\":{\"lpgId\":\"A").append(i).append("\"}}");
        }
        server.answer(SEARCH, "{\"goodsCount\":20,\"goods\":[" + goods + "]}");
        PinSearchActivity search = Robolectric.buildActivity(PinSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_to_search)).setText("tea");
        search.findViewById(R.id.txt_pin_search).performClick();
        assertTrue(server.awaitRequest(SEARCH));
        server.paths.clear();
        server.answer(SEARCH, "{\"goodsCount\":20}");
        search.onLoad(null);
        assertTrue(server.awaitRequest(SEARCH));
        assertTrue(server.paths.toString().contains("cp=1"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(search), null, "Tea 0"));
    }

    @Test
    public void theSearchListAsksForItsWordPageSortAndChannel() throws Exception {
        server.answer(SEARCH, "{}");
        PinSearchActivity search = Robolectric.buildActivity(PinSearchActivity.class).setup().get();
        PinSearchAdapter adapter = new PinSearchAdapter(search, new PinSearchListView(search, null), "7");
        adapter.setKeyWord("tea");
        adapter.loadPageData(false, "tea", "", "2", "", "");
        assertTrue(server.awaitRequest(SEARCH));
        String asked = server.paths.toString();
        assertTrue(asked, asked.contains("keyword=tea") && asked.contains("cp=0") && asked.contains("st=2") && asked.contains("origin=7&"));
    }

    @Test
    public void theSearchListsNextPageAsksForTheNextPageOfItsWord() throws Exception {
        StringBuilder goods = new StringBuilder("{\"goods\":[");
        for (int i = 0; i < 10; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"partnumber\":\"").append(i).append("\",\"extenalFileds\":{\"lpgId\":\"A\"}}");
        }
        server.answer(SEARCH, goods + "]}");
        PinSearchActivity search = Robolectric.buildActivity(PinSearchActivity.class).setup().get();
        PinSearchAdapter adapter = new PinSearchAdapter(search, new PinSearchListView(search, null), "7");
        adapter.setKeyWord("tea");
        adapter.loadPageData(false, "tea", "", "2", "", "");
        assertTrue(server.awaitRequest(SEARCH));
        server.paths.clear();
        adapter.loadMore("2", "", "");
        assertTrue(server.awaitRequest(SEARCH));
        String asked = server.paths.toString();
        assertTrue(asked, asked.contains("keyword=tea") && asked.contains("cp=1") && asked.contains("st=2"));
    }
}
