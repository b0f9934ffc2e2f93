package com.mivaro.mobile.ebuy.transaction.order.listener;

import android.view.View;

/**
 * Implemented by list hosts; the adapter passes the tapped view and its position.
 */
public interface OnRecyclerItemListener {
    /**
     * item点击监听
     *
     * @param v
     * @param position 点击的位置
     */
    void onItemClick(View v, int position);
}
