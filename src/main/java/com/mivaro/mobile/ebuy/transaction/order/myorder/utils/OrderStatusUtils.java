/*
 * Turns a localized order-status label back into a short state code by comparing it with the app's
 * string resources.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.utils;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

public class OrderStatusUtils {
    /**
     * Checks newState against each label in turn and returns the first match. No match, including
     * null, returns "". The labels come from current resources, so newState must be in the active
     * locale.
     */
    public static String getNewStateInEN(String newState) {
        String state = "";
        if (TransactionApplication.getApplication().getResources().getString(R.string.order_new_string_wait_pay).equals(newState)) {
            state = "M";
        } else if (TransactionApplication.getApplication().getResources().getString(R.string.order_new_string_wait_take_self).equals(newState)) {
            state = "SDT";
        } else if (TransactionApplication.getApplication().getString(R.string.order_new_string_wait_recept).equals(newState)) {
            state = "SDR";
        } else if (TransactionApplication.getApplication().getString(R.string.order_new_string_deal_finish).equals(newState)) {
            state = "SC";
        } else if (TransactionApplication.getApplication().getString(R.string.order_new_string_return_finish).equals(newState)) {
            state = "r";
        } else if (TransactionApplication.getApplication().getString(R.string.order_new_string_cancel_finish).equals(newState)) {
            state = "x";
        } else if (TransactionApplication.getApplication().getString(R.string.order_new_string_order_exception).equals(newState)) {
            state = "e";
        }
        return state;
    }
}
