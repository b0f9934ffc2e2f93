/*
 * Carries the updated payment-order list, posted on the EventBus after a successful order update.
 * It holds the list reference, not a copy.
 */
package com.mivaro.epa_plugin.account.paymanage;

import com.mivaro.epa_plugin.payorder.PayMethodBean;

import java.util.ArrayList;

public class PayOrderChangedEvent {
    ArrayList<PayMethodBean> payOrderBeans;

    public PayOrderChangedEvent(ArrayList<PayMethodBean> payOrders) {
        this.payOrderBeans = payOrders;
    }
}
