/*
 * Holds the shop state used for favourites and coupons: shop id, bookmark flag, shop kind,
 * default-shop flag and coupon subscription status. Every value is kept as the string received, so
 * callers compare codes such as "1" or "0" as strings, not numbers.
 */
package com.mivaro.mobile.cshop.cshop.model.collect;

import java.io.Serializable;

/**
 * body 收藏、优惠券
 */
public class CollectBody implements Serializable {
	/**
	 * Fixed version id, so serialized instances stay readable while the field layout stays
	 * compatible. Change it when fields change in an incompatible way.
	 */
	private static final long serialVersionUID = 1L;

	// 店铺id
	private String shopId;
	// 收藏标记
	private String bookmarkFlag;
	// 店铺标记  M1 普通达人   M2 积分达人
	private String shopCust;
	// 是否为默认店铺  1：是，0：否
	private String isFavCust;
	// 店铺券订阅状态  0 未订阅 1 已订阅
	private String shopSubscribeStatus;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getBookmarkFlag() {
		return bookmarkFlag;
	}

	public void setBookmarkFlag(String bookmarkFlag) {
		this.bookmarkFlag = bookmarkFlag;
	}

	public String getShopCust() {
		return shopCust;
	}

	public void setShopCust(String shopCust) {
		this.shopCust = shopCust;
	}

	public String getIsFavCust() {
		return isFavCust;
	}

	public void setIsFavCust(String isFavCust) {
		this.isFavCust = isFavCust;
	}

	public String getShopSubscribeStatus() {
		return shopSubscribeStatus;
	}

	public void setShopSubscribeStatus(String shopSubscribeStatus) {
		this.shopSubscribeStatus = shopSubscribeStatus;
	}

	@Override
	public String toString() {
		return "CollectBody{" +
				"shopId='" + shopId + '\'' +
				", bookmarkFlag='" + bookmarkFlag + '\'' +
				", shopCust='" + shopCust + '\'' +
				", isFavCust='" + isFavCust + '\'' +
				", shopSubscribeStatus='" + shopSubscribeStatus + '\'' +
				'}';
	}
}
