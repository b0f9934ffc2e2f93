/*
 * Sets up the login module: it builds its database listener, makes itself LoginApplication's
 * module and adds that listener to the database registry.
 */
package com.mivaro.mobile.ebuy.member.login;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.PageRouterRegistry;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseListener;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseRegistry;

public class ModuleLoginReg extends BaseModule {


	private DatabaseListener databaseListener;

	public ModuleLoginReg() {
		databaseListener = new LoginDatabaseListener(this);
		LoginApplication.getInstance().setModule(this);
	}

	/**
	 * No page router is registered for this module.
	 */
	@Override
    protected void registerRouter(PageRouterRegistry locator) {
	}

	@Override
    protected void addDatabaseListener(DatabaseRegistry register) {
		register.addListener(databaseListener);
	}

}
