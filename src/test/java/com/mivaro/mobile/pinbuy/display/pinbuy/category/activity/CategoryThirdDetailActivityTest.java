/*
 * Opens the third-level category screen with the extras the category tab uses, has GroupBuyServer
 * answer its goods request with one item, and checks that the laid-out screen shows that item's
 * name.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.category.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.CategoryFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryThirdDetailActivityTest {

    private static final String GOODS = "/pin-buy/pgs/channel/api/enrolls_8_2_5_";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void aThirdCategoryShowsItsGoods() throws Exception {
        // The answer is registered before the screen is built, so it is in place when the screen's
        // request arrives.
        server.answer(GOODS, "{\"data\":{\"realCount\":1,\"list\":[{\"actId\":\"A1\",\"productCode\":\"000000010123456789\","
                + "\"venderCode\":\"0000000000\",\"itemName\":\"Tea\",\"price\":9.9,\"memberNum\":3,\"actType\":1}]}}");
        // as the category page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryThirdDetailActivity.class);
        // Id 5 as an int and a title, under CategoryFragment's key names rather than the
        // activity's.
        intent.putExtra(CategoryFragment.KEY_THIRD_CATEGORY_ID, 5);
        intent.putExtra(CategoryFragment.KEY_THIRD_CATEGORY_TITLE, "Green tea");
        Activity third = Robolectric.buildActivity(CategoryThirdDetailActivity.class, intent).setup().get();
        // Waits for the goods request before the screen is laid out and searched for the text
        // "Tea".
        assertTrue(server.awaitRequest(GOODS));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(third), null, "Tea"));
    }
}
