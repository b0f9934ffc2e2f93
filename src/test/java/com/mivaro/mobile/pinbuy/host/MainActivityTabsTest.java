package com.mivaro.mobile.pinbuy.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's tabs after the home tab, each on the server's data: category, recommended
 * goods, the Pingou circle and my Pingou.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    private static final String CONFIG = "/pgua/api/pgs/getSystemConfig.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    /**
     * Starts the main screen, turns to the tab (as its tab button does) and lays the screen out
     * once the request that fills the tab was answered.
     */
    private View openTab(String tab, String request) throws Exception {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(server.awaitRequest(CONFIG));
        main.setCurrentTabByTag(tab);
        assertTrue(server.awaitRequest(request));
        return GroupBuyServer.layOut(main);
    }

    @Test
    public void categoryTabListsTheServersCategoriesAndOpensTheGoodsOfOne() throws Exception {
        // the version request fails, so the categories are asked for at once
        server.answer("/ds-cn/ds/terminal/categoryInfo/99999962-a.json", "{\"status\":200,\"rs\":["
                + "{\"level\":1,\"dirName\":\"Fresh\",\"children\":[{\"level\":2,\"dirName\":\"Fruit\",\"children\":["
                + "{\"level\":3,\"dirName\":\"Apple\",\"pcCi\":\"11\",\"seoCf\":\"c:1\"},{\"level\":3,\"dirName\":\"Pear\"}]}]},"
                + "{\"level\":1,\"dirName\":\"Tea\",\"children\":[{\"level\":2,\"dirName\":\"Green\",\"children\":["
                + "{\"level\":3,\"dirName\":\"Longjing\"}]}]}]}");
        View screen = openTab(MainActivity.TAB_ID_CATEGORY, "/ds-cn/ds/terminal/categoryInfo/");
        assertNotNull(GroupBuyServer.find(screen, null, "Tea"));
        assertNotNull(GroupBuyServer.find(screen, null, "Fruit"));
        View apple = GroupBuyServer.find(screen, null, "Apple");
        ((View) apple.getParent()).findViewById(R.id.container_dir3).performClick();
        Intent search = shadowOf(SuningApplication.getInstance()).getNextStartedActivity();
        assertEquals(PinSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("11", search.getStringExtra("ci"));
        server.answer("/ebuy/emall/lpg/lpgSearch.json", "{\"goods\":[{\"catentDesc\":\"Red apple\",\"partnumber\":\"000000010123456789\","
                + "\"vendor\":\"0000000000\",\"extenalFileds\":{\"lpgId\":\"A1\"}}]}");
        PinSearchActivity results = Robolectric.buildActivity(PinSearchActivity.class, search).setup().get();
        assertTrue(server.awaitRequest("/ebuy/emall/lpg/lpgSearch.json"));
        assertTrue(server.paths.toString().contains("&ci=11&"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(results), null, "Red apple"));
    }

    @Test
    public void recommendTabShowsTheSuggestedGoods() throws Exception {
        server.answer("/pgua/api/pgs/suggestView.do", "{\"activities\":[{\"itemCode\":\"000000010123456789\","
                + "\"vendorCode\":\"0000000000\",\"actId\":\"A1\",\"itemName\":\"Tea\",\"price\":9.9},"
                + "{\"itemCode\":\"000000010123456780\",\"vendorCode\":\"0000000000\",\"actId\":\"A2\",\"itemName\":\"Milk\",\"price\":5}]}");
        View screen = openTab(MainActivity.TAB_ID_RECOMMEND, "/pgua/api/pgs/suggestView.do");
        assertNotNull(GroupBuyServer.find(screen, null, "Tea"));
        assertNotNull(GroupBuyServer.find(screen, null, "Milk"));
    }

    @Test
    public void pingouCircleTabShowsTheFriendsAndWhatTheyBoughtAndItsRules() throws Exception {
        server.answer(CONFIG, "{\"collageCircleSwitch\":{\"data\":\"1\"}}");
        server.answer("/my-api/api/member/queryUserInfo.do", "{\"code\":\"1\",\"data\":{\"custNum\":\"C100\"}}");
        server.answer("/pgua/api/pgs/pinFriendInit.do", "{\"findPinFriendCount\":{\"code\":\"1\",\"data\":3},"
                + "\"pinFriendJX\":{\"code\":\"1\",\"data\":{\"list\":[{\"actId\":\"J1\",\"productCode\":\"000000010123456789\","
                + "\"venderCode\":\"0000000000\",\"itemName\":\"Tea\",\"memberNum\":\"2\"}]}},"
                + "\"pinFriendCurDataIsNotRead\":{\"code\":\"1\",\"data\":{\"list\":[{\"memberName\":\"Lee\",\"itemName\":\"Milk\","
                + "\"actId\":\"A2\",\"productCode\":\"000000010123456780\",\"venderCode\":\"0000000000\",\"memberNum\":\"3\","
                + "\"orderTime\":1700000000000,\"friendCount\":1}]}}}");
        View screen = openTab(MainActivity.TAB_ID_COMPANION_CIRCLE, "/pgua/api/pgs/pinFriendInit.do");
        assertTrue(server.paths.toString().contains("custNum=C100"));
        assertNotNull(GroupBuyServer.find(screen, null, "我的拼友(3)"));
        assertNotNull(GroupBuyServer.find(screen, null, "Lee"));
        assertNotNull(GroupBuyServer.find(screen, null, "Milk"));
        assertNotNull(GroupBuyServer.find(screen, null, "Tea"));
        screen.findViewById(R.id.pin_img_companion_intro).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.pin_txt_ok).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void myPingouTabShowsTheMembersNameAndGoodsToGuessAndOpensTheSettings() throws Exception {
        server.answer("/pgua/api/pgs/personCenterNew.do", "{\"member_Info\":{\"code\":\"1\",\"data\":{\"nickName\":\"Lee\"}},"
                + "\"funcAds\":[{\"title\":\"Gifts\",\"targetUrl\":\"http://localhost/g\"}],"
                + "\"sugNewGoods\":{\"resCode\":\"01\",\"skus\":[{\"gdsName\":\"Tea\",\"gdsCode\":\"000000010123456789\","
                + "\"shopCode\":\"0000000000\",\"pgPrice\":9.9,\"extAttr\":{\"activityId\":\"A1\"}}]}}");
        View screen = openTab(MainActivity.TAB_ID_MY_PINBUY, "/pgua/api/pgs/personCenterNew.do");
        assertNotNull(GroupBuyServer.find(screen, null, "Lee"));
        assertNotNull(GroupBuyServer.find(screen, null, "Gifts"));
        assertNotNull(GroupBuyServer.find(screen, null, "Tea"));
        screen.findViewById(R.id.iv_setting).performClick();
        Intent settings = shadowOf(SuningApplication.getInstance()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void myPingouTabShowsAGroupWaitingForMembers() throws Exception {
        server.answer("/pgua/api/pgs/personCenterNew.do", "{\"member_Info\":{\"code\":\"1\",\"data\":{\"nickName\":\"Lee\"}},"
                + "\"waitFor_GroupGoods\":{\"code\":\"1\",\"data\":[{\"groupId\":\"G1\",\"itemName\":\"Tea pot\","
                + "\"imgUrl\":\"//localhost/t.png\",\"groupEndTime\":4070908800000}]},\"sugNewGoods\":{\"resCode\":\"01\",\"skus\":[]}}");
        View screen = openTab(MainActivity.TAB_ID_MY_PINBUY, "/pgua/api/pgs/personCenterNew.do");
        assertNotNull(GroupBuyServer.find(screen, null, "Tea pot"));
    }
}
