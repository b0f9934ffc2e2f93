package com.mivaro.mobile.pinbuy.business.shopcart.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

/**
 * The gift-card row of the order page: how many cards can be used, or how many are chosen and how
 * much they take off.
 */
public class SNCardCompView extends LinearLayout {

    private TextView mStatusTv;

    public SNCardCompView(Context context) {
        super(context);
        initView(context);
    }

    public SNCardCompView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        addView(View.inflate(context, R.layout.pin_view_sn_card_comp, null));
        mStatusTv = (TextView) findViewById(R.id.pin_sn_card_status);
    }

    /**
     * Back to the state before any card information arrived.
     */
    public void init() {
        showCardUseStaus(0, 0, 0);
    }

    /**
     * Chosen cards show their count and amount; otherwise the usable count, or that none can be used.
     */
    public void showCardUseStaus(int usableCount, int selectedCount, double cardPrice) {
        Context context = getContext();
        if (selectedCount > 0) {
            mStatusTv.setText(context.getString(R.string.pin_sn_card_comp_used, selectedCount, cardPrice));
        } else if (usableCount > 0) {
            mStatusTv.setText(context.getString(R.string.pin_sn_card_comp_usable, usableCount));
        } else {
            mStatusTv.setText(R.string.pin_sn_card_comp_none);
        }
    }
}
