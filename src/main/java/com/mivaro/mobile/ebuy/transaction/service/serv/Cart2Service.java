package com.mivaro.mobile.ebuy.transaction.service.serv;

import com.mivaro.mobile.ebuy.transaction.service.TransactionServiceImpl;

/**
 * 购物车2 服务实现类：收货地址的查询和选择沿用TransactionServiceImpl
 */
public final class Cart2Service extends TransactionServiceImpl {
}
