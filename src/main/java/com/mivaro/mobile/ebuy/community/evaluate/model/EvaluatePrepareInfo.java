/*
 * Carries the order and product identifiers needed before a review is written, mostly as public
 * final fields fixed at construction. Only the product name, image URL and review-modification
 * state are private. Of those, only the modification state can change after construction, through
 * setModifyCmmdtyReview.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

public class EvaluatePrepareInfo implements Serializable {
	public final String orderId;
	public final String orderItemId;
	public final String omsOrderId;
	public final String omsOrderItemId;
	public final String productCode;
	/**
	 * Both constructors overwrite this initial "" with whatever is passed, null included.
	 */
	private String productName = "";
	public final String orderType;
	public final int cloudDiamond;
	public final String shopId;

	public final String shopType;
	/**
	 * Stays "" when the ten-argument constructor is used, because only the eleven-argument one
	 * assigns it.
	 */
	private String productImgUrl = "";

	private String reviewId = "";
	//判断是否是修改 commodityReview
	private boolean isModifyCmmdtyReview = false;

	public EvaluatePrepareInfo(String orderId, String orderItemId, String omsOrderId, String omsOrderItemId, String productCode, String orderType,
	                           int cloudDiamond, String shopId, String productName, String shopType, String productImgUrl) {
		this.orderId = orderId;
		this.orderItemId = orderItemId;
		this.omsOrderId = omsOrderId;
		this.omsOrderItemId = omsOrderItemId;
		this.productCode = productCode;
		this.orderType = orderType;
		this.cloudDiamond = cloudDiamond;
		this.shopId = shopId;
		this.productName = productName;
		this.shopType = shopType;
		this.productImgUrl = productImgUrl;
	}

	public EvaluatePrepareInfo(String orderId, String orderItemId, String omsOrderId, String omsOrderItemId, String productCode, String orderType,
	                           int cloudDiamond, String shopId, String productName,
	                           String shopType) {
		this.orderId = orderId;
		this.orderItemId = orderItemId;
		this.omsOrderId = omsOrderId;
		this.omsOrderItemId = omsOrderItemId;
		this.productCode = productCode;
		this.orderType = orderType;
		this.cloudDiamond = cloudDiamond;
		this.shopId = shopId;
		this.productName = productName;
		this.shopType = shopType;
	}

	/**
	 * Stores the review id and switches to modify mode in one step. No method sets the flag back
	 * to false, so once this is called the instance stays marked as an edit.
	 */
	public void setModifyCmmdtyReview(String reviewId) {
		this.reviewId = reviewId;
		this.isModifyCmmdtyReview = true;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImgUrl() {
		return productImgUrl;
	}

	public String getReviewId() {
		return reviewId;
	}

	public boolean isModifyCmmdtyReview() {
		return isModifyCmmdtyReview;
	}


}
