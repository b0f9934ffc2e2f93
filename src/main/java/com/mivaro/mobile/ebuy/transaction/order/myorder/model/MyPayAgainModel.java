/*
 * Holds what a repeat payment needs: the order id, the amount paid, and either a list of orders or
 * a single order detail. From these it derives the overseas and reserve flags and the statistic
 * product codes. A non-empty list always takes priority over the detail, both in the constructor
 * and in productStatisticCodes. The detail is consulted only when the list is null or empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.List;

public class MyPayAgainModel extends MyOrderBaseModel {
    private List<MyOrder> myOrderList;
    private MyOrderDetail mOrderDetail;
    private String orderId;
    private String totalPrice;
    private boolean mHasOverSea;
    private boolean mIsReserveOrder;

    public MyPayAgainModel(String orderId, List<MyOrder> myOrderList, MyOrderDetail orderDetail, String totalPrice) {
        this.orderId = orderId;
        this.myOrderList = myOrderList;
        this.mOrderDetail = orderDetail;
        this.totalPrice = totalPrice;
        // Scans orders until the first overseas or reserve one is found. Each pass overwrites both
        // flags, so the values kept are those of the order where the scan stopped, or of the last
        // order if none matched. A reserve order forces mHasOverSea to false.
        if(myOrderList != null && myOrderList.size() > 0){
            for(MyOrder model : myOrderList){
                mHasOverSea = model.hasOverSea();
                if(model.getIsYDOrder()){
                    mIsReserveOrder = true;
                    mHasOverSea = false;
                }else{
                    mIsReserveOrder = false;
                }
                //遇到海购或预定订单即停止遍历
                if(mHasOverSea || mIsReserveOrder){
                    break;
                }
            }
        }else if(mOrderDetail != null){
            mHasOverSea = orderDetail.isOverSeasOrder();
        }
    }

    //获取实付金额
    public String getTotalPrice(){
    	return totalPrice;
    }
    
    public String getOrderId(){
    	return orderId;
    }
    
    /**
     * Joins each order's product codes with "_". A null entry contributes no codes but still gets
     * a separator, so [a, null, c] yields "a__c".
     */
    public String productStatisticCodes(){
    	StringBuilder s = new StringBuilder();
    	if (myOrderList != null && myOrderList.size() > 0) {
    		int orderSize = myOrderList.size();
    		for (int i=0; i<orderSize; i++) {
    			MyOrder order = myOrderList.get(i);
    			if (order != null){
    				s.append(order.getProductCodes());
    			}
    			if (i != orderSize-1) {
					s.append("_");
				}
    		}
    	}else if(mOrderDetail != null){
    		s.append(mOrderDetail.getStatisticProductCodes());
    	}
    	return s.toString();
    }
    
    /**
     * 获取预定的类型(订金-01 or 尾款-02)
     */
    public String getReserveOrderType() {
        // The loop does not break, so a later reserve order overwrites an earlier one's type.
        // Within one order the deposit flag is checked before the balance flag. The result stays
        // "" when no reserve order shows either amount.
        String type="";
        if (myOrderList != null && myOrderList.size() > 0) {
            for (MyOrder order : myOrderList) {
                if (order != null && order.getIsYDOrder()) {
                    if (order.getShowdepositamt()) {
                        type = "01";
                    } else if (order.getShowbalanceamt()) {
                        type = "02";
                    }
                }
            }
        }
        return type;
    }

    public boolean getMIsReserveOrder() {
        return mIsReserveOrder;
    }

    public boolean ismHasOverSea() {
        return mHasOverSea;
    }
}
