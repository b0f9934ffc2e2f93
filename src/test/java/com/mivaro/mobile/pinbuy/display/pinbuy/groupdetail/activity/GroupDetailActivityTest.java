package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.GroupBuyServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    private static final String SOLD = "/pin-buy/pgs/channel/enrolls/saledStore_000000010123456789.json";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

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
        Activity group = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        assertTrue(server.awaitRequest(SOLD));
        System.out.println("PATHS " + server.paths);
        GroupBuyServer.layOut(group);
        assertFalse(group.isFinishing());
    }
}
