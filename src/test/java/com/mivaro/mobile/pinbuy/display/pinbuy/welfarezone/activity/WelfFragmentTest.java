package com.mivaro.mobile.pinbuy.display.pinbuy.welfarezone.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.InviteNewBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.IndPriceTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.activity.AboutActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.welfarezone.adapter.GalleryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WelfFragmentTest {

    private static WelfFragment showTab(Activity host) {
        WelfFragment tab = new WelfFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        return tab;
    }

    private static HashMap<String, IndPriceBean> groupOfThreeForP1() {
        IndPriceBean price = new IndPriceBean();
        price.saleStatus = "1";
        price.memberNum = "3";
        HashMap<String, IndPriceBean> prices = new HashMap<>();
        prices.put("P1", price);
        return prices;
    }

    /** The group size that the list's row for store item P1 shows. */
    private static String groupSizeShown(GalleryAdapter list, android.view.ViewGroup parent) {
        list.setUpdate(new HashMap<>(), null, Collections.singletonList(new Gson().fromJson(
                "{\"productCode\":\"P1\",\"origin\":\"6\",\"itemName\":\"Tea\"}", InviteNewBean.EnrollsBean.ListBean.class)));
        GalleryAdapter.ViewHolder row = list.onCreateViewHolder(parent, 0);
        list.onBindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.tx_pin_num)).getText().toString();
    }

    @Test
    public void freePostageStorePricesShowInTheFreePostageRow() {
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WelfFragment tab = showTab(host);
        tab.mGalleryAdapter2 = new GalleryAdapter(tab);
        IndPriceTask task = new IndPriceTask();
        task.setId(1108);

        tab.mIndPricePresenter2.onNetResult(task, new BasicNetResult(true, groupOfThreeForP1()));

        assertEquals("3" + host.getString(R.string.pin_group_member_condition), groupSizeShown(tab.mGalleryAdapter2, tab.mRy9));
    }

    @Test
    public void storePricesThatComeBeforeTheStockAreKept() {
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WelfFragment tab = showTab(host);

        tab.onIndPriceResult(groupOfThreeForP1());

        assertEquals("3" + host.getString(R.string.pin_group_member_condition), groupSizeShown(tab.mGalleryAdapter, tab.mRyNewUser));
    }
}
