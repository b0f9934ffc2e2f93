/*
 * Builds group-buy my-page views straight on a plain BaseActivity, clicks an entry and checks
 * which collection screen is started. MyCenterTopItem is fed a bean whose signCollectCashGift list
 * holds three link entries. MyPinGouGongnengAdapter is placed in a RecyclerView that the test
 * sizes and lays out itself, so its first row exists to be clicked.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.mypingou.adapter.MyPinGouGongnengAdapter;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.MyCenterFuncAdsBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.TopFuntionBean;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean.PinCenterBean;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.MyCenterTopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The group-buy my-page and user-centre entries reach the collection screens through the page
 * codes of their target links, which the community router serves.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectEntriesTest {

    /**
     * Every entry gets the same title; only the target link differs.
     */
    private static TopFuntionBean entry(String targetUrl) {
        TopFuntionBean entry = new TopFuntionBean();
        entry.title = "entry";
        entry.targetUrl = targetUrl;
        return entry;
    }

    @Test
    public void myPageCollectEntryOpensTheStoreCollection() {
        BaseActivity page = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MyCenterTopItem top = new MyCenterTopItem(page);
        PinCenterBean bean = new PinCenterBean();
        // Only the first of the three links carries an adTypeCode. Clicking the collect view is
        // expected to open the store collection, so that view must act on the first entry.
        bean.signCollectCashGift = Arrays.asList(entry("http://m.example/collect.html?adTypeCode=1158"),
                entry("http://m.example/sign.html"), entry("http://m.example/coupon.html"));
        top.setData(bean);

        top.findViewById(R.id.ll_mypin_shoucang).performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(StoreCollectedActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void userCentreFunctionEntryOpensTheCollectionsAtTheShopTab() {
        BaseActivity page = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MyCenterFuncAdsBean function = new MyCenterFuncAdsBean();
        function.title = "collections";
        // The link's adTypeCode 300006 and adId "store" are the same code and adId that the
        // community router maps to the collection screen at start index 1.
        function.targetUrl = "http://m.example/collect.html?adTypeCode=300006&adId=store";
        RecyclerView grid = new RecyclerView(page);
        grid.setLayoutManager(new LinearLayoutManager(page));
        grid.setAdapter(new MyPinGouGongnengAdapter(page, new ArrayList<>(Arrays.asList(function))));
        page.setContentView(grid);
        // A RecyclerView creates its child views only during layout, so without measure and layout
        // getChildAt(0) would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);

        grid.getChildAt(0).findViewById(R.id.ll_fuc_item).performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), opened.getComponent().getClassName());
        // A default of 0 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, opened.getIntExtra("startIndex", 0));
    }
}
