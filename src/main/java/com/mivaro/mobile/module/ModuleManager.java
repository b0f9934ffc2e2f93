package com.mivaro.mobile.module;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.server.ServerManager;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pageroute.ModuleRouter;
import com.mivaro.mobile.pageroute.PageRouteHandler;
import com.mivaro.mobile.pageroute.PageRouteManager;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件的管理类，其下辖服务、page route的管理
 *
 */
public abstract class ModuleManager implements PageRouterRegistry {
	
	private static String TAG = "ModuleManager";
	
	private static ModuleManager instance;
	/**
	 * 组件基类的map
	 */
	protected Map<String,Module> mModuleMap;
	
	protected PageRouteManager mPRManager;
	
	private ServerManager mServerManager;
	
	private DatabaseHelper mSuningDBHelper;

	private Application mApplication;
	
	/**
	 * 组件管理类构造函数
	 * @param application 此处使用的参数为Application类型
	 */
	protected ModuleManager(Application application){
		mApplication = application;
		mModuleMap = new HashMap<String, Module>();
		mPRManager = new PageRouteManager();
		mServerManager = new ServerManager();
	}

	static ModuleManager build(ModuleManager mManager){
		if(null == mManager){
			throw new RuntimeException("moduleManager is null");
		}
		// Replaces the static instance. registerModule passes instance to Module.init, so build
		// must run before init.
		instance = mManager;
		instance.addMarker("mm-init");
		return instance;
	}

	public void init() {
		registerModule();

		// Logs through the static instance rather than this; both are the same object only after
		// build.
		instance.addMarker("mm-build-completed");
	}
	
	public void onApplicationCreate(SNApplication application){
		mServerManager.onApplicationCreate(application);
	}
	public void onApplicationExit(SNApplication application){
		mServerManager.onApplicationExit(application);
	}
	public void onApplicationDestroy(SNApplication application){
		mServerManager.onApplicationDestroy(application);
	}
	
	/**
	 * Null until build has run, which is why the static helpers in Module check for null.
	 */
	static ModuleManager getInstance(){
		return instance;
	}
	
	void setSuningDBHelper(DatabaseHelper helper){
		this.mSuningDBHelper = helper;
	}
	
	public DatabaseHelper getSuningDBHelper(){
		return mSuningDBHelper;
	}

	/**
	 * This method implemented for registering final module,
	 * typically by calling {@link #registerModule(int, Module)}.
	 */

	protected abstract void registerModule();

	/**
	 * Register module by it's prID;
	 *
	 * @param prId
	 *            a unique pageRouteID assigned to the module
	 * @param module
	 *            any class that subclass {@code Module}
	 * @see {@code Module}
	 *      {@code PageRouteHandler}
	 */
	protected final void registerModule(int prId, Module module) {
		if (null == module) {
			throw new RuntimeException("module is null");
		}
		
		String moduleName = module.getClass().getSimpleName();
		// Modules are keyed by simple class name. On a duplicate name the first module stays in
		// the map, but the later one is still initialised and its routers are still registered.
		if(!mModuleMap.containsKey(moduleName)){				
			mModuleMap.put(moduleName, module);
		}

		// This method must be called first.
		module.setPRId(prId);
		// Module.init registers routers keyed by getPRId, so the prId must already be set here.
		module.init(instance);
		addMarker("mm-build-" + moduleName);
	}
	
	Module getModule(String moduleName){
		if(TextUtils.isEmpty(moduleName)){
			throw new RuntimeException("module name is null");
		}
		// Unknown names give null, while an empty name throws.
		return mModuleMap.containsKey(moduleName)?mModuleMap.get(moduleName):null;
	}

	/**
	 * Register PageRouter, you can find page class through pageRouter
	 * 
	 * @param module
	 *            the module {@code Module}
	 * @param pageRouter
	 *            user defined Handler to be registered {@code PageRouteHandler}
	 */
	public void registerPageRouter(Module module, PageRouteHandler pageRouter) {
		if (null == pageRouter) {
			throw new RuntimeException("pageRouter is null");
		}

		if (null == module) {
			throw new RuntimeException("module is null");
		}
		// The handler is stored under the module's prId. A module whose prId was never set
		// registers under 0.
		mPRManager.addPageRouter(module.getPRId(), pageRouter);
	}
	@Override
	public void register(Module module, PageRouteHandler pageRouter) {
		registerPageRouter(module, pageRouter);
	}

	/**
	 * Register PageRouter abnormal request operation
	 * @param module4Router
	 *            user defined Handler to be registered
	 */
	public void set4PageRouter(ModuleRouter module4Router){
		mPRManager.setModuleRouter(module4Router);
	}

	/**
	 * page route method.call this method and will invoke the registered page
	 * 
	 * @param context
	 *            context
	 * @param prId
	 *            pageRouterID
	 * @param actionId
	 *            need to jump out of the page's ID        
	 * @param paras
	 *            Jump to parameter
	 */
	boolean pageRouter(Context context, int prId, int actionId, Bundle paras) {
		return mPRManager.routePage(context, prId, actionId, paras);
	}
	/**
	 * Gets the Map of service
	 */
	public Map getServiceMap(){
		return mServerManager.getServiceMap();
	}
	/**
	 * Register business service, use {@code Module#getService(String)} can use this business service
	 * @param svcName 
	 * business's name
	 * @param svc
	 * service server's object {@code SuningService}
	 */
	public void registerServer(String svcName,SuningService svc){
		// A null service throws; the name is passed on unchecked.
		if(null == svc){
			throw new RuntimeException("server is null");
		}
		mServerManager.registerServer(svcName, svc);
	}
	
	public SuningService getService(String svcName){
		return mServerManager.getService(svcName);
	}
	/**
	 * Calls this method to let the registered service serve the request.
	 */
	boolean serve(Context context,String svcName,String actionId,Bundle paras){
		return mServerManager.serve(context, svcName, actionId, paras);
	}
	
	protected void addMarker(String tag){
		SuningLog.d(tag);
	}

	Application getApplication() {
		return mApplication;
	}
}
