/*
 * Declares the cart operations a transaction service must supply: the cart count, storing the
 * product total and temporary cart id, and a quick buy. The methods are package-private, so only
 * same-package subclasses can implement them.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;

import com.mivaro.mobile.ebuy.transaction.service.TransactionServiceImpl;
import com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback;

/**
 * 购物车 接口类
 */
public abstract class ICart1Service extends TransactionServiceImpl {

    /**
     * 购物车数量
     */
    abstract int getCartNum();

    /**
     * 宝贝数量
     */
    abstract void updateProductTotalNum(String tmpProductTotalNum);

    /**
     * 临时购物车id
     */
    abstract void updateTempCartId(String tempCartId);


    abstract void buy(Activity activity, String cookie, QuickBuyCallback callback);
}
