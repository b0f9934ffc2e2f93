/*
 * Does nothing on click; the activity argument is ignored and onClick is empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;

/**
 * 删除订单提示框“取消”：只关闭提示框
 */
final class DeleteCancelListener implements View.OnClickListener {

    DeleteCancelListener(SuningBaseActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
