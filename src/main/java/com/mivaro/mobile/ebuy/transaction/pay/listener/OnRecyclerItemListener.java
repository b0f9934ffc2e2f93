/*
 * Callback that receives the clicked view and its item position.
 */
package com.mivaro.mobile.ebuy.transaction.pay.listener;

import android.view.View;

public interface OnRecyclerItemListener {

    void onItemClick(View view, int position);
}
