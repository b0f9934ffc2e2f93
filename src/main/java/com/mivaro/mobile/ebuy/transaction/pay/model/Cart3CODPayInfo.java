/*
 * A cash-on-delivery pay entry that carries its own list of sub-methods and the one currently
 * picked. Its name and icon come from the parent constructor's handling of its PayType.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import java.util.List;

public class Cart3CODPayInfo extends Cart3PayInfo {

    /**
     * 货到付款子支付方式列表
     */
    private List<Cart3PayInfo> codList;

    /**
     * 选中的COD支付类型
     */
    private Cart3PayInfo selectPayInfo;

    /**
     * With a null or empty list nothing is selected, and getSelectPayInfo returns null.
     */
    public Cart3CODPayInfo(PayType payType, String payPrice, List<Cart3PayInfo> codList) {
        super(payType, payPrice);
        this.codList = codList;
        //默认选中第一个子支付方式
        if (codList != null && !codList.isEmpty()) {
            selectPayInfo = this.codList.get(0);
        }
    }

    public List<Cart3PayInfo> getCodList() {
        return codList;
    }

    /**
     * This does not change selectPayInfo, which may then point to an entry that is not in the new
     * list.
     */
    public void setCodList(List<Cart3PayInfo> codList) {
        this.codList = codList;
    }

    public Cart3PayInfo getSelectPayInfo() {
        return selectPayInfo;
    }

    public void setSelectPayInfo(Cart3PayInfo selectPayInfo) {
        this.selectPayInfo = selectPayInfo;
    }
}
