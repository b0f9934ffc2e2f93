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

    @Test
    public void freePostageStorePricesShowInTheFreePostageRow() {
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WelfFragment tab = new WelfFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        tab.mGalleryAdapter2 = new GalleryAdapter(tab);
        tab.mGalleryAdapter2.setUpdate(new HashMap<>(), null, Collections.singletonList(new Gson().fromJson(
                "{\"productCode\":\"P1\",\"origin\":\"6\",\"itemName\":\"Tea\"}", InviteNewBean.EnrollsBean.ListBean.class)));
        IndPriceBean price = new IndPriceBean();
        price.saleStatus = "1";
        price.memberNum = "3";
        HashMap<String, IndPriceBean> prices = new HashMap<>();
        prices.put("P1", price);
        IndPriceTask task = new IndPriceTask();
        task.setId(1108);

        tab.mIndPricePresenter2.onNetResult(task, new BasicNetResult(true, prices));
        GalleryAdapter.ViewHolder row = tab.mGalleryAdapter2.onCreateViewHolder(tab.mRy9, 0);
        tab.mGalleryAdapter2.onBindViewHolder(row, 0);

        assertEquals("3" + host.getString(R.string.pin_group_member_condition),
                ((TextView) row.itemView.findViewById(R.id.tx_pin_num)).getText().toString());
    }
}
