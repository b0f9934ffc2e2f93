/*
 * A RecyclerView that installs a LinearLayoutManager when inflated, so a layout can use it as a
 * vertical list without code setting one.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list.
 */
public class PaymentRecyclerView extends RecyclerView {

    public PaymentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
