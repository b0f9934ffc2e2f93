/*
 * Accumulates order-wide flags and per-commodity totals while cart products are walked one by one.
 * setProductField and setPackageField run for each product, setDiscountField for each discount,
 * and resetDiscountField clears the discount flags before a new pass. Apart from that reset, flags
 * starting false only turn true, and the all-style and support flags starting true only turn
 * false. Their outcome therefore does not depend on product order, and with no products the
 * starting values remain.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Cart2LocalFields {

	public boolean hasCShop, canRemark;
	public boolean hasGift;
	public boolean hasDefault;
	/**
	 * Starts true and is cleared by the first product that is not a PPtv card; isAllMedicalCard
	 * and isAllVirtualProduct work the same way.
	 */
	public boolean isAllPPtvCard = true;
	public boolean hasReturnCoupon;
	public boolean canCountDown;
	public long countDownMs;
	public String panicBuyType;
	public boolean hasHWG, hasMedicalCard;
	public boolean hasFixesPack, hasAccPack, hasXn, hasChangeBuy;
	public boolean hasFullOff;
	public boolean isAllMedicalCard = true;
	public boolean hasEnergySave;
	public boolean hasReasonReturn;
	public boolean hasPPtvCard, hasServeItem;
	public boolean hasO2OCoupon;
	public boolean canEditNum;

	public Map<String, Cart2ServiceLabel> serviceLabels;


	boolean hasSnOrSwl, hasSnDelivery, hasSnExpress, hasSupplierDelivery, hasExtend;
	boolean isAllVirtualProduct = true;

	boolean hasCShopDelivery;

	/**
	 * Cleared by setPackageField as soon as one product lacks ship, pick or center pick support.
	 */
	public boolean supportShip = true;
	public boolean supportPick = true, supportCenterPcik = true;
	public Map<String, Integer> cmmdtyQtyMap = new HashMap<>();
	public Map<String, String> cmmdtyPriceMap = new HashMap<>();

	Cart2LocalFields() {
	}

	void setDiscountField(Cart2DiscountInfo discountInfo) {
		// An else-if, so one discount sets at most one flag, with full-off checked first.
		if (discountInfo.isOrderFullOff()) {
			hasFullOff = true;
		} else if (discountInfo.isOrderReturnCoupon()) {
			hasReturnCoupon = true;
		}
	}

	void resetDiscountField() {
		hasFullOff = false;
		hasReturnCoupon = false;
	}

	void setPackageField(Cart2ProductInfo productInfo) {
		// Only the first matching package kind, in the order acc, fixed, Xn, change-buy, is
		// recorded per product, while the three support checks run for every product.
		if (productInfo.isAccPack()) {
			hasAccPack = true;
		} else if (productInfo.isPack()) {
			hasFixesPack = true;
		} else if (productInfo.isXn()) {
			hasXn = true;
		} else if (productInfo.isChangeBuy()) {
			hasChangeBuy = true;
		}
		if (!productInfo.supportShip()) {
			supportShip = false;
		}
		if (!productInfo.supportPick()) {
			supportPick = false;
		}
		if (!productInfo.supportCenterPick()) {
			supportCenterPcik = false;
		}
	}

	void setProductField(Cart2ProductInfo productInfo) {
		if (productInfo.isHWG()) {
			hasHWG = true;
		}
		// Sn and Swl products mark supplier delivery, Sn express or Sn delivery; other products
		// mark the shop plus supplier or shop delivery. O2O coupon products skip the delivery
		// flags on both sides.
		if (productInfo.isSn() || productInfo.isSwl()) {
			hasSnOrSwl = true;
			if (!productInfo.isO2OCoupon) {
				if (productInfo.isSupplierDelivery()) {
					hasSupplierDelivery = true;
				} else {
					if (productInfo.isExpress()) {
						hasSnExpress = true;
					} else {
						hasSnDelivery = true;
					}
				}
			}
		} else {
			hasCShop = true;
			// Remarks are allowed for non-Sn products unless they are fresh or of either overseas
			// kind.
			if (!productInfo.isSnFresh() && !productInfo.isSnOverSea() && !productInfo.isSnOverSeaOld()) {
				canRemark = true;
			}
			if (!productInfo.isO2OCoupon) {
				if (productInfo.isSupplierDelivery()) {
					hasSupplierDelivery = true;
				} else {
					hasCShopDelivery = true;
				}
			}
		}
		if (productInfo.isMedicareCard()) {
			hasMedicalCard = true;
		} else {
			isAllMedicalCard = false;
		}
		if (productInfo.hasExtend()) {
			hasExtend = true;
		}
		if (!TextUtils.isEmpty(productInfo.returnReson())) {
			hasReasonReturn = true;
		}
		if (productInfo.isSupportESub()) {
			hasEnergySave = true;
		}
		if (productInfo.isPPtvCard) {
			hasPPtvCard = true;
		} else {
			isAllPPtvCard = false;
		}
		if (productInfo.hasGift()) {
			hasGift = true;
		}
		if (productInfo.hasServeCodeItem()) {
			hasServeItem = true;
		}
		if (!productInfo.isMedicareCard() && !productInfo.isService()) {
			isAllVirtualProduct = false;
		}
		if (productInfo.isO2OCoupon) {
			hasO2OCoupon = true;
		}
		// Only the first product able to count down supplies countDownMs and panicBuyType; later
		// ones are ignored once canCountDown is true.
		if (!canCountDown && productInfo.canCountDown()) {
			canCountDown = true;
			countDownMs = productInfo.getCountDownMs();
			panicBuyType = productInfo.panicBuyType;
		}
		// Quantities are summed per shop code plus commodity code key: two lines of the same
		// commodity with 2 and 3 units store 5.
		if (cmmdtyQtyMap.containsKey(productInfo.shopCode + productInfo.cmmdtyCode)) {
			int qty = cmmdtyQtyMap.get(productInfo.shopCode + productInfo.cmmdtyCode) + productInfo.getCmmdtyQty();
			cmmdtyQtyMap.remove(productInfo.shopCode + productInfo.cmmdtyCode);
			cmmdtyQtyMap.put(productInfo.shopCode + productInfo.cmmdtyCode, qty);
		} else {
			cmmdtyQtyMap.put(productInfo.shopCode + productInfo.cmmdtyCode, productInfo.getCmmdtyQty());
		}
		// Price is overwritten on each call, so the last product with a given key decides it.
		cmmdtyPriceMap.put(productInfo.shopCode + productInfo.cmmdtyCode, productInfo.getCmmdtyPrice());
		String labelCode;
		// Created lazily, so serviceLabels stays null until setProductField first runs.
		if (serviceLabels == null) {
			serviceLabels = new HashMap<>();
		}
		// Picks one refund label: a no-reason return gives refundoverseas for HWG and refund
		// otherwise. Without it HWG is checked before PPtv card, so an HWG PPtv card gets
		// norefundoverseas.
		if (productInfo.isNoReasonReturn) {
			labelCode = productInfo.isHWG() ? "refundoverseas" : "refund";
		} else {
			labelCode = productInfo.isHWG() ? "norefundoverseas" : productInfo.isPPtvCard ? "norefundfic" : "norefund";
		}
		// Labels are keyed by code and an existing entry is never replaced, so each code appears
		// once however many products share it.
		if (!serviceLabels.containsKey(labelCode)) {
			serviceLabels.put(labelCode, new Cart2ServiceLabel("", labelCode));
		}
		if (productInfo.supportMonthReturn && !serviceLabels.containsKey(productInfo.monthReturnLabelCode)) {
			serviceLabels.put(productInfo.monthReturnLabelCode, new Cart2ServiceLabel(productInfo.monthReturnLabelCode, ""));
		}
		if (productInfo.supportYearChange && !serviceLabels.containsKey(productInfo.yearChangeLabelCode)) {
			serviceLabels.put(productInfo.yearChangeLabelCode, new Cart2ServiceLabel(productInfo.yearChangeLabelCode, ""));
		}
		if (productInfo.isTaxFareFree() && !(serviceLabels.containsKey("overseasfreetax"))) {
			serviceLabels.put("overseasfreetax", new Cart2ServiceLabel("", "overseasfreetax"));
		}
	}
}
