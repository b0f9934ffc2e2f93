package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.adapter.GroupRecommendAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.activity.ShopCartActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;
import com.mivaro.service.ebuy.service.statistics.StatisticsToolsTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    private static final String SOLD = "/pin-buy/pgs/channel/enrolls/saledStore_000000010123456789.json";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    private final List<ActivityController<GroupDetailActivity>> opened = new ArrayList<>();

    private Activity open(Intent intent) {
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** The page listens for login events while it lives: it is closed, so a later test's login reaches no page of this one */
    @After
    public void closePages() {
        for (ActivityController<GroupDetailActivity> controller : opened) {
            controller.destroy();
        }
    }

    @Test
    public void aPlainGroupShowsItsMembersWhenTheSoldCountFails() throws Exception {
        server.answer("/pgua/api/pgs/shareForApp.do", "{\"code\":\"1\",\"groupInfo\":{\"data\":{\"groupId\":\"G1\","
                + "\"actId\":\"A1\",\"actType\":\"1\",\"partNumber\":\"000000010123456789\",\"vendorCode\":\"0000000000\","
                + "\"itemName\":\"Tea\",\"memberNum\":2,\"groupStatus\":\"1\",\"minAmount\":1,"
                + "\"startTime\":\"2026-01-01 10:00:00\",\"endTime\":\"2099-01-01 10:00:00\"}},\"groupMember\":{\"data\":["
                + "{\"memberNick\":\"Lee\",\"isHead\":\"1\",\"createTime\":\"2026-01-01 10:00:00\"}]}}");
        server.answer(SOLD, "{\"code\":\"0\",\"msg\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("groupId", "G1");
        Activity group = open(intent);
        assertTrue(server.awaitRequest(SOLD));
        GroupBuyServer.layOut(group);
        assertFalse(group.isFinishing());
    }

    @Test
    public void eachMemberHasOneRowInTheMemberList() throws Exception {
        server.answer("/pgua/api/pgs/shareForApp.do", "{\"code\":\"1\",\"groupInfo\":{\"data\":{\"groupId\":\"G1\","
                + "\"actId\":\"A1\",\"actType\":\"1\",\"partNumber\":\"000000010123456789\",\"vendorCode\":\"0000000000\","
                + "\"itemName\":\"Tea\",\"memberNum\":3,\"groupStatus\":\"0\",\"minAmount\":1,"
                + "\"startTime\":\"2026-01-01 10:00:00\",\"endTime\":\"2099-01-01 10:00:00\"}},\"groupMember\":{\"data\":["
                + "{\"memberNick\":\"Lee\",\"isHead\":\"1\",\"createTime\":\"2026-01-01 10:00:00\"},"
                + "{\"memberNick\":\"Ma\",\"isHead\":\"0\",\"createTime\":\"2026-01-01 10:05:00\"}]}}");
        server.answer(SOLD, "{\"code\":\"0\",\"msg\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("groupId", "G1");
        Activity group = open(intent);
        assertTrue(server.awaitRequest(SOLD));
        assertEquals(1, ((ViewGroup) group.findViewById(R.id.ll_group_member_list)).getChildCount());
    }

    @Test
    public void tappingTheVendorRowDuringARefreshKeepsThePage() throws Exception {
        server.answer("/pgua/api/pgs/shareForApp.do", "{\"code\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("groupId", "G1");
        GroupDetailActivity group = (GroupDetailActivity) open(intent);
        assertTrue(server.awaitRequest("/pgua/api/pgs/shareForApp.do"));
        group.reFreshData();
        group.findViewById(R.id.ll_group_vendor_title).performClick();
        assertFalse(group.isFinishing());
    }

    @Test
    public void aGroupOpenedAgainOnThePageLoadsTheNewGroupOnRefresh() throws Exception {
        server.answer("/pgua/api/pgs/shareForApp.do", "{\"code\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("groupId", "G1");
        GroupDetailActivity group = (GroupDetailActivity) open(intent);
        assertTrue(server.awaitRequest("/pgua/api/pgs/shareForApp.do?groupId=G1"));
        Intent again = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        again.putExtra("groupId", "G2");
        opened.get(0).newIntent(again);
        group.reFreshData();
        assertTrue(server.awaitRequest("/pgua/api/pgs/shareForApp.do?groupId=G2"));
    }

    /** Keeps the click event ids the app sends. */
    public static class Clicks extends StatisticsToolsTest.Channel {
        static final List<String> ids = new ArrayList<>();

        public static void setClickEvent(String id) {
            ids.add(id);
        }

        @Override
        public String getSASPName() {
            return Clicks.class.getName();
        }
    }

    @Test
    public void eachRecommendedProductReportsItsOwnClickId() throws Exception {
        server.answer("/pgua/api/pgs/shareForApp.do", "{\"code\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("groupId", "G1");
        GroupDetailActivity group = (GroupDetailActivity) open(intent);
        ArrayList<HomeBean.BaseBean> rows = new ArrayList<>();
        for (int row = 0; row < 2; row++) {
            HomeBean.DoubleEncrollBean pair = new HomeBean.DoubleEncrollBean();
            pair.encroll1 = new HomeBean.EnrollsBean();
            pair.encroll2 = new HomeBean.EnrollsBean();
            HomeListItem<HomeBean.DoubleEncrollBean> item = new HomeListItem<>();
            item.setList(Collections.singletonList(pair));
            rows.add(item);
        }
        ListView list = new ListView(group);
        list.setLayoutParams(new ViewGroup.LayoutParams(720, 0));
        GroupRecommendAdapter adapter = new GroupRecommendAdapter(group, list, rows, "", 0);
        StatisticsManager.getInstance().buildSAStatistics(Clicks.class);
        Clicks.ids.clear();

        adapter.getView(0, null, list).findViewById(R.id.layout_prod_right).performClick();
        adapter.getView(1, null, list).findViewById(R.id.layout_prod_left).performClick();

        assertEquals("[871201002, 871201003]", Clicks.ids.toString());
    }

    @Test
    public void aFullGroupOffersAStrangersGroupOfTheSameActivity() throws Exception {
        server.answer("/pgua/api/pgs/shareForApp.do", "{\"code\":\"1\",\"groupInfo\":{\"data\":{\"groupId\":\"G1\","
                + "\"actId\":\"A1\",\"actType\":\"1\",\"partNumber\":\"000000010123456789\",\"vendorCode\":\"0000000000\","
                + "\"itemName\":\"Tea\",\"memberNum\":2,\"groupStatus\":\"1\",\"minAmount\":1,\"price\":9.9,"
                + "\"startTime\":\"2026-01-01 10:00:00\",\"endTime\":\"2099-01-01 10:00:00\"}},\"groupMember\":{\"data\":["
                + "{\"memberNick\":\"Lee\",\"isHead\":\"1\",\"createTime\":\"2026-01-01 10:00:00\"},"
                + "{\"memberNick\":\"Ma\",\"isHead\":\"0\",\"createTime\":\"2026-01-01 10:05:00\"}]}}");
        server.answer("/pgua/api/pgs/checkForApp.do", "{\"code\":\"1\",\"activityValidate\":{\"code\":\"1\"},\"priceSeekingSource\":"
                + "{\"saleInfo\":[{\"invStatus\":\"1\",\"promotionPrice\":\"20.00\",\"vendorCode\":\"0000000000\"}]}}");
        server.answer("/pin-buy/pgs/group/app/strangerGroup_A1.json", "{\"strangerGroup\":{\"code\":\"1\",\"data\":"
                + "{\"endTime\":\"2099-01-01 10:00:00\",\"member\":{\"memberLogo\":\"//localhost/w.png\",\"memberNick\":\"Wu\",\"number\":\"1\"}}},\"data\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("groupId", "G1");
        Activity group = open(intent);
        assertTrue(server.awaitRequest("/pin-buy/pgs/group/app/strangerGroup_A1.json"));
        assertEquals(View.VISIBLE, group.findViewById(R.id.layout_stranger_group).getVisibility());
        assertEquals("Wu", ((TextView) group.findViewById(R.id.tv_tel)).getText().toString());
    }

    @Test
    public void joiningAnOpenGroupOpensTheOrderPage() throws Exception {
        server.answer("/pgua/api/pgs/shareForApp.do", "{\"code\":\"1\",\"groupInfo\":{\"data\":{\"groupId\":\"G1\","
                + "\"actId\":\"A1\",\"actType\":\"1\",\"partNumber\":\"000000010123456789\",\"vendorCode\":\"0000000000\","
                + "\"itemName\":\"Tea\",\"memberNum\":3,\"groupStatus\":\"0\",\"minAmount\":1,\"price\":9.9,"
                + "\"startTime\":\"2026-01-01 10:00:00\",\"endTime\":\"2099-01-01 10:00:00\"}},\"groupMember\":{\"data\":["
                + "{\"memberNick\":\"Lee\",\"isHead\":\"1\",\"createTime\":\"2026-01-01 10:00:00\"}]}}");
        server.answer("/pgua/api/pgs/checkForApp.do", "{\"code\":\"1\",\"activityValidate\":{\"code\":\"1\"},\"priceSeekingSource\":"
                + "{\"saleInfo\":[{\"invStatus\":\"1\",\"promotionPrice\":\"20.00\",\"vendorCode\":\"0000000000\"}]}}");
        server.answer("/pin-buy/pgs/cart/gateway/app/nowBuy.do", "{\"code\":\"1\"}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("groupId", "G1");
        Activity group = open(intent);
        assertTrue(server.awaitRequest("/pgua/api/pgs/checkForApp.do"));
        TextView action = (TextView) group.findViewById(R.id.tv_group_action);
        assertEquals(group.getString(R.string.activity_group_text_8), action.getText().toString());
        action.performClick();
        assertTrue(server.awaitRequest("/pin-buy/pgs/cart/gateway/app/nowBuy.do"));
        Intent next = shadowOf(group).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aHelpGroupShowsItsMembersAndTheFreeSeats() throws Exception {
        server.answer("/pgua/api/pgs/shareForApp.do", "{\"code\":\"1\",\"groupInfo\":{\"data\":{\"groupId\":\"G1\","
                + "\"actId\":\"A1\",\"actType\":\"6\",\"partNumber\":\"000000010123456789\",\"vendorCode\":\"0000000000\","
                + "\"itemName\":\"Tea\",\"memberNum\":3,\"groupStatus\":\"1\",\"minAmount\":1,"
                + "\"startTime\":\"2026-01-01 10:00:00\",\"endTime\":\"2099-01-01 10:00:00\"}},\"groupMember\":{\"data\":["
                + "{\"memberNick\":\"Lee\",\"isHead\":\"1\",\"createTime\":\"2026-01-01 10:00:00\"}]}}");
        server.answer(SOLD, "{\"code\":\"0\",\"msg\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("groupId", "G1");
        Activity group = open(intent);
        assertTrue(server.awaitRequest(SOLD));
        GroupBuyServer.layOut(group);
        RecyclerView help = (RecyclerView) group.findViewById(R.id.recycler_help_view);
        ViewGroup members = (ViewGroup) help.getChildAt(0).findViewById(R.id.layout_help_group_member);
        assertEquals(View.VISIBLE, members.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, members.getChildAt(3).getVisibility());
    }
}
