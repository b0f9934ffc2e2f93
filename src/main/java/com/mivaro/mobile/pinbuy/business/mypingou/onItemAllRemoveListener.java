/*
 * Single callback carrying the removed entry's position in the list.
 */
package com.mivaro.mobile.pinbuy.business.mypingou;

/**
 * 收藏列表里某一项被删除
 */
public interface onItemAllRemoveListener {
    void onItemRemove(int position);
}
