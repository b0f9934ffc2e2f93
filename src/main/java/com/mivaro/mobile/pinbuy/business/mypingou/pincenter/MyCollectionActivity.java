/*
 * Shows the user's collected products and collected shops as two tabs sharing one container,
 * switching between them by hiding and showing fragments rather than replacing them. onCreate
 * restores the selected tab from saved state, binds the views, attaches or reuses the fragments,
 * wires clicks, and reselects the shop tab if it was restored. Tab clicks go through
 * switchFragment, which restyles both labels and calls showFragment. showFragment hides the
 * fragment for the old currentIndex, shows the target and then records the new index. The shop
 * fragment is created only on first use, and the page also reports its statistics fields.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.mypingou.fragment.DianPuCollectFragment;
import com.mivaro.mobile.pinbuy.business.mypingou.fragment.ProductCollectFragment;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView tv_mycollect_back;
    private TextView tv_mycollect_shangpin, tv_collect_dianpu;
    /**
     * Index of the visible tab, 0 for products and 1 for shops; showFragment reads it to decide
     * which fragment to hide, so it must always match what is on screen.
     */
    private int currentIndex = 0;
    private final int FRAGMENT_PRODUCT = 0;
    private final int FRAGMENT_DIANPU = 1;
    private ProductCollectFragment productFragment;
    private DianPuCollectFragment dianPuFragment;
    private static final String TAG_PRODUCT = "fragment_product";
    private static final String TAG_DIANPU = "fragment_dianpu";
    private static final String KEY_CURRENT_INDEX = "current_index";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_mycollect);
        if (savedInstanceState != null) {
            // Falls back to the product tab when the bundle has no saved index.
            currentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX, FRAGMENT_PRODUCT);
        }
        initView();
        initFragment();
        initListener();
        // The shop fragment is only non-null here if the fragment manager restored it, so a
        // restored shop index without that fragment leaves the product view in place; the call
        // mainly restyles the labels for the shop tab.
        if (currentIndex == FRAGMENT_DIANPU && dianPuFragment != null) {
            switchFragment(FRAGMENT_DIANPU);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the selected tab across recreation so onCreate can reselect it.
        outState.putInt(KEY_CURRENT_INDEX, currentIndex);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1("10004");
        statisticsData.setLayer3("100038/null");
        // Layer 4 uses the same localized page name that getStatisticsTitle returns.
        statisticsData.setLayer4(getResources().getString(R.string.pin_collect_name));
        return statisticsData;
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.pin_collect_name);
    }

    private void initView() {
        tv_mycollect_back = (ImageView) findViewById(R.id.tv_mycollect_back);
        tv_mycollect_shangpin = (TextView) findViewById(R.id.tv_mycollect_shangpin);
        tv_collect_dianpu = (TextView) findViewById(R.id.tv_collect_dianpu);
    }

    private void initListener() {
        tv_mycollect_back.setOnClickListener(this);
        tv_mycollect_shangpin.setOnClickListener(this);
        tv_collect_dianpu.setOnClickListener(this);
    }

    /**
     * Only the product fragment is created here, and it starts as the shown tab with currentIndex
     * 0. The shop fragment is created on the first switch to its tab. After recreation the
     * restored fragments are reused instead.
     */
    private void initFragment() {
        productFragment = (ProductCollectFragment) getFragmentManager().findFragmentByTag(TAG_PRODUCT);
        dianPuFragment = (DianPuCollectFragment) getFragmentManager().findFragmentByTag(TAG_DIANPU);
        // A found product fragment means the fragment manager restored the previous fragments, so
        // adding another would put a second fragment in the container under the same tag.
        if (productFragment != null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        productFragment = new ProductCollectFragment();
        transaction.add(R.id.fl_mycollect, productFragment, TAG_PRODUCT);
        transaction.commit();
        transaction.show(productFragment);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mycollect_shangpin) {
            // The click event is recorded on every tap, even when this tab is already selected.
            PinStatisticsUtil.setSPMClickForNormal("ag10kgAAaA", "tab01", "tab01001");
            if (currentIndex != FRAGMENT_PRODUCT) {
                switchFragment(FRAGMENT_PRODUCT);
            }
        } else if (id == R.id.tv_collect_dianpu) {
            PinStatisticsUtil.setSPMClickForNormal("ag10kgAAaA", "tab02", "tab02001");
            if (currentIndex != FRAGMENT_DIANPU) {
                // First selection of the shop tab: the fragment is added and committed before
                // switchFragment commits its own hide and show transaction, so it is already in
                // the container when it is shown.
                if (dianPuFragment == null) {
                    dianPuFragment = new DianPuCollectFragment();
                    getFragmentManager().beginTransaction().add(R.id.fl_mycollect, dianPuFragment, TAG_DIANPU).commit();
                }
                switchFragment(FRAGMENT_DIANPU);
            }
        } else if (id == R.id.tv_mycollect_back) {
            // Back closes the activity.
            finish();
        }
    }


    /**
     * Only 0 and 1 are handled, and any other value changes nothing. The selected label gets white
     * text on a red gradient shape (left or right edge); the other gets red text on a transparent
     * background.
     */
    private void switchFragment(int tabIndex) {
        switch (tabIndex) {
            case 0:
                tv_mycollect_shangpin.setTextColor(getResources()
                        .getColor(com.mivaro.mobile.pinbuy.business.R.color.colorWhite));
                tv_mycollect_shangpin.setBackgroundResource(R.drawable.pin_shape_jianbian_red_left);

                tv_collect_dianpu.setTextColor(getResources()
                        .getColor(com.mivaro.mobile.pinbuy.business.R.color.color_FF243A));
                tv_collect_dianpu.setBackgroundResource(R.color.transparent);
                showFragment(tabIndex, productFragment);
                break;
            case 1:
                tv_mycollect_shangpin.setTextColor(getResources()
                        .getColor(com.mivaro.mobile.pinbuy.business.R.color.color_FF243A));
                tv_mycollect_shangpin.setBackgroundResource(R.color.transparent);

                tv_collect_dianpu.setTextColor(getResources()
                        .getColor(com.mivaro.mobile.pinbuy.business.R.color.colorWhite));
                tv_collect_dianpu.setBackgroundResource(R.drawable.pin_shape_jianbian_red_right);
                showFragment(tabIndex, dianPuFragment);
                break;
        }
    }

    public void showFragment(int tabIndex, Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        SuningLog.e("当前索引currentIndex=" + currentIndex);
        Fragment currentFragment;
        // Resolves the fragment now on screen from the old index, with products as the default for
        // unknown values.
        switch (currentIndex) {
            case 0:
                currentFragment = productFragment;
                break;
            case 1:
                currentFragment = dianPuFragment;
                break;
            default:
                currentFragment = productFragment;
                break;
        }
        // Example: with currentIndex 0 and the shop tab tapped, this hides productFragment and
        // shows dianPuFragment in one transaction. If tabIndex equals currentIndex, the same
        // fragment is hidden and shown again.
        ft.hide(currentFragment).show(fragment).commit();
        // Updated only after the old index has picked the fragment to hide; assigning it earlier
        // would hide the target instead.
        currentIndex = tabIndex;
    }


}
