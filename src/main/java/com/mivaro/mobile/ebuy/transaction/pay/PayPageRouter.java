/*
 * Maps a numeric page id to one of the payment screens and starts it, returning whether the id
 * belongs to this router so other ids can be routed elsewhere. Every launch from a Bundle goes
 * through the private startActivity helper; the adId branch builds its own Intent the same way.
 */
package com.mivaro.mobile.ebuy.transaction.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.common.utils.RouterParseUtil;
import com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity;
import com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4Activity;
import com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4NewActivity;
import com.mivaro.mobile.ebuy.transaction.pay.ui.EppWapPayActivity;
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;
import com.mivaro.mobile.pageroute.BasePageRouter;

public class PayPageRouter extends BasePageRouter {

	@Override
	public boolean route(Context context, int pageGroup, int pageId, Bundle params) {
		boolean isRoute = true;
		
		// Ids not listed here return false. Each listed id returns true, including 274003 and
		// 270011 when their helper starts nothing.
		switch (pageId) {
		case 274002:
			// handled, but nothing is started
			break;
		case 274004:
			startActivity(context, params, EppWapPayActivity.class);
			break;
		case 274001:
			startActivity(context, params, Cart3Activity.class);
			break;
		case 274003:
			startCart4Detail(context, params);
			break;
		case 270011:
			startNewCart4Detail(context, params);
			break;

		default:
			isRoute = false;
			break;
		}
		return isRoute;
	}
	
	private void startNoPuluginCart4(Context context, Bundle params){
		startCart4Detail(context,params);
	}
	
	/**
	 * Starts the detail screen only when the Bundle carries a non-empty pay_orderId, passing the
	 * whole Bundle along. Otherwise nothing starts and false is returned.
	 */
	private boolean startCart4Detail(Context context, Bundle params) {
		boolean isRoute = false;
		if (params != null 
				&& !Utils.isEmpty(params.getString("pay_orderId"))) {
			startActivity(context, params, Cart4Activity.class);
			isRoute = true;
		}
		return isRoute;
	}
	
	/**
	 * A null Bundle starts nothing and returns false. With a non-empty pay_orderId, the new detail
	 * screen gets the full Bundle.
	 */
	private boolean startNewCart4Detail(Context context, Bundle params) {
		boolean isRoute = false;
		if (params != null) {
			if(!Utils.isEmpty(params.getString("pay_orderId"))){
				startActivity(context, params, Cart4NewActivity.class);
				isRoute = true;
			}else{
				// Without pay_orderId, the adId parameter is split and its first value is sent as
				// pay_orderId; only that one extra is passed, not the rest of the Bundle. A null
				// result starts nothing, while an empty array still starts the screen with no
				// order id.
				String[] paramValues = RouterParseUtil.splitParam(params, "adId");
				
				if (paramValues != null) {
					int size = paramValues.length;
					
					Intent intent = new Intent(context, Cart4NewActivity.class);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					
					if (size > 0) {
						intent.putExtra("pay_orderId", paramValues[0]);
					}
					context.startActivity(intent);
					isRoute = true;
				}
			}
			
		}
		return isRoute;
	}
	
	/**
	 * A null Bundle starts the class with no extras. A Context that is not an Activity gets
	 * FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside one.
	 */
	private void startActivity(Context context, Bundle params, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		if(params!=null){
			intent.putExtras(params);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

}
