/*
 * Sets up the transaction module. Its constructor first initializes PayManager with this module,
 * then registers the cart, coupon and pay services under integer keys. The module framework then
 * obtains its page router through registerRouter and its database listener through
 * addDatabaseListener.
 */
package com.mivaro.mobile.ebuy.transaction.base;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.PageRouterRegistry;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseListener;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseRegistry;
import com.mivaro.mobile.ebuy.transaction.common.PayManager;
import com.mivaro.mobile.ebuy.transaction.coupon.CouponService;
import com.mivaro.mobile.ebuy.transaction.pay.PayService;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Service;

public class ModuleTransaction extends BaseModule {

	/**
	 * Created once per module instance and added to whichever registry is passed to
	 * addDatabaseListener.
	 */
	private DatabaseListener databaseListener = new ModuleDatabaseListener(this);

	public ModuleTransaction() {
		PayManager.init(this);
		getTransactionService().register(2, new Cart2Service());
		getTransactionService().register(4, new CouponService());
		getTransactionService().register(3, new PayService());
	}

	@Override
	protected void registerRouter(PageRouterRegistry registry) {
		registry.register(this, new TransactionPageRouter());
	}

	@Override
	public void addDatabaseListener(DatabaseRegistry registry) {
		registry.addListener(databaseListener);
	}

}
