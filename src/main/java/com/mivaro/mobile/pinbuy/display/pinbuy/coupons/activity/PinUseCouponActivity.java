/*
 * Lets the user pick a coupon for a pin-buy order from two tabs, usable and unusable, whose lists
 * arrive as serializable intent extras. Both tabs share one RecyclerView and one empty-state
 * layout. setUseCoupon() and setUnUseCoupon() recolor the tab labels, then call initUsefulData()
 * or initUnUsefulData(), which swap in their adapter and toggle visibility. The first time the
 * usable tab is shown, a coupon found in the success-coupon map is pre-checked. The save button,
 * shown only on the usable tab, returns the adapter's checked coupon number to the caller with
 * RESULT_OK and closes the activity.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.adapter.PinUnUsefulCouponAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.adapter.PinUsefulCouponAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.UsefulCouponItem;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.HashMap;
import java.util.List;

public class PinUseCouponActivity extends BaseActivity {

    private LinearLayout mUseCouponLayout;
    private TextView mUseCouponTv;
    private TextView mUseCouponNumTv;
    private LinearLayout mUnUseCouponLayout;
    private TextView mUnUseCouponTv;
    private TextView mUnUseCouponNumTv;
    private RecyclerView rcCoupons;
    private TextView txtSaveToUse;
    private View vUsefulCoupon;
    private View vNoUsefulCoupon;
    private TextView mNoCouponTv;
    private List<UsefulCouponItem> usefulCouponItems;
    private List<UsefulCouponItem> unUsefulCouponItems;
    PinUsefulCouponAdapter adapter;
    private PinUnUsefulCouponAdapter unUseAdapter;
    /**
     * Held only in memory and not saved to a Bundle, so a recreated activity starts with it false
     * again.
     */
    private boolean successCouponPreChecked;

    /**
     * Key of the result Intent extra set by the save button; its value is the String from
     * PinUsefulCouponAdapter.accessCheckedCouponNum().
     */
    public static final String KEY_DATA = "pin_checked_coupon_number";
    /**
     * Input extra: a HashMap whose keys are compared with each usable coupon's couponNumber to
     * choose the pre-checked coupon.
     */
    public static final String KEY_SUCCESS_COUPON = "pin_success_coupon_list";
    /**
     * Input extras: Serializable lists of UsefulCouponItem for the usable and unusable tabs.
     * Either may be absent, in which case its tab shows the empty state.
     */
    public static final String KEY_USEFUL_COUPON = "pin_useful_coupon_list";
    public static final String KEY_UNUSEFUL_COUPON = "pin_unuseful_coupon_list";

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Each tab's container and its label both lead to the same call, so a tap anywhere on
            // a tab selects it.
            switch (view.getId()) {
                case R.id.layout_useful_coupon:
                    setUseCoupon();
                    break;
                case R.id.tv_use_coupon:
                    setUseCoupon();
                    break;
                case R.id.layout_unuseful_coupon:
                    setUnUseCoupon();
                    break;
                case R.id.tv_unuse_coupon:
                    setUnUseCoupon();
                    break;
                case R.id.txt_save_to_use:
                    if (adapter != null) {
                        // The user's selection is read from the adapter at tap time and is not
                        // tracked in this activity.
                        String checkedCouponNumber = adapter.accessCheckedCouponNum();
                        Intent intent = new Intent();
                        intent.putExtra(KEY_DATA, checkedCouponNumber);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_coupon_use_coupon_activity, true);
        setHeaderTitle(R.string.pin_use_coupon_title);
        setSatelliteMenuVisible(false);
        // Unchecked casts; a missing extra yields null, which initWidget() and both init*Data
        // methods treat as an empty list.
        usefulCouponItems = (List<UsefulCouponItem>) getIntent().getSerializableExtra(KEY_USEFUL_COUPON);
        unUsefulCouponItems = (List<UsefulCouponItem>) getIntent().getSerializableExtra(KEY_UNUSEFUL_COUPON);
        // initWidget() must run first, because initUsefulData() uses the views and adapters it
        // creates. The usable tab is opened directly rather than through setUseCoupon(), so the
        // label colors here come from the layout.
        initWidget();
        initUsefulData();
    }

    private void initWidget() {
        mUseCouponLayout = (LinearLayout) findViewById(R.id.layout_useful_coupon);
        mUseCouponTv = (TextView) findViewById(R.id.tv_use_coupon);
        mUseCouponNumTv = (TextView) findViewById(R.id.tv_use_num);
        mUnUseCouponLayout = (LinearLayout) findViewById(R.id.layout_unuseful_coupon);
        mUnUseCouponTv = (TextView) findViewById(R.id.tv_unuse_coupon);
        mUnUseCouponNumTv = (TextView) findViewById(R.id.tv_unuse_num);

        // Counts are shown in parentheses: three usable coupons give (3), and null or empty both
        // give (0).
        if (null != usefulCouponItems && !usefulCouponItems.isEmpty()) {
            mUseCouponNumTv.setText("(" + usefulCouponItems.size() + ")");
        } else {
            mUseCouponNumTv.setText("(0)");
        }
        if (null != unUsefulCouponItems && !unUsefulCouponItems.isEmpty()) {
            mUnUseCouponNumTv.setText("(" + unUsefulCouponItems.size() + ")");
        } else {
            mUnUseCouponNumTv.setText("(0)");
        }

        mUseCouponLayout.setOnClickListener(listener);
        mUnUseCouponLayout.setOnClickListener(listener);
        mUseCouponTv.setOnClickListener(listener);
        mUnUseCouponTv.setOnClickListener(listener);

        rcCoupons = (RecyclerView) findViewById(R.id.rc_pin_coupons);
        rcCoupons.setLayoutManager(new LinearLayoutManager(this));

        txtSaveToUse = (TextView) findViewById(R.id.txt_save_to_use);
        vUsefulCoupon = findViewById(R.id.layout_use_coupon);
        vNoUsefulCoupon = findViewById(R.id.layout_no_coupon);
        mNoCouponTv = (TextView) findViewById(R.id.tv_no_coupon);

        txtSaveToUse.setOnClickListener(listener);

        txtSaveToUse.setVisibility(View.VISIBLE);
        // Both adapters are created once and reused; each tab switch only reattaches one of them
        // to rcCoupons.
        adapter = new PinUsefulCouponAdapter(this);
        unUseAdapter = new PinUnUsefulCouponAdapter(this);
    }

    private void initUsefulData() {
        // Restores the save button that initUnUsefulData() hides.
        txtSaveToUse.setVisibility(View.VISIBLE);
        HashMap<?, ?> successCouponMap = (HashMap<?, ?>) getIntent().getSerializableExtra
                (KEY_SUCCESS_COUPON);

        if (usefulCouponItems != null && !usefulCouponItems.isEmpty()) {
            if (!successCouponPreChecked && successCouponMap != null && !successCouponMap.isEmpty()) {
                successCouponPreChecked = true;
                // Only the first matching coupon is pre-checked because of the break. The loop
                // runs once, so switching back to this tab keeps the user's choice.
                for (int i = 0; i < usefulCouponItems.size(); i++) {
                    UsefulCouponItem couponItem = usefulCouponItems.get(i);
                    // Only the map's keys matter; its values are never read here.
                    if (successCouponMap.containsKey(couponItem.couponNumber)) {
                        couponItem.isChecked = true;
                        break;
                    }
                }
            }
            vUsefulCoupon.setVisibility(View.VISIBLE);
            vNoUsefulCoupon.setVisibility(View.GONE);

            adapter.setData(usefulCouponItems);
            adapter.notifyDataSetChanged();

        } else {
            // mNoCouponTv is shared by both tabs, so its text is set each time the empty state is
            // shown.
            mNoCouponTv.setText(getString(R.string.pin_coupon_no_use));

            vUsefulCoupon.setVisibility(View.GONE);
            vNoUsefulCoupon.setVisibility(View.VISIBLE);
        }

        // The adapter is attached even when the list is empty, so the unusable adapter never stays
        // on screen after switching back.
        rcCoupons.setAdapter(adapter);
    }

    private void initUnUsefulData() {
        // Hidden because the save button reads only the usable adapter, so it has nothing to save
        // on this tab.
        txtSaveToUse.setVisibility(View.GONE);
        if (unUsefulCouponItems != null && !unUsefulCouponItems.isEmpty()) {
            unUseAdapter.setData(unUsefulCouponItems);
            unUseAdapter.notifyDataSetChanged();
            // vUsefulCoupon is the list container for both tabs, despite its name.
            vUsefulCoupon.setVisibility(View.VISIBLE);
            vNoUsefulCoupon.setVisibility(View.GONE);

        } else {
            vUsefulCoupon.setVisibility(View.GONE);
            vNoUsefulCoupon.setVisibility(View.VISIBLE);
            mNoCouponTv.setText(getString(R.string.pin_coupon_no_unuse));
        }
        rcCoupons.setAdapter(unUseAdapter);
    }

    final void setUseCoupon() {
        // The active tab's label and count share one color, while the inactive tab uses separate
        // colors for its label and its count.
        mUseCouponNumTv.setTextColor(getResources().getColor(R.color.color_ff6600));
        mUseCouponTv.setTextColor(getResources().getColor(R.color.color_ff6600));
        mUnUseCouponTv.setTextColor(getResources().getColor(R.color.color_444444));
        mUnUseCouponNumTv.setTextColor(getResources().getColor(R.color.color_999999));
        initUsefulData();
    }

    final void setUnUseCoupon() {
        mUseCouponNumTv.setTextColor(getResources().getColor(R.color.color_999999));
        mUseCouponTv.setTextColor(getResources().getColor(R.color.color_444444));
        mUnUseCouponTv.setTextColor(getResources().getColor(R.color.color_ff6600));
        mUnUseCouponNumTv.setTextColor(getResources().getColor(R.color.color_ff6600));
        initUnUsefulData();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base class's data and overrides layers 1, 3 and 4; layer 2 keeps
        // whatever the base class set.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pin_page_title_use_coupon));
        return statisticsData;
    }
}
