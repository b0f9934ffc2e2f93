/*
 * Hosts the quick-payment activation flow: it sets a titled frame layout and places a
 * QuickCardInfoFragment in R.id.frame, handing it this activity's Intent extras as its arguments.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;

public class ActivateQuickCardActivity extends EPAPluginBaseActivity {
    
    public static final String TAG = ActivateQuickCardActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_fragment);
        setHeadTitle("开通快捷支付");
        QuickCardInfoFragment quickCardInfoFragment = new QuickCardInfoFragment();
        // The fragment reads "position" from these extras, so the launching Intent must carry it.
        quickCardInfoFragment.setArguments(getIntent().getExtras());
        addFragment(quickCardInfoFragment, "", true, R.id.frame);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
}
