package com.mivaro.service.ebuy.service.transaction.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the cart changes; ID_CART_NUM when its product count has.
 */
public class CartEvent extends SuningEvent {

    public static final int ID_CART_NUM = 1;

    public CartEvent(int id) {
        super(id);
    }
}
