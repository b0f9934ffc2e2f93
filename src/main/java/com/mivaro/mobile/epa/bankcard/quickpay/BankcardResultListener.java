/*
 * Shows a notice bar in the given Activity when a result carrying a notice arrives. A tap logs the
 * click tag, forwards an http URL to the H5 jump and stores the tag as notice text.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.NetworkKits.net.NetDataListener;
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.model.NoticeResponse;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.common.NoticeBar;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class BankcardResultListener implements NetDataListener
{
	private Activity activity;
	private String clickTag;
	
	public BankcardResultListener(Activity activity, String clickTag)
	{
		this.activity = activity;
		this.clickTag = clickTag;
	}
	
	public void showResultDialog(final NoticeResponse response)
	{
		// A null or finishing Activity gets no notice, so results that arrive after the screen
		// closes are dropped.
		if(activity == null || activity.isFinishing())
		{
			return;
		}
		if(response != null && "0000".equals(response.getResponseCode()) && !TextUtils.isEmpty(response.getNoticeInfo()))
		{
			NoticeBar.showNotice(activity, response, new View.OnClickListener(){

				@Override
				public void onClick(View view)
				{
					if(!TextUtils.isEmpty(clickTag))
					{
						LogUtils.d("clickno", clickTag);
					}
					// "https" URLs also start with "http", so both open the H5 page; any other URL
					// skips the jump but still reaches setNoticeText.
					if(response.getNoticeUrl().startsWith("http"))//http开头时跳入H5
					{
						BankcardConfig.notifyJumpResult(GoBankcardProxy.JumpResult.TOH5, response.getNoticeUrl());
					}
					NoticeBar.setNoticeText(clickTag);
				}
				
			});
		}
	}

	@Override
	public void onUpdate(Object obj)
	{
		// The cast requires the updated object to be a NoticeResponse or null; any other type
		// throws ClassCastException.
		showResultDialog((NoticeResponse) obj);
	}
}
