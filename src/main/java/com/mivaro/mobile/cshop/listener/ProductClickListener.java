/*
 * Callback for a tapped promotion product, with the tapped view and the list style.
 */
package com.mivaro.mobile.cshop.listener;

import android.view.View;

import com.mivaro.mobile.cshop.cshop.model.goodspromotion.PromotionProduct;

/**
 * 促销商品点击，clickType 为商品所在的列表样式
 */
public interface ProductClickListener {

    void onProductClick(View view, int clickType, PromotionProduct product);
}
