package com.mivaro.mobile.epa.sncard.activity;

import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.dialog.CardHomeFragment;
import com.mivaro.mobile.epa.sncard.util.CardHelper;

public class SNCardHomeActivity extends ContainerActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.sncard_activity_home;
	}
	@Override
	protected void initContent() {
	}

	@Override
	protected void initFragment() {
		super.initFragment();
		// This replaces whatever the base class showed from the "fragment" extra, so
		// CardHomeFragment is the one left in the container.
		startFragment(CardHomeFragment.class, getIntent().getExtras());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CardHelper.reset();
	}
}
