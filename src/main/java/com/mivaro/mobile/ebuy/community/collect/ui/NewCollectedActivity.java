/*
 * Hosts two tabs backed by a goods fragment and a store fragment, switching between them by hiding
 * one and adding or showing the other instead of replacing. Fragments are looked up by tag first,
 * so instances restored by the fragment manager are reused.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;

public class NewCollectedActivity extends SuningBaseActivity {
    RadioButton leftButton;
    RadioButton rightButton;
    Fragment goodsFragment;
    Fragment storeFragment;
    private Fragment currentFragment;
    private static final String TAG_GOODS = "goods";
    private static final String TAG_STORE = "store";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eva_evaluate_new_collect, false);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.lin);
        this.leftButton = (RadioButton) findViewById(R.id.left);
        this.rightButton = (RadioButton) findViewById(R.id.right);
        this.goodsFragment = getFragmentManager().findFragmentByTag(TAG_GOODS);
        if (this.goodsFragment == null) {
            this.goodsFragment = GoodsFragment.newInstance();
        }
        this.storeFragment = getFragmentManager().findFragmentByTag(TAG_STORE);
        if (this.storeFragment == null) {
            this.storeFragment = StoreFragment.newInstance();
        }
        // After recreation the store tab stays current only if it is already added and visible;
        // otherwise the goods tab is current.
        this.currentFragment = (this.storeFragment.isAdded() && !this.storeFragment.isHidden()) ? this.storeFragment : this.goodsFragment;
        // Only the goods fragment is added up front; the store fragment is added the first time
        // switchFragment targets it.
        if (!this.goodsFragment.isAdded()) {
            getFragmentManager().beginTransaction().add(R.id.content, this.goodsFragment, TAG_GOODS).commit();
        }
        radioGroup.setOnCheckedChangeListener(new CollectTabChangeListener(this));
    }

    /**
     * Does nothing when the target is already current. Otherwise it hides the current fragment and
     * either adds the target under its tag or shows it, so each fragment keeps its state between
     * switches.
     */
    final void switchFragment(Fragment targetFragment) {
        if (targetFragment != this.currentFragment) {
            if (!targetFragment.isAdded()) {
                getFragmentManager().beginTransaction().hide(this.currentFragment).add(R.id.content, targetFragment, targetFragment == this.goodsFragment ? TAG_GOODS : TAG_STORE).commit();
            } else {
                getFragmentManager().beginTransaction().hide(this.currentFragment).show(targetFragment).commit();
            }
            this.currentFragment = targetFragment;
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
