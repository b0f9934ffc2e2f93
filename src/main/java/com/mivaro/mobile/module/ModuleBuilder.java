/*
 * Publishes a ModuleManager through one shared builder. create stores the manager and
 * setDatabaseHelper stores the helper. build then makes the manager the singleton, throwing if
 * none was given, and hands it the helper.
 */
package com.mivaro.mobile.module;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;

/**
 * 组件管理类的构造类
 *
 */
public class ModuleBuilder {
	public static ModuleBuilder sInstance = new ModuleBuilder();
	
	private DatabaseHelper dbHelper;
	
	private ModuleManager moduleManager;
	
	public static ModuleBuilder create(ModuleManager mManager){
		sInstance.moduleManager = mManager;
		return sInstance;
	}
	
	public ModuleBuilder setDatabaseHelper(DatabaseHelper helper){
		sInstance.dbHelper = helper;
		return sInstance;
	}
	
	public ModuleManager build(){
		ModuleManager mManager = ModuleManager.build(sInstance.moduleManager);
		mManager.setSuningDBHelper(sInstance.dbHelper);
		return mManager;
	}
}
