/*
 * Native bill detail screen. It sets the layout, the statistics page name and code, and the
 * header, then puts a new BillDetailDataFragment into the fragment container. This screen passes
 * the fragment no arguments.
 */
package com.mivaro.epa_plugin.assets;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.billdetail.BillDetailDataFragment;

public class MyBillsDetailActivity extends EPAPluginBaseActivity {
  private BillDetailDataFragment detailFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_bill);

    setStatisticsPageName(getString(R.string.balance_withdraw_bill_detail_new));
    setStatisticsPageCode(getString(R.string.balance_withdraw_bill_detail_new));
    setHeadTitle("账单详情");

    // A new fragment is built on every onCreate, including recreation; replace swaps out whatever
    // the container already holds.
    detailFragment = new BillDetailDataFragment();
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container, detailFragment, null);
    // commitAllowingStateLoss commits even after state was saved, at the cost of the change
    // possibly not surviving a restore.
    transaction.commitAllowingStateLoss();
  }
}
