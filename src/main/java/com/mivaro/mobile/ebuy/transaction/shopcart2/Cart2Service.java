/*
 * Adapts the cart's own delivery types to the shared TransactionService contract. It reports the
 * cart version, fetches the user's delivery addresses and unwraps each one into a DeliveryInfo. It
 * also opens the address picker for a result, first turning any DeliveryInfo in the bundle into
 * the cart's parcelable wrapper.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.QueryContactsTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ui.SelectDeliveryInfoActivity;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import java.util.ArrayList;
import java.util.List;

public class Cart2Service extends TransactionServiceImpl {
	
	@Override
	public String getVersion() {
		return CartConstants.getCartVersion();
	}
	
	@Override
	public void queryDeliveryList(Activity context, final TransactionService.QueryDeliveryListCallback queryDeliveryListCallback) {
		// With a null callback no task runs at all, since nothing could receive the result.
		if (queryDeliveryListCallback != null) {
			QueryContactsTask task = new QueryContactsTask("1");
			task.setOnResultListener(new SuningNetTask.OnResultListener() {
				
				@Override
				public <T> void onResult(SuningNetTask<T> sntask, SuningNetResult result) {
					if (result.isSuccess()) {
						List<Cart2DeliveryInfo> deliveryList = (List<Cart2DeliveryInfo>) result.getData();
						List<DeliveryInfo> newDeliveryList = new ArrayList<DeliveryInfo>();
						// Each Cart2DeliveryInfo is unwrapped through getDeliveryInfo, keeping the
						// server's order.
						for (Cart2DeliveryInfo deliveryInfo : deliveryList){
							newDeliveryList.add(deliveryInfo.getDeliveryInfo());
						}
						queryDeliveryListCallback.success(newDeliveryList);
					} else {
						// On failure only the error message reaches the caller.
						queryDeliveryListCallback.fail(result.getErrorMessage());
					}
				}
			});
			task.execute();
		}
	}
	
	@Override
	public void selectDelivery(Activity context, int requestCode, Bundle bundle) {
		// If either argument is null, nothing is started and the caller gets no result.
		if (context != null && bundle != null) {
			Intent intent = new Intent(context, SelectDeliveryInfoActivity.class);
			// The caller's bundle is changed in place: the entry is swapped for a
			// Cart2DeliveryInfo, or simply removed if its value was null. The value must be a
			// DeliveryInfo, or the cast throws.
			if (bundle.containsKey("delivery_info")) {
				DeliveryInfo oldDeliveryInfo = (DeliveryInfo) bundle.get("delivery_info");
				bundle.remove("delivery_info");
				if (oldDeliveryInfo != null) {
					Cart2DeliveryInfo deliveryInfo = new Cart2DeliveryInfo(oldDeliveryInfo);
					bundle.putParcelable("delivery_info", deliveryInfo);
				}
			}
			intent.putExtras(bundle);
			context.startActivityForResult(intent, requestCode);
		}
	}
}
