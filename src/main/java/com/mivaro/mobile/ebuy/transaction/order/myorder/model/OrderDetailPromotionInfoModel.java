/*
 * Keeps the discount breakdown of one order as the raw strings of a JSON object and decides which
 * single discount, if any, can be shown by itself. Each getOrderDetail… method parses all eight
 * discount amounts with TSCommonUtil.parserDouble. It returns its own raw string only when that
 * amount is above zero and the other seven are exactly zero; otherwise it returns an empty string.
 * So for one object at most one of those methods returns text, and totalAmt takes no part in the
 * checks.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import org.json.JSONObject;

public class OrderDetailPromotionInfoModel {
	/**
	 * Amounts stay as the server's strings and are parsed to numbers only inside the
	 * getOrderDetail… checks, so a returned value keeps its original formatting.
	 */
	private String totalAmt, couponAmt, cardAmt, diamondAmt,
			otherSale, shipAmount, eppAdjustment, rewardAmount, copperAmount;

	/**
	 * Copies nine keys one for one; optString turns a missing key into an empty string, so an
	 * absent amount gives an empty string rather than null.
	 */
	public OrderDetailPromotionInfoModel(JSONObject promotionObject) {
		this.totalAmt = promotionObject.optString("totalAmt");
		this.couponAmt = promotionObject.optString("couponAmt");
		this.cardAmt = promotionObject.optString("cardAmt");
		this.diamondAmt = promotionObject.optString("diamondAmt");
		this.otherSale = promotionObject.optString("otherSale");
		this.shipAmount = promotionObject.optString("shipAmount");
		this.eppAdjustment = promotionObject.optString("eppAdjustment");
		this.rewardAmount = promotionObject.optString("rewardAmount");
		this.copperAmount = promotionObject.optString("copperAmount");
	}

	public String getTotalAmt() {
		return totalAmt;
	}

	public String getCouponAmt() {
		return couponAmt;
	}

	public String getCardAmt() {
		return cardAmt;
	}

	public String getDiamondAmt() {
		return diamondAmt;
	}

	public String getOtherSale() {
		return otherSale;
	}

	public String getShipAmount() {
		return shipAmount;
	}

	public String getEppAdjustment() {
		return eppAdjustment;
	}

	public String getRewardAmount() {
		return rewardAmount;
	}

	public String getCopperAmount() {
		return copperAmount;
	}

	/**
	 * Example: couponAmt "5.00" with the other seven amounts "0" returns "5.00"; if shipAmount is
	 * also "3", this and every other getOrderDetail… method return "". A negative amount fails
	 * both the > 0 and the == 0 tests, so a negative value anywhere among the eight makes all of
	 * these methods return "".
	 */
	public String getOrderDetailCouponAmt() {
		return TSCommonUtil.parserDouble(couponAmt) > 0.0 && TSCommonUtil.parserDouble(diamondAmt) == 0.0
				&& TSCommonUtil.parserDouble(eppAdjustment) == 0.0 && TSCommonUtil.parserDouble(cardAmt) == 0.0
				&& TSCommonUtil.parserDouble(otherSale) == 0.0 && TSCommonUtil.parserDouble(shipAmount) == 0.0
				&& TSCommonUtil.parserDouble(rewardAmount) == 0.0 && TSCommonUtil.parserDouble(copperAmount) == 0.0 ? couponAmt : "";
	}

	public String getOrderDetailOtherSale() {
		return TSCommonUtil.parserDouble(otherSale) > 0.0 && TSCommonUtil.parserDouble(diamondAmt) == 0.0
				&& TSCommonUtil.parserDouble(eppAdjustment) == 0.0 && TSCommonUtil.parserDouble(cardAmt) == 0.0
				&& TSCommonUtil.parserDouble(couponAmt) == 0.0 && TSCommonUtil.parserDouble(shipAmount) == 0.0
				&& TSCommonUtil.parserDouble(rewardAmount) == 0.0 && TSCommonUtil.parserDouble(copperAmount) == 0.0 ? otherSale : "";
	}

	public String getOrderDetailShipAmt() {
		return TSCommonUtil.parserDouble(shipAmount) > 0.0 && TSCommonUtil.parserDouble(diamondAmt) == 0.0
				&& TSCommonUtil.parserDouble(eppAdjustment) == 0.0 && TSCommonUtil.parserDouble(cardAmt) == 0.0
				&& TSCommonUtil.parserDouble(couponAmt) == 0.0 && TSCommonUtil.parserDouble(otherSale) == 0.0
				&& TSCommonUtil.parserDouble(rewardAmount) == 0.0 && TSCommonUtil.parserDouble(copperAmount) == 0.0 ? shipAmount : "";
	}

	public String getOrderDetailRewardAmt() {
		return TSCommonUtil.parserDouble(rewardAmount) > 0.0 && TSCommonUtil.parserDouble(diamondAmt) == 0.0
				&& TSCommonUtil.parserDouble(eppAdjustment) == 0.0 && TSCommonUtil.parserDouble(cardAmt) == 0.0
				&& TSCommonUtil.parserDouble(couponAmt) == 0.0 && TSCommonUtil.parserDouble(otherSale) == 0.0
				&& TSCommonUtil.parserDouble(shipAmount) == 0.0 && TSCommonUtil.parserDouble(copperAmount) == 0.0 ? rewardAmount : "";
	}

	public String getOrderDetailCopperAmt() {
		return TSCommonUtil.parserDouble(copperAmount) > 0.0 && TSCommonUtil.parserDouble(diamondAmt) == 0.0
				&& TSCommonUtil.parserDouble(eppAdjustment) == 0.0 && TSCommonUtil.parserDouble(cardAmt) == 0.0
				&& TSCommonUtil.parserDouble(couponAmt) == 0.0 && TSCommonUtil.parserDouble(otherSale) == 0.0
				&& TSCommonUtil.parserDouble(shipAmount) == 0.0 && TSCommonUtil.parserDouble(rewardAmount) == 0.0 ? copperAmount : "";
	}

	/**
	 * Returns cardAmt under the same rule as the other single-discount getters, with cardAmt as
	 * the one amount allowed above zero.
	 */
	public String getOrderDetailCartAmt() {
		return TSCommonUtil.parserDouble(cardAmt) > 0.0 && TSCommonUtil.parserDouble(diamondAmt) == 0.0
				&& TSCommonUtil.parserDouble(eppAdjustment) == 0.0 && TSCommonUtil.parserDouble(couponAmt) == 0.0
				&& TSCommonUtil.parserDouble(otherSale) == 0.0 && TSCommonUtil.parserDouble(shipAmount) == 0.0
				&& TSCommonUtil.parserDouble(rewardAmount) == 0.0 && TSCommonUtil.parserDouble(copperAmount) == 0.0 ? cardAmt : "";
	}

	public String getOrderDetailYunzuanAmt() {
		// The positive test here is on diamondAmt, and cardAmt must be zero like the rest.
		return TSCommonUtil.parserDouble(cardAmt) == 0.0 && TSCommonUtil.parserDouble(diamondAmt) > 0.0
				&& TSCommonUtil.parserDouble(eppAdjustment) == 0.0 && TSCommonUtil.parserDouble(couponAmt) == 0.0
				&& TSCommonUtil.parserDouble(otherSale) == 0.0 && TSCommonUtil.parserDouble(shipAmount) == 0.0
				&& TSCommonUtil.parserDouble(rewardAmount) == 0.0 && TSCommonUtil.parserDouble(copperAmount) == 0.0 ? diamondAmt : "";
	}

	/**
	 * Same rule, with eppAdjustment as the one amount allowed above zero.
	 */
	public String getOrderDetailPayminusAmt() {
		return TSCommonUtil.parserDouble(cardAmt) == 0.0 && TSCommonUtil.parserDouble(diamondAmt) == 0.0
				&& TSCommonUtil.parserDouble(eppAdjustment) > 0.0 && TSCommonUtil.parserDouble(couponAmt) == 0.0
				&& TSCommonUtil.parserDouble(otherSale) == 0.0 && TSCommonUtil.parserDouble(shipAmount) == 0.0
				&& TSCommonUtil.parserDouble(rewardAmount) == 0.0 && TSCommonUtil.parserDouble(copperAmount) == 0.0 ? eppAdjustment : "";
	}
}
