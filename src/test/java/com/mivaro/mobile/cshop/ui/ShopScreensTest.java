/*
 * Drives four shop screens under Robolectric against a mock HTTP server held by the ShopServer
 * rule. Each test checks both the request a screen sends and what the screen shows once the reply
 * is parsed. Each test enqueues one canned JSON reply before building its activity, because the
 * screen sends its request during setup. The test then takes that request and waits for the views
 * to reflect the reply. Last, it clicks or finishes the screen to check the intent or result it
 * hands on.
 */
package com.mivaro.mobile.cshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ShopServer;
import com.mivaro.mobile.cshop.cshop.model.category.CategoryFirstEntity;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.cshop.widget.pullrefesh.PullUpLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    @Rule
    public final ShopServer local = new ShopServer();
    /**
     * Captured once from the rule, so each test can enqueue replies and take recorded requests
     * without going through the rule.
     */
    private final MockWebServer server = local.server;

    /**
     * Polls through PluginTestServer.waitFor, then checks the condition once more. A condition
     * that still fails after the wait fails the test here, instead of letting later asserts read
     * views that were never updated.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        PluginTestServer.waitFor(condition);
        assertTrue(condition.call());
    }

    @Test
    public void categorySearchListsTheCategoryGoodsOfTheShop() throws Exception {
        // Two goods in the body, Tea then Cup. The screen fetches them during setup, so the reply
        // must be queued before the activity is built.
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"totalNum\":\"2\",\"body\":["
                + "{\"pname\":\"Tea\",\"priceTxt\":\"12.00\",\"pcode\":\"P1\"},"
                + "{\"pname\":\"Cup\",\"priceTxt\":\"5.00\",\"pcode\":\"P2\"}]}"));
        Intent intent = new Intent().putExtra("shopId", "0070001234").putExtra("categoryId", "C7")
                .putExtra("searchFrom", "category");
        GoodsSearchActivity activity = Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();

        // Waits up to ten seconds for the request. The path is expected to join the shop id and
        // category id with underscores, here 0070001234_C7_.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("categoryGoods/0070001234_C7_"));
        final ListView list = ((PullUpLoadListView) activity.findViewById(R.id.search_list)).getListView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two goods give a count of three, so the adapter holds one entry beyond the
                // goods. Position 1 below is Cup, so the goods come first and the extra entry
                // follows them.
                return list.getAdapter().getCount() == 3;
            }
        });
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_goods_name);
        assertEquals("Cup", name.getText().toString());
    }

    @Test
    public void categoriesOpenTheSearchForTheTappedCategory() throws Exception {
        // One first-level category, Drinks, with a single second-level entry, Tea, under id C11.
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"body\":["
                + "{\"firstCname\":\"Drinks\",\"firstCategoryId\":\"C1\",\"secondCates\":"
                + "[{\"secondCname\":\"Tea\",\"secondCategoryId\":\"C11\"}]}]}"));
        CShopBaseActivity shop = Robolectric.buildActivity(CShopBaseActivity.class).setup().get();
        // Starting the category screen through ShopManager yields the intent with the extras that
        // screen reads. The shadow records the intent, and the test then uses it to build the
        // screen.
        ShopManager.openCategory(shop, "0070001234", false);
        Intent intent = shadowOf(shop).getNextStartedActivity();
        final GoodsCategoryActivity activity = Robolectric.buildActivity(GoodsCategoryActivity.class, intent).setup().get();

        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getPath().endsWith("category/0070001234.html"));
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.pv_category);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With one category in the reply, the list is expected to have two groups. The
                // load-more view must be gone before the groups are read.
                return list.getExpandableListAdapter().getGroupCount() == 2
                        && activity.findViewById(R.id.rl_pul_up_load).getVisibility() == View.GONE;
            }
        });
        // Group 0 is a fixed entry placed ahead of the reply's categories, so the reply's Drinks
        // is group 1.
        assertEquals("全部商品", ((CategoryFirstEntity) list.getExpandableListAdapter().getGroup(0)).getFirstCname());

        // Child 0 of group 1 is Tea. Clicking its view is expected to open the goods search for
        // C11, with searchFrom set to category.
        list.getExpandableListAdapter().getChildView(1, 0, true, null, list).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("C11", search.getStringExtra("categoryId"));
        assertEquals("category", search.getStringExtra("searchFrom"));
    }

    @Test
    public void shopInfoShowsTheShopAndHandsBackTheCollectStatus() throws Exception {
        // The reply carries only the shop name. The collect status comes from the intent extra,
        // not from the reply.
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"body\":{\"shopName\":\"Tea House\"}}"));
        Intent intent = new Intent().putExtra("shopId", "0070001234").putExtra("collectStatus", "2");
        CShopInfoActivity activity = Robolectric.buildActivity(CShopInfoActivity.class, intent).setup().get();

        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getPath().contains("shopCode=0070001234"));
        final TextView name = (TextView) activity.findViewById(R.id.tv_shop_info_name);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Tea House".equals(name.getText().toString());
            }
        });
        // Collect status 2 from the intent is expected to show as this label.
        assertEquals("已收藏", ((TextView) activity.findViewById(R.id.tv_shop_info_collect)).getText().toString());

        // Finishing sets the result: the caller gets RESULT_OK and the same collect status back.
        activity.finish();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2", shadow.getResultIntent().getStringExtra("collectStatus"));
    }

    @Test
    public void hotWordsOfTheShopStartTheSearchAndCloseThePage() throws Exception {
        // Two entries under hotrec and an empty hotWord list. The screen is expected to show two
        // items and hide the view_hot_search section.
        server.enqueue(new MockResponse().setBody("{\"result\":\"1\",\"hotrec\":[\"tea\",\"cup\"],\"hotWord\":[]}"));
        Intent intent = new Intent().putExtra("shopId", "0070001234");
        GoodsSearchHotWordActivity activity = Robolectric.buildActivity(GoodsSearchHotWordActivity.class, intent)
                .setup().get();

        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getPath().endsWith("hotSearch/0070001234.html"));
        final android.support.v7.widget.RecyclerView words =
                (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.rv_hot_word);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return words.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.view_hot_search).getVisibility());
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition would return null.
        words.measure(0, 0);
        words.layout(0, 0, 1080, 600);
        // Position 1 holds cup. The click should start the search with that keyword and finish
        // this page.
        words.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("cup", search.getStringExtra("keyword"));
        assertEquals("search", search.getStringExtra("searchFrom"));
        assertTrue(activity.isFinishing());
    }
}
