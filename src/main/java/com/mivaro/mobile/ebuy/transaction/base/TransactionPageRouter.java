/*
 * Forwards page-routing requests for order pages to an OrderPageRouter kept in a map, and reports
 * any other page type as unhandled by returning false.
 */
package com.mivaro.mobile.ebuy.transaction.base;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.pageroute.BasePageRouter;

import java.util.HashMap;
import java.util.Map;

public class TransactionPageRouter extends BasePageRouter {

	private Map<Integer, BasePageRouter> routers = new HashMap<Integer, BasePageRouter>();

	TransactionPageRouter() {
		routers.put(270, new OrderPageRouter());
	}

	@Override
	public boolean route(Context context, int eventType, int pageType, Bundle param) {
		// order pages occupy the range [270000, 271000)
		if (pageType >= 270000 && pageType < 271000) {
			// Key 270 matches the thousands prefix of the order range, so page type 270015 goes to
			// the OrderPageRouter.
			return routers.get(270).route(context, eventType, pageType, param);
		}
		return false;
	}

}
