/*
 * Hosts the card-adding web page fragment and routes the header's back button through it. onCreate
 * reads url, backUrl and htmlData from the saved state or, on first launch, from the intent
 * extras, while the fragment always receives the intent extras as its arguments. The back button
 * finishes the activity only once the fragment reports there is no web history left to step back
 * through.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.netsunion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

public class QPayQuickAddCardWapActivity extends BaseActivity {
    /** 页面html数据 */
    private String htmlData;
    /** 页面url */
    private String url;
    /** 返回的url*/
    private String backUrl;
    private QPayQuickAddCardWapFragment qPayQuickAddCardWapFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null) {
        	bundle = getIntent().getExtras();
        }
        url = bundle.getString("url");
        backUrl = bundle.getString("backUrl");
		htmlData = bundle.getString("htmlData");

        Bundle args = getIntent().getExtras();
        qPayQuickAddCardWapFragment = new QPayQuickAddCardWapFragment();
        qPayQuickAddCardWapFragment.setArguments(args);
        initFragment(qPayQuickAddCardWapFragment, "QPayQuickAddCardWapFragment");
        
        setHeadLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(canFinish()){
					finish();
				}
			}
		});
	}
	
	
	private boolean canFinish() {
		return qPayQuickAddCardWapFragment.canFinish();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Empty values are left out, so after recreation getString returns null for them rather
		// than an empty string.
		if (!TextUtils.isEmpty(url)) {
			outState.putString("url", url);
        }
		if (!TextUtils.isEmpty(backUrl)) {
			outState.putString("backUrl", backUrl);
        }
		if (!TextUtils.isEmpty(htmlData)) {
			outState.putString("htmlData", htmlData);
        }
	}
}
