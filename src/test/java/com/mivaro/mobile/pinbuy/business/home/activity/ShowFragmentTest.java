package com.mivaro.mobile.pinbuy.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
                + "\"adsNew\":[{\"id\":1,\"imgUrl\":\"http://localhost/a.png\"}]}");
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
}
