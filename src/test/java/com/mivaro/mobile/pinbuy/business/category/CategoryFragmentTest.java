package com.mivaro.mobile.pinbuy.business.category;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private static final String HOME = "/pgua/api/pgs/channelViewNew.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theCategoryTabListsTheHomeCategoriesAfterTheFirst() throws Exception {
        server.answer(HOME, "{\"cates\":[{\"cateId\":1,\"cateName\":\"Picked\"},{\"cateId\":2,\"cateName\":\"Fresh\"},"
                + "{\"cateId\":3,\"cateName\":\"Tea\"}]}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new CategoryFragment()).commitNow();
        assertTrue(server.awaitRequest(HOME));
        // the first category is selected and its mark starts
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(host), null, "Fresh"));
        assertNotNull(GroupBuyServer.find(host.getWindow().getDecorView(), null, "Tea"));
    }

    @Test
    public void homeDataWithOneCategoryLeavesTheMenuEmpty() throws Exception {
        server.answer(HOME, "{\"cates\":[{\"cateId\":1,\"cateName\":\"Picked\"}]}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new CategoryFragment()).commitNow();
        assertTrue(server.awaitRequest(HOME));
        assertNull(GroupBuyServer.find(GroupBuyServer.layOut(host), null, "Picked"));
    }
}
