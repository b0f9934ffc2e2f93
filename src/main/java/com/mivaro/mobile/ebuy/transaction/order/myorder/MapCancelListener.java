/*
 * Click handler that stores nothing from its activity argument and runs no code when clicked.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;

/**
 * 确认收货提示框“未收到货”：只关闭提示框
 */
final class MapCancelListener implements View.OnClickListener {

    MapCancelListener(SuningBaseActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
