/*
 * Flattens a cart product and its error into one record for showing the failed item. Message and
 * prices come from the error, and name and image come from the product.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.mivaro.mobile.ebuy.transaction.R;

public class Cart2ErrorProduct {
	public String errorMessage, cmmdtyPrice, earlyPrice, imageUrl, cmmdtyName;
	public int imageResId, placeholderResId;

	public Cart2ErrorProduct(Cart2Product product, Cart2ErrorInfo errorInfo) {
		this.errorMessage = errorInfo.errorMessage;
		this.cmmdtyPrice = errorInfo.cmmdtyPrice;
		this.earlyPrice = errorInfo.earlyPrice;
		this.cmmdtyName = product.getCmmdtyName();
		// Serve items get a local drawable and leave imageUrl null; all other products carry the
		// product's image URL instead.
		if (product.isServeItem()) {
			this.imageResId = R.drawable.cart1_server_icon;
		} else {
			this.imageUrl = product.getImageUrl();
		}
		// Extend items get their own placeholder drawable, and every other product uses the
		// generic small background.
		this.placeholderResId = product.isExtend() ? R.drawable.image_cart2_extend : R.drawable.default_background_small;
	}
}
