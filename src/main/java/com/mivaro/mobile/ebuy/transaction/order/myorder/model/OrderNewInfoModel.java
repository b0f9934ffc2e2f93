/*
 * Describes one row of the order list: the fields of one order paired with one of its vendors,
 * built by OrderNewModel once per vendor. Top-level strings come straight from the order JSON. The
 * nested objects leaseInfo, orderFlag, hwgCertInfo, yudingInfo and periodInfo are read only when
 * present, and their fields stay null otherwise. The constructor also stores values the caller
 * works out from the whole page or from the order's vendor array: mergePayFlag, foldNum and
 * whether this vendor is first or last.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderNewInfoModel {

	private String orderId;
	private String omsOrderId;
	private String orderType;
	private String submitTime;
	private String onTimePayDeadline;
	//订单支付时间
	private String payCountDownTime;
	//租期
	private String leaseTerm;
	//租期费用
	private String leaseTermAmount;
	//锁机倒计时
	private String lockCountDownTime;
	// 提货码
	private String storePayTip;
	//合并支付标识（0:不可使用，1:可使用）
	private int mergePayType;
	//收银台标识
	private String checkStandFlag;
	//1：显示  0：不显示；
	private String showOrderIdFlag;
	//1：显示  0：不显示
	private String blindnessFlag;
	//1:租房 0:其他
	private String leaseFlag;
	//置灰（查看物流、查看凭证、退货、换货、再次购买、评价）按钮，（租机订单，充话费订单，营业机等）,置灰加入购物车按钮
	private String addCartFlag;
	//1：显示  0：不显示
	private String relationFlag;
	//可删除订单状态	0表示不可删除
	private String canDeleteFlag;
	//支付方式
	private String payMethod;
	//订单金额
	private String orderAmt;
	//运费
	private String shipChargeAmt;
	/**
	 * Null when the order has no hwgCertInfo object.
	 */
	private OrderHwgCerInfo hwgCertInfo;
	// 预定信息对象
	private OrderYudingInfoModel yudingInfo;

	/**
	 * Holds exactly the vendor passed to the constructor; nothing in this class adds more.
	 */
	private List<VendorModel> vendorList;
	private String mergePayFlag;

	/**
	 * Position of this row's vendor inside its order's vendorList; a one-vendor order gets both
	 * true.
	 */
	private boolean isFirstShop, isLastShop;
        private String foldNum;
	//翼支付分期
	private String telePayTip;
	//周期送信息
	private HouseDecorateInfo periodInfo;
	/**
	 * Each nested object is parsed into its model only if optJSONObject finds a JSON object under
	 * that key. A missing or non-object value leaves that field null, while plain string fields
	 * fall back to empty.
	 */
	public OrderNewInfoModel(JSONObject orderObject, VendorModel vendor,
			String mergePayFlag, boolean isFirstShop, boolean isLastShop,String foldNum) {
		this.orderId = orderObject.optString("orderId");
		this.omsOrderId = orderObject.optString("omsOrderId");
		this.orderType = orderObject.optString("orderType");
		this.submitTime = orderObject.optString("submitTime");
		this.onTimePayDeadline = orderObject.optString("onTimePayDeadline");

		this.payCountDownTime = orderObject.optString("payCountDownTime");
		// leaseTerm and leaseTermAmount stay null, not empty, when leaseInfo is absent.
		JSONObject leaseObj = orderObject.optJSONObject("leaseInfo");
		if (leaseObj != null) {
			this.leaseTerm = leaseObj.optString("leaseTerm");
			this.leaseTermAmount = leaseObj.optString("leaseTermAmount");
		}
		this.lockCountDownTime = orderObject.optString("lockCountDownTime");
		this.storePayTip = orderObject.optString("storePayTip");
		// optInt gives 0 for a missing or non-numeric value; OrderNewModel.needHideMegerPay
		// returns true only for a non-zero value.
		this.mergePayType = orderObject.optInt("mergePayType");
		// All seven flags stay null if orderFlag is missing, so their getters can return null as
		// well as a flag string.
		JSONObject flagObj = orderObject.optJSONObject("orderFlag");
		if (flagObj!= null){
                    this.checkStandFlag = flagObj.optString("checkStandFlag");
                    this.showOrderIdFlag = flagObj.optString("showOrderIdFlag");
                    this.blindnessFlag = flagObj.optString("blindnessFlag");
                    this.leaseFlag = flagObj.optString("leaseFlag");
                    this.addCartFlag = flagObj.optString("addCartFlag");
                    this.relationFlag = flagObj.optString("relationFlag");
                    this.canDeleteFlag = flagObj.optString("canDeleteFlag");
                }
		this.payMethod = orderObject.optString("payMethod");
		this.orderAmt = orderObject.optString("orderAmt");
		this.shipChargeAmt = orderObject.optString("shipChargeAmt");

		JSONObject certObject = orderObject.optJSONObject("hwgCertInfo");
		if (certObject != null) {
			hwgCertInfo = new OrderHwgCerInfo(certObject);
		}

		JSONObject yudingInfoObject = orderObject.optJSONObject("yudingInfo");
		if (yudingInfoObject != null) {
			yudingInfo = new PrepayModel(yudingInfoObject);
		}

		// A fresh list per row, holding only this vendor, so getPartNumbers covers just this
		// vendor.
		vendorList = new ArrayList<VendorModel>();
		vendorList.add(vendor);
		this.mergePayFlag = mergePayFlag;
		this.isFirstShop = isFirstShop;
		this.isLastShop = isLastShop;
                this.foldNum = foldNum;
		telePayTip = orderObject.optString("telePayTip");
		JSONObject periodInfoModel = orderObject.optJSONObject("periodInfo");
		if(periodInfoModel != null){
			periodInfo = new OrderTipModel(periodInfoModel);
		}
	}

	public String getOrderId() {
		return orderId;
	}
        public String getOmsOrderId() {
		return omsOrderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public String getOnTimePayDeadline() {
		return onTimePayDeadline;
	}

	public String getPayCountDownTime() {
		return payCountDownTime;
	}

	public String getLeaseTerm() {
		return leaseTerm;
	}

	public String getLeaseTermAmount() {
		return leaseTermAmount;
	}

	public String getLeaseFlag() {
		return leaseFlag;
	}

	public String getAddCartFlag() {
		return addCartFlag;
	}

	public String getRelationFlag() {
		return relationFlag;
	}

	public String getCanDeleteFlag() { return canDeleteFlag; }

	public String getLockCountDownTime() {
		return lockCountDownTime;
	}

	public String getStorePayTip() {
		return storePayTip;
	}

	public int getMergePayType() {
		return mergePayType;
	}

	public String getCheckStandFlag() {
		return checkStandFlag;
	}
	public String getShowOrderIdFlag() {
		return showOrderIdFlag;
	}

	public String getBlindnessFlag() {
		return blindnessFlag;
	}

	public String getFoldNum() {
		return foldNum;
	}

	public String getMergePayFlag() {
		return mergePayFlag;
	}

	public String getShipChargeAmt() {
		return shipChargeAmt;
	}

	public OrderHwgCerInfo getHwgCertInfo() {
		return hwgCertInfo;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public String getOrderAmt() {
		return orderAmt;
	}

	public OrderYudingInfoModel getYudingInfo() {
		return yudingInfo;
	}

	public List<VendorModel> getVendorList() {
		return vendorList;
	}

	public boolean isFirstShop() {
		return isFirstShop;
	}

	public boolean isLastShop() {
		return isLastShop;
	}

	public String getTelePayTip() {
		return telePayTip;
	}

	public HouseDecorateInfo getPeriodInfo() {
		return periodInfo;
	}

	/**
	 * Joins each vendor's part numbers with "-" between entries. Vendors giving "A" and "B"
	 * produce "A-B", one vendor gives its value alone, and an empty list gives "". Since the
	 * constructor stores a single vendor, no dash is added for rows built here.
	 */
	public String getPartNumbers() {
		StringBuilder storePart = new StringBuilder();
		if (vendorList != null && vendorList.size() > 0) {
			int size = vendorList.size();
			for (int i = 0; i < size; i++) {
				VendorModel vendorModel = vendorList.get(i);
				storePart.append(vendorModel.getPartNumbers());
				if (i != size - 1) {
					storePart.append("-");
				}
			}
		}
		return storePart.toString();
	}
}
