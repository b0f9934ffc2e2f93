/*
 * Opens my companions as a logged-in user and checks what it lists. Each test goes through open,
 * which waits for the friends request and lays the screen out. An answer registered beforehand
 * gives a friend row, and no answer gives the empty row.
 */
package com.mivaro.mobile.pinbuy.business.companions.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My companions, opened from the Pingou circle: the friends the server lists, or a row saying
 * there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCompanionsActivityTest {

    /**
     * awaitRequest is given this leading part of the friends request path.
     */
    private static final String FRIENDS = "/pin-m/pgs/pinFriend/pinFriendRelation_1_10_";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    private View open() throws Exception {
        // The login flag is set before the screen is built, so its set-up already sees a logged-in
        // user.
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity companions = Robolectric.buildActivity(MyCompanionsActivity.class).setup().get();
        assertTrue(server.awaitRequest(FRIENDS));
        return GroupBuyServer.layOut(companions);
    }

    @Test
    public void theFriendsOfTheServerAreListed() throws Exception {
        // The row text is built from the number field, so 3 here gives the "3 times" text searched
        // for below.
        server.answer(FRIENDS, "{\"code\":\"1\",\"data\":{\"list\":[{\"memberName\":\"Lee\",\"number\":3,\"persist\":true}]}}");
        View screen = open();
        assertNotNull(GroupBuyServer.find(screen, null, "Lee"));
        assertNotNull(GroupBuyServer.find(screen, null, "一起拼过3次"));
    }

    @Test
    public void aFailedListSaysThereAreNoFriends() throws Exception {
        // No answer is registered in this test, so the friends request fails and the screen falls
        // back to its no-friends row.
        assertNotNull(GroupBuyServer.find(open(), null, "还没有拼友"));
    }
}
