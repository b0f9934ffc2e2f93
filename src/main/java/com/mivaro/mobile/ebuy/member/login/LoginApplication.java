/*
 * Keeps one shared LoginApplication that forwards service lookups to a registered module and holds
 * the login settings. A module's constructor calls setModule, and from then on the getters for the
 * application, database helper, device info, network, user and location services all read through
 * that module. The same instance also stores the login type (EBUY by default), a web view class
 * name, an auth Handler and the header and button appearance values that the setters record.
 */
package com.mivaro.mobile.ebuy.member.login;

import android.app.Application;
import android.os.Handler;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseRegistry;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.UserService;

public class LoginApplication {

	/**
	 * Created eagerly in the static initializer, so getInstance never returns null and every
	 * caller shares one object.
	 */
	private static LoginApplication instance;

	static {
		instance = new LoginApplication();
	}

	public static final LoginApplication getInstance() {
		return instance;
	}
	
	/**
	 * 零售业务属性
	 */
	public static final int EBUY = 1;
	public static final int REDBABY = 2;
	public static final int STORE = 3;
	/**
	 * 足球
	 */
	public static final int FOOTBALL = 4;
	/**
	 * 海外购
	 */
	public static final int OVERSEABUY = 5;
	/**
	 * 联盟
	 */
	public static final int ALLIANCE = 6;
	/**
	 * 运动频道
	 */
	public static final int SPORTS= 7;

	/**
	 * Replaced by each setModule call; the service getters below need it set first, or they fail
	 * with a NullPointerException.
	 */
	private BaseModule mModule;
	private String webViewClass;

	/**
	 * Also reachable through getAuthHandler and setAuthHandler, which read and write this same
	 * field.
	 */
	public  Handler wxAuthHandler ;
	/**
	 * 登录属性配置：默认为零售
	 */
	int logingType = EBUY;
	
	/**
	 * Resource ids that stay 0 until their setters are called.
	 */
	int backResId = 0;
	int titleResId = 0;
	
	int btnStyle = 0;
	/**
	 * 标题文字颜色
	 */
	String titleColor = "";
	
	private LoginApplication(){
		
	}
    public void setModule(BaseModule module) {
    	this.mModule = module;
    }
    
    
	/**
	 * 获取通用{@link Application}对象
	 */
    public Application getAppInstance(){
    	// Each call asks the module again, so after another module is registered the result comes
    	// from that module.
    	return this.mModule.getApplication();
    }
    
    /**
	 * 数据库操作注册助手通用接口
	 */
    public DatabaseRegistry getDatabaseHelper() {
    	return this.mModule.getDatabaseHelper();
    }
    
	public DeviceInfoService getDeviceInfoService() {
		return this.mModule.getDeviceInfoService();
	}
 
	/**
	 * 客户端渠道信息
	 */
	public String getChannelId() {
		// Returns an empty string when the module has no device info service, so callers get a
		// string instead of a null dereference.
		if(getDeviceInfoService() == null){
			return "";
		}
		return getDeviceInfoService().channelID;
	}

	/**
	 * 获取设备ID
	 */
	public String getDeviceId() {
		// Same fallback as getChannelId: an empty string when no device info service is available.
		if(getDeviceInfoService() == null){
			return "";
		}
		return getDeviceInfoService().deviceId;
	}
	
	/**
	 * 获取网络连接服务
	 */
	public NetConnectService getNetConnectService() {
		return this.mModule.getNetConnectService();
	}
	
	/**
	 * 用户服务
	 */
	public UserService getUserService() {
		return this.mModule.getUserService();
	}
	

	/**
	 * 获取定位服务
	 */
	public LocationService getLocationService() {
		return this.mModule.getLocationService();
	}

	/**
	 * 设置webViewClass
     */
	public void setWebViewClass(String webViewClass) {
		this.webViewClass = webViewClass;
	}
	public String getWebViewClass() {
		return webViewClass;
	}

    /**
     * 获取授权Handler
     */
	public Handler getAuthHandler(){
		return wxAuthHandler;
	}

	/**
	 * 设置授权Handler
	 */
	public void setAuthHandler(Handler wxAuthHandler){
		this.wxAuthHandler = wxAuthHandler;
	}

	/**
	 * 设置登录属性
	 */
	public void setLoginType(int logingType){
		this.logingType = logingType;
	}
	
	public int getLoginType(){
		return logingType;
	}
	
	public void setTitleTextColor(String titleColor){
		this.titleColor = titleColor;
	}
	public void setHeaderBackActionImageResource(int backResId){
		this.backResId = backResId;
	}
	public void setHeaderBackgroundResource(int titleResId){
		this.titleResId = titleResId;
	}
	public void setLogonButtonStyle(int btnStyle){
		this.btnStyle = btnStyle;
	}
	
	public String getTitleTextColor(){
		return titleColor;
	}
	public int getHeaderBackActionImageResource(){
		return backResId;
	}
	public int getHeaderBackgroundResource(){
		return titleResId;
	}

	public int getLogonButtonStyle(){
		return btnStyle;
	}
	
}
