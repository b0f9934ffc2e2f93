package com.mivaro.mobile.pinbuy.display.pinbuy.category.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.adapter.CatetoryThirdDetailAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.CategoryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        server.answer(GOODS, "{\"data\":{\"realCount\":1,\"list\":[{\"actId\":\"A1\",\"productCode\":\"000000010123456789\","
                + "\"venderCode\":\"0000000000\",\"itemName\":\"Tea\",\"price\":9.9,\"memberNum\":3,\"actType\":1}]}}");
        // as the category page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryThirdDetailActivity.class);
        intent.putExtra(CategoryFragment.KEY_THIRD_CATEGORY_ID, 5);
        intent.putExtra(CategoryFragment.KEY_THIRD_CATEGORY_TITLE, "Green tea");
        Activity third = Robolectric.buildActivity(CategoryThirdDetailActivity.class, intent).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(third), null, "Tea"));
    }

    @Test
    public void aFurtherPageIsInsertedAfterTheShownGoods() {
        CatetoryThirdDetailAdapter adapter = new CatetoryThirdDetailAdapter(Robolectric.buildActivity(BaseActivity.class).setup().get());
        adapter.setData(Arrays.asList(new HomeBean.EnrollsBean()));
        final List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAll(Arrays.asList(start, count));
            }
        });
        adapter.addAll(Arrays.asList(new HomeBean.EnrollsBean(), new HomeBean.EnrollsBean()));
        assertEquals(Arrays.asList(1, 2), inserted);
    }
}
