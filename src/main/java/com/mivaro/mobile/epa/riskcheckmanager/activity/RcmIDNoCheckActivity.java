/*
 * Hosts IdNoCheckFragment in layout_frament, passing the launching intent's extras through as its
 * arguments. Back reports CHANGE with an empty payload to the RiskCheckManager listener, when one
 * is registered, and then finishes.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.fragment.IdNoCheckFragment;

public class RcmIDNoCheckActivity extends Activity {
	
	@Override
	public void onBackPressed() {
		RiskCheckManager.CheckResultListener checkResultListener = RiskCheckManager.getInstance().getCheckResultListener();
		if (checkResultListener != null) {
			checkResultListener.onResult(RiskCheckManager.CheckType.CHANGE, "");
		}
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcm_idno_check);
		Fragment fragment = new IdNoCheckFragment();
		Bundle bundle = this.getIntent().getExtras();
		// With no extras, the bundle is null and the fragment gets no arguments.
		fragment.setArguments(bundle);
		getFragmentManager().beginTransaction().replace(R.id.layout_frament, fragment).commit();
	}
}
