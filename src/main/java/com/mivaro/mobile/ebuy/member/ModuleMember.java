/*
 * Sets up the member module. The constructor builds its database listener and makes this module
 * the one LoginApplication delegates to; the BaseModule hooks then add MemberPageRouter to the
 * router registry and the listener to the database registry.
 */
package com.mivaro.mobile.ebuy.member;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.PageRouterRegistry;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseListener;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseRegistry;

public class ModuleMember extends BaseModule {


	private DatabaseListener databaseListener;

    public ModuleMember() {
		databaseListener = new MemberDatabaseListener(this);
		// LoginApplication holds a single module, so whichever module calls setModule last is the
		// one its service getters use.
		LoginApplication.getInstance().setModule(this);
	}

	@Override
    protected void registerRouter(PageRouterRegistry locator) {
		locator.register(this, new MemberPageRouter());
	}

	@Override
    protected void addDatabaseListener(DatabaseRegistry register) {
		register.addListener(databaseListener);
	}

}
