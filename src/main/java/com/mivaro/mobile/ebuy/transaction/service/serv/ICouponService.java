package com.mivaro.mobile.ebuy.transaction.service.serv;

import com.mivaro.mobile.ebuy.transaction.service.TransactionServiceImpl;

/**
 * 领券 接口类
 */
public abstract class ICouponService extends TransactionServiceImpl {
}
