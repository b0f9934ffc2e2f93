/*
 * Shows a pay-management fragment inside a base layout, records whether it was opened from an H5
 * page, and marks a per-user tip flag as seen. An OK result for the shared request code pops one
 * back-stack entry, and pressing back after an H5 launch reports result 156.
 */
package com.mivaro.epa_plugin.account.paymanage;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.prefs.PreferenceHelper;

public class PayManageActivity extends EPAPluginBaseActivity {
    private boolean fromH5 = false;
    /**
     * Compared with the incoming request code in onActivityResult; being public static, it can be
     * read without an instance.
     */
    public static int requestCode = 3;
    private PayManageFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_base);
        setHeadTitle(getResources().getString(R.string.pay_manage));
        setStatisticsPageCode(getString(R.string.statisticsdata10080));
        setStatisticsPageName(getString(R.string.statisticsdata10080));
        fragment = new PayManageFragment();
        PayManageFragment payManageFragment = fragment;
        Intent intentGet = getIntent();
        if (null != intentGet) {
            // Defaults to false when the extra is absent, so back press then sets no result.
            fromH5 = intentGet.getBooleanExtra("fromH5", false);
        }
        addFragment(payManageFragment, "PayManageFragment", true, R.id.fragment_layout);
        // 更新提示标志位
        boolean tip = (Boolean) PreferenceHelper.getInstance().get(AccountUtils.getUserId() + "account_paysetting_tip", false);
        if (!tip) {
            PreferenceHelper.getInstance().put(AccountUtils.getUserId() + "account_paysetting_tip", Boolean.valueOf(true));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==  PayManageActivity.requestCode && resultCode == RESULT_OK) {
            // Other request codes and non-OK results leave the back stack untouched.
            fragment.getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        if (fromH5) {
            // Set before super.onBackPressed so the result is in place when the activity finishes.
            setResult(156);
        }
        super.onBackPressed();
    }

}
