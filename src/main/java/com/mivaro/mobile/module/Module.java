package com.mivaro.mobile.module;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseRegistry;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;

/**
 * 组件的基础类，其下辖各业务模块
 *
 */
public abstract class Module {

	private static String TAG = "Module";

	/**
	 * pageRouter ID
	 */
	private int prId;

	/**
	 * Called by {@code ModuleManager} when create a new instance of this. The
	 * instance is ready to register pageRouter and service using moduleManager.
	 */
	void init(ModuleManager moduleManager) {
		// Routers are registered before the database listener is attached. The helper is null if
		// ModuleBuilder.setDatabaseHelper was never called.
		registerRouter(moduleManager);
		registerRouter((PageRouterRegistry) moduleManager);
		addDatabaseListener(moduleManager.getSuningDBHelper());
		addDatabaseListener((DatabaseRegistry) moduleManager.getSuningDBHelper());
	}

	/**
	 * Set this module's pageRouteID, this
	 * method is used by {@code ModuleManager}.
	 *
	 * @param prId
	 *            page route ID
	 */
	void setPRId(int prId) {
		// ModuleManager sets this before init, so registerPageRouter can key handlers by it.
		this.prId = prId;
	}

	int getPRId() {
		return this.prId;
	}

	/**
	 * Implement this method to register pageRouter and service.
	 *
	 * @param moduleManager
	 *            Suning assembly module manager
	 * @see com.mivaro.mobile.module.ModuleManager#registerPageRouter(Module,
	 *      com.mivaro.mobile.pageroute.PageRouteHandler)
	 */
	protected abstract void registerRouter(ModuleManager moduleManager);

	/**
	 * Modules that only need to register page routers implement this one.
	 *
	 * @param registry
	 *            the module manager
	 */
	protected void registerRouter(PageRouterRegistry registry) {
	}

	/**
	 * Get a instance of Module using by it's name.
	 *
	 * @param module
	 *            loadModuleName
	 * @return an instance of Module {@link com.mivaro.mobile.module.Module}
	 */
	protected static final Module getModule(String module) {
		// Returns null with a log when the manager is not built or the name is empty. The empty
		// check turns ModuleManager.getModule's exception into null.
		ModuleManager moduleManager = ModuleManager.getInstance();
		if (null == moduleManager) {
			SuningLog.e(TAG, "moduleManager is null");
			return null;
		}

		if (TextUtils.isEmpty(module)) {
			SuningLog.e(TAG, "moduleName is null");
			return null;
		}
		return moduleManager.getModule(module);
	}

	/**
	 * According to the page's pageRouterID to find the page class through
	 * pageRouter, and build an intent. The intent object to put it in parameter
	 * @param prId
	 * Page Router ID
	 * @param actionId
	 *         Business needs to jump out of the page's ID.
	 * @param para
	 */
	public static final void pageRouter(Context context, int prId,
			String actionId, Bundle para) {
		pageRouter(context, prId, actionId, para, null);
	}
	public static final void pageRouter(Context context, int prId,
			String actionId, Bundle para,PageRouteCallback module4Router) {
		int id = 0;
		try{
			// A non-numeric or null actionId is logged and dropped. Neither the callback nor the
			// default page is invoked.
			id = Integer.valueOf(actionId);
		}catch(Exception e){
			SuningLog.e("Module", e);
			return;
		}
		pageRouter(context, prId, id, para,module4Router);
	}
	
	public static final void pageRouter(Context context, int prId, int actionId,
			Bundle para) {
		pageRouter(context, prId, actionId, para, null);
	}
	/**
	 * According to the pageRouterID to find the page class, and build an intent. The 
	 * intent object to put it in parameter is according the prID.
	 * @param prId
	 * page's pageRouterID
	 * @param actionId
	 * Business needs to jump out of the page's ID.
	 * @param para
	 * page's jump parameter.
	 */
	public static final void pageRouter(Context context, int prId, int actionId,
			Bundle para, PageRouteCallback moduleRouter) {

		// This statistics entry is closed with fail when no manager exists or routing fails, and
		// with success only when routing succeeds.
		BPSTools.start(context, context.getApplicationContext().getString(R.string.emodule_page_route));
		ModuleManager mModuleManager = ModuleManager.getInstance();
		if (null == mModuleManager) {
			BPSTools.fail(context, context.getApplicationContext().getString(R.string.emodule_page_route) ,"","","moduleManager is null");
			SuningLog.e(TAG, "moduleManager is null");
			return;
		}
		if (!mModuleManager.pageRouter(context, prId, actionId, para)) {
			BPSTools.fail(context, context.getApplicationContext().getString(R.string.emodule_page_route) ,"","","pageRouter failed");
			// When a callback is given, it replaces the default-page fallback; the toast and the
			// retry are skipped.
			if (null != moduleRouter) {
				moduleRouter.onRouteFailed(prId, actionId, para);
				return;
			}
			Module.startDefaultPage(context, prId, mModuleManager, para);
		}else {
			if(null != moduleRouter){
				moduleRouter.onRouteSuccess(prId, actionId, para);
			}
			int count = 0;
			Map<String, Module> mModuleMap = mModuleManager.mModuleMap;
			if(mModuleMap != null){				
				count = mModuleMap.size();
			}
			// On success, the count reported is the number of registered modules, not anything
			// about the routed page.
			BPSTools.success(context, context.getApplicationContext().getString(R.string.emodule_page_route), count);
		}
	}
	private static void startDefaultPage(Context context, int prId, ModuleManager mModuleManager, Bundle para){
		// Shows a toast, then retries the same prId with action 100001. The result of that retry
		// is ignored, so a second failure ends silently.
		SuningToaster.showMessage(context, context.getApplicationContext().getString(R.string.barcode_activity_over));
		mModuleManager.pageRouter(context, prId, 100001, para);
	}
	/**
	 * Action the business service. Implemented like pageRoter, need to register the service
	 * and then remains can be called.
	 * 
	 * @param svcName
	 * business's name
	 * @param paras 
	 * service needs to pass the parameters.
	 * @return
	 */
	public boolean serve(Context context, String svcName, String actionId,
			Bundle paras) {
		// Calls the manager without a null check, so ModuleManager.build must have run first.
		return ModuleManager.getInstance().serve(context, svcName, actionId,
				paras);
	}

	/**
	 * 根据组件名获取其他服务
	 * 
	 * @param svcName 服务名{@code SuningService}
	 * @return 服务实例
	 */
	public static final SuningService getService(String svcName){
		ModuleManager mModuleManager = ModuleManager.getInstance();
		if(null == mModuleManager){
			SuningLog.e(TAG, "moduleManager is null");
			return null;
		}
		return mModuleManager.getService(svcName);
	}
	
	/**
	 * 添加数据监听
	 */
	protected void addDatabaseListener(DatabaseHelper databaseHelper) {
	}

	protected void addDatabaseListener(DatabaseRegistry registry) {
	}
	public final DatabaseHelper getDatabaseHelper(){
		ModuleManager mModuleManager = ModuleManager.getInstance();
		if(null == mModuleManager){
			SuningLog.e(TAG, "moduleManager is null");
			return null;
		}
		return mModuleManager.getSuningDBHelper();
	}
	/**
	 * 获取application
	 */
	public static final Application getApplication(){
		ModuleManager mModuleManager = ModuleManager.getInstance();
		if(null == mModuleManager){
			SuningLog.e(TAG, "moduleManager is null");
			return null;
		}
		return mModuleManager.getApplication();
	}
	/*************************Get the system business server**************************/
	public static SaleService getSaleService(){
		// Each name must match the key passed to registerServer. A service of another type under
		// that key makes the cast throw ClassCastException.
		return (SaleService) getService("SALE");
	}
	public static DeviceInfoService getDeviceInfoService(){
		return (DeviceInfoService) getService("device_info");
	}
	public static NetConnectService getNetConnectService(){
		return (NetConnectService) getService("net_connect");
	}
	public static UserService getUserService(){
		return (UserService) getService("user");
	}
	public static TransactionService getTransactionService(){
		return (TransactionService) getService("shop_cart");
	}
	public static LocationService getLocationService(){
		return (LocationService) getService("location");
	}
	/*************************************************************************/
}
