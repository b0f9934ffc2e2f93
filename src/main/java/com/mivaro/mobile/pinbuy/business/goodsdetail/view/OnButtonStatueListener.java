package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

/**
 * Callbacks for the group-buy button; statue carries its state.
 */
public interface OnButtonStatueListener {
    /**
     * 拼团按钮置灰监听
     * @param statue 按钮状态
     */
    void onStatueListener(int statue);

    /**
     * 点击刷新按钮监听
     * @param statue 按钮状态
     */
    void onRefersh(int statue);
}
