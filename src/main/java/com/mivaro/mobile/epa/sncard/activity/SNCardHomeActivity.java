package com.mivaro.mobile.epa.sncard.activity;

import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.dialog.SnCardHomeFragment;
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
		// SnCardHomeFragment is the one left in the container.
		startFragment(SnCardHomeFragment.class, getIntent().getExtras());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CardHelper.reset();
	}
}
