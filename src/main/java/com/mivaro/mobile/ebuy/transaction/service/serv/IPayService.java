package com.mivaro.mobile.ebuy.transaction.service.serv;

import com.mivaro.mobile.ebuy.transaction.service.TransactionServiceImpl;

/**
 * 支付 接口类
 */
public abstract class IPayService extends TransactionServiceImpl {
}
