/*
 * Buffers analytics report records per event category, holding each category's records both in an
 * in-memory list and as JSON under a category-specific key in PreferenceStore. Each subclass fixes
 * that key and which AppConfig field sets its send period. add and addAll write to memory and the
 * store together, load replaces the memory list from the store, and clean empties both. setPeriod
 * keeps the period within 1..120, and isSend tests whether a time value falls on a multiple of it.
 */
package com.mivaro.sastatistics.entity;

import android.text.TextUtils;

import com.mivaro.sastatistics.tools.GsonUtil;
import com.mivaro.sastatistics.tools.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:各种类型上报数据处理逻辑
 */
public abstract class BizType{
	/**
	 * Category codes are not contiguous; CustomBiz and PlayBiz compare getType() against these to
	 * pick their storage key and config period.
	 */
	public static final int PAGE_BIZ = 1;
	public static final int COMCLICK_BIZ = 2;
	public static final int SEARCH_BIZ = 3;
	public static final int REGISTER_BIZ = 4;
	public static final int PLAY_BIZ = 14;
	public static final int CUSTOM_BIZ = 13;
	public static final int STOCK_BIZ = 8;
	public static final int EXPOSURE_BIZ = 9;
	public static final int ORDER_BIZ = 11;
	public static final int PLAYING_BIZ = 15;
	public static final int LAUNCHSTART_BIZ = 17;
	public static final int LAUNCH_BIZ = 18;
	public static final int PAGEIN_BIZ = 19;
	public static final int LOGIN_BIZ = 20;
	public static final int PUSH_BIZ = 21;

	/**
	 * Serves both as the starting period and as the upper cap enforced by setPeriod.
	 */
	public static final int DEFAULT_PERIOD = 120;
	/**
	 * The same list object is returned by getBizInfos and load, so callers holding it see later
	 * add, load and clean changes.
	 */
	public List<BizData.Info> bizInfos;
	private int type;
	/**
	 * Defaults to no limit; nothing in this class reads it except getMaxSize.
	 */
	private int maxSize = Integer.MAX_VALUE;
	private int period = DEFAULT_PERIOD;

	public BizType(int type) {
		this.type = type;
		bizInfos = new ArrayList<>();
	}

	/**
	 * Implementations take a period from the config only when isConfigPeriod accepts it; otherwise
	 * the current period is left as is.
	 */
	public abstract void setConfigPeriod(Config.AppConfig appConfig);

	public abstract boolean isConfigPeriod(Config.AppConfig appConfig);

	/**
	 * Implementations append the record to bizInfos and to the category's stored JSON, so memory
	 * and store grow together.
	 */
	public abstract void add(PreferenceStore preference, BizData.Info info);

	public abstract void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info);

	public abstract void clean(PreferenceStore preference);

	/**
	 * Implementations return bizInfos, replaced by the stored records when the stored string is
	 * non-empty and parses to a non-null list.
	 */
	public abstract List<BizData.Info> load(PreferenceStore preference);
	public List<BizData.Info> getBizInfos() {
		return bizInfos;
	}

	public int getType() {
		return type;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Zero, negatives and values above 120 fall back to 120: 0 becomes 120, 300 becomes 120, and
	 * 60 stays 60.
	 */
	public void setPeriod(int period) {
		if (period <= 0 || period > DEFAULT_PERIOD) {
			period = DEFAULT_PERIOD;
		}
		this.period = period;
	}

	/**
	 * True when time is a multiple of period; with period 120, time 240 gives true and 250 gives
	 * false. The zero check avoids the ArithmeticException that long modulo by zero would throw.
	 */
	public boolean isSend(long time) {
		return period != 0 && 0 == time % period;
	}

	/**
	 * Records page events under the key info_page, with the period taken from pagePeriod.
	 */
	public static class PageBiz extends BizType {
		public PageBiz(int type) {
			super(type);
		}

		@Override
		public void setConfigPeriod(Config.AppConfig info) {
			if (isConfigPeriod(info)) {
				setPeriod(info.pagePeriod);
			}
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return info.pagePeriod > 0;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// The cast runs before the null check, so a non-PageInfo argument throws
			// ClassCastException, while null passes the cast and is ignored.
			BizData.PageInfo pageInfo = (BizData.PageInfo)info;
			if (pageInfo != null) {
				bizInfos.add(pageInfo);
				preference.append("info_page",pageInfo, BizData.PageInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if(info == null || info.isEmpty()){
				return;
			}
			// Elements are added to memory without any type check; the store call serializes them
			// as PageInfo.
			bizInfos.addAll(info);
			preferenceStore.appendAll("info_page",info, BizData.PageInfo.class);
		}

		@Override
		public void clean(PreferenceStore preference) {
			// Memory and store are cleared together, so a load right after clean finds an empty
			// string and returns the emptied list.
			bizInfos.clear();
			preference.remove("info_page");
			// 清除对于类型的PV缓存
			preference.remove("page");
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// A missing key yields the empty default, which returns the current memory list
			// unchanged rather than clearing it.
			String data = preference.get("info_page","");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.PageInfo> infoList = GsonUtil.fromJsonList(data, BizData.PageInfo.class);
			// A null parse result leaves the existing in-memory records in place; only a parsed
			// list replaces them.
			if(infoList != null) {
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}
	}

	/**
	 * Shares pagePeriod with PageBiz but keeps its records under a separate key, info_pagein.
	 */
	public static class PageInBiz extends BizType {
		public PageInBiz(int type) {
			super(type);
		}

		@Override
		public void setConfigPeriod(Config.AppConfig info) {
			if (isConfigPeriod(info)) {
				setPeriod(info.pagePeriod);
			}
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return info.pagePeriod > 0;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// A record of another type throws ClassCastException here; null is skipped.
			BizData.PageInInfo pageInfo = (BizData.PageInInfo)info;
			if (pageInfo != null) {
				bizInfos.add(pageInfo);
				preference.append("info_pagein",pageInfo, BizData.PageInInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if(info == null || info.isEmpty()){
				return;
			}
			bizInfos.addAll(info);
			preferenceStore.appendAll("info_pagein",info, BizData.PageInInfo.class);
		}

		/**
		 * Unlike PageBiz.clean, no extra page key is removed here.
		 */
		@Override
		public void clean(PreferenceStore preference) {
			bizInfos.clear();
			preference.remove("info_pagein");
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// Empty or missing data keeps the current memory list; a null parse result keeps it as
			// well.
			String data = preference.get("info_pagein","");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.PageInInfo> infoList = GsonUtil.fromJsonList(data, BizData.PageInInfo.class);
			if(infoList != null) {
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}
	}

	/**
	 * Records search events under info_search, with the period taken from searchPeriod.
	 */
	public static class SearchBiz extends BizType {
		public SearchBiz(int type) {
			super(type);
		}
		@Override
		public void setConfigPeriod(Config.AppConfig info) {
			if (isConfigPeriod(info)) {
				setPeriod(info.searchPeriod);
			}
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return info.searchPeriod > 0;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// Wrong record types fail on the cast; null is ignored.
			BizData.SearchInfo searchInfo = (BizData.SearchInfo)info;
			if (searchInfo != null) {
				bizInfos.add(searchInfo);
				preference.append("info_search",searchInfo, BizData.SearchInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if(info == null || info.isEmpty()){
				return;
			}
			bizInfos.addAll(info);
			preferenceStore.appendAll("info_search",info, BizData.SearchInfo.class);
		}

		@Override
		public void clean(PreferenceStore preference) {
			bizInfos.clear();
			preference.remove("info_search");
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// Memory is replaced only when the stored string is non-empty and parses to a non-null
			// list.
			String data = preference.get("info_search", "");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.SearchInfo> infoList = GsonUtil.fromJsonList(data, BizData.SearchInfo.class);
			if(infoList != null){
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}

	}

	/**
	 * Records registration events under info_register, with the period taken from registerPeriod.
	 */
	public static class RegisterBiz extends BizType {
		public RegisterBiz(int type) {
			super(type);
		}

		@Override
		public void setConfigPeriod(Config.AppConfig info) {
			if (isConfigPeriod(info)) {
				setPeriod(info.registerPeriod);
			}
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return info.registerPeriod > 0;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// Wrong record types fail on the cast; null is ignored.
			BizData.RegisterInfo registerInfo = (BizData.RegisterInfo) info;
			if (registerInfo != null) {
				bizInfos.add(registerInfo);
				preference.append("info_register", registerInfo, BizData.RegisterInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if(info == null || info.isEmpty()){
				return;
			}
			bizInfos.addAll(info);
			preferenceStore.appendAll("info_register",info, BizData.RegisterInfo.class);
		}

		@Override
		public void clean(PreferenceStore preference) {
			bizInfos.clear();
			preference.remove("info_register");
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// Memory is replaced only when stored data exists and parses to a non-null list.
			String data = preference.get("info_register", "");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.RegisterInfo> infoList = GsonUtil.fromJsonList(data, BizData.RegisterInfo.class);
			if(infoList != null){
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}
	}

	/**
	 * One class serves several categories: the type passed in chooses the storage key, and a
	 * second list stages records that are not yet persisted.
	 */
	public static class CustomBiz extends BizType {
		/**
		 * Staged records are kept only in memory; they reach bizInfos and the store only through
		 * commitTempInfos.
		 */
		private List<BizData.CustomEventInfo> tempInfos;
		public CustomBiz(int type) {
			super(type);
			tempInfos = new ArrayList<>();
		}

		@Override
		public void setConfigPeriod(Config.AppConfig info) {
			if (isConfigPeriod(info)) {
				setPeriod(info.customPeriod);
			}
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return info.customPeriod > 0;
		}

		// stock, exposure and comclick events share this handler under their own keys
		private String getKeyName(){
			// Any type other than the three checked below, such as CUSTOM_BIZ (13), falls through
			// to info_custom_event.
			String key = "info_custom_event";
			if(getType() == BizType.STOCK_BIZ) {
				key = "info_stock_event";
			} else if (getType() == BizType.EXPOSURE_BIZ) {
				key = "info_exposure_event";
			} else if (getType() == BizType.COMCLICK_BIZ) {
				key = "info_comclick_event";
			}
			return key;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// Every record in these categories must be a CustomEventInfo, or the cast throws; null
			// is skipped.
			BizData.CustomEventInfo customInfo = (BizData.CustomEventInfo) info;
			if(customInfo != null) {
				bizInfos.add(customInfo);
				preference.append(getKeyName(),customInfo, BizData.CustomEventInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if(info == null || info.isEmpty()){
				return;
			}
			bizInfos.addAll(info);
			preferenceStore.appendAll(getKeyName(),info, BizData.CustomEventInfo.class);
		}

		/**
		 * Nothing is persisted here; a null argument is stored in the staging list as is.
		 */
		public void addTempInfo(BizData.CustomEventInfo customInfo){
			tempInfos.add(customInfo);
		}

		/**
		 * addAll returns early when nothing is staged; clearing afterwards keeps the same records
		 * from being committed twice, while clearing first would commit nothing.
		 */
		public void commitTempInfos(PreferenceStore preference){
			addAll(preference,tempInfos);
			tempInfos.clear();
		}

		/**
		 * Staged records in tempInfos survive this call; only committed records are removed.
		 */
		@Override
		public void clean(PreferenceStore preference) {
			bizInfos.clear();
			preference.remove(getKeyName());
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// The key depends on the type, so each category reloads only its own records.
			String data = preference.get(getKeyName(), "");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.CustomEventInfo> infoList = GsonUtil.fromJsonList(data, BizData.CustomEventInfo.class);
			if(infoList != null){
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}
	}

	/**
	 * Records order events under info_order, with the period taken from orderPeriod.
	 */
	public static class OrderBiz extends BizType {
		public OrderBiz(int type) {
			super(type);
		}

		@Override
		public void setConfigPeriod(Config.AppConfig info) {
			if (isConfigPeriod(info)) {
				setPeriod(info.orderPeriod);
			}
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return info.orderPeriod > 0;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// Wrong record types fail on the cast; null is ignored.
			BizData.OrderInfo orderInfo = (BizData.OrderInfo) info;
			if (orderInfo != null) {
				bizInfos.add(orderInfo);
				preference.append("info_order", orderInfo, BizData.OrderInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if(info == null || info.isEmpty()){
				return;
			}
			bizInfos.addAll(info);
			preferenceStore.appendAll("info_order",info, BizData.OrderInfo.class);
		}

		@Override
		public void clean(PreferenceStore preference) {
			bizInfos.clear();
			preference.remove("info_order");
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// Memory is replaced only when stored data exists and parses to a non-null list.
			String data = preference.get("info_order", "");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.OrderInfo> infoList = GsonUtil.fromJsonList(data, BizData.OrderInfo.class);
			if(infoList != null){
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}
	}

	/**
	 * Handles PLAY_BIZ, PLAYING_BIZ and PUSH_BIZ, all carried as PlayInfo records, choosing the
	 * key and config period by type.
	 */
	public static class PlayBiz extends BizType {
		public PlayBiz(int type) {
			super(type);
		}

		@Override
		public void setConfigPeriod(Config.AppConfig info) {
			if (isConfigPeriod(info)) {
				// The period is looked up twice, once in isConfigPeriod and again here, and both
				// lookups go through the same type switch.
				setPeriod(getPeriod(info));
			}
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return getPeriod(info) > 0;
		}

		private String getKeyName(){
			// PLAYING_BIZ (15) maps to info_playing and PUSH_BIZ (21) to info_push; PLAY_BIZ (14)
			// and any other type use info_play.
			String key = "info_play";
			if(getType() == BizType.PLAYING_BIZ) {
				key = "info_playing";
			} else if (getType() == BizType.PUSH_BIZ) {
				key = "info_push";
			}
			return key;
		}

		private int getPeriod(Config.AppConfig info){
			// Types outside the switch return 0, so isConfigPeriod is false for them and their
			// period stays unchanged.
			int period = 0;
			switch (getType()){
				case BizType.PLAY_BIZ:
					period = info.playPeriod;
					break;
				case BizType.PLAYING_BIZ:
					period = info.playingPeriod;
					break;
				case BizType.PUSH_BIZ:
					period = info.pushPeriod;
					break;
			}
			return period;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// Wrong record types fail on the cast; null is ignored.
			BizData.PlayInfo playInfo = (BizData.PlayInfo) info;
			if (playInfo != null) {
				bizInfos.add(playInfo);
				preference.append(getKeyName(), playInfo, BizData.PlayInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if (info == null || info.isEmpty()) {
				return;
			}
			bizInfos.addAll(info);
			preferenceStore.appendAll(getKeyName(), info, BizData.PlayInfo.class);
		}

		@Override
		public void clean(PreferenceStore preference) {
			bizInfos.clear();
			preference.remove(getKeyName());
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// The type-chosen key keeps play, playing and push records apart in the store.
			String data = preference.get(getKeyName(), "");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.PlayInfo> infoList = GsonUtil.fromJsonList(data, BizData.PlayInfo.class);
			if(infoList != null){
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}
	}

	/**
	 * Records launch-start events under info_launchstart, taking the period from the launchStart
	 * config field.
	 */
	public static class LaunchStartBiz extends BizType {
		public LaunchStartBiz(int type) {
			super(type);
		}

		@Override
		public void setConfigPeriod(Config.AppConfig info) {
			if (isConfigPeriod(info)) {
				setPeriod(info.launchStart);
			}
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return info.launchStart > 0;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// Wrong record types fail on the cast; null is ignored.
			BizData.LaunchStartInfo launchStartInfo = (BizData.LaunchStartInfo) info;
			if (launchStartInfo != null) {
				bizInfos.add(launchStartInfo);
				preference.append("info_launchstart", launchStartInfo, BizData.LaunchStartInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if(info == null || info.isEmpty()){
				return;
			}
			bizInfos.addAll(info);
			preferenceStore.appendAll("info_launchstart",info, BizData.LaunchStartInfo.class);
		}

		@Override
		public void clean(PreferenceStore preference) {
			bizInfos.clear();
			preference.remove("info_launchstart");
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// Memory is replaced only when stored data exists and parses to a non-null list.
			String data = preference.get("info_launchstart", "");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.LaunchStartInfo> infoList = GsonUtil.fromJsonList(data, BizData.LaunchStartInfo.class);
			if(infoList != null){
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}
	}

	/**
	 * Records launch events under info_launch. The config never changes its period, which stays at
	 * 120 unless setPeriod is called directly.
	 */
	public static class LaunchBiz extends BizType {
		public LaunchBiz(int type) {
			super(type);
		}

		/**
		 * Left empty on purpose, since isConfigPeriod always returns false for this category.
		 */
		@Override
		public void setConfigPeriod(Config.AppConfig info) {
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return false;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// Wrong record types fail on the cast; null is ignored.
			BizData.LaunchInfo launchInfo = (BizData.LaunchInfo) info;
			if (launchInfo != null) {
				bizInfos.add(launchInfo);
				preference.append("info_launch", launchInfo, BizData.LaunchInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if(info == null || info.isEmpty()){
				return;
			}
			bizInfos.addAll(info);
			preferenceStore.appendAll("info_launch",info, BizData.LaunchInfo.class);
		}

		@Override
		public void clean(PreferenceStore preference) {
			bizInfos.clear();
			preference.remove("info_launch");
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// Memory is replaced only when stored data exists and parses to a non-null list.
			String data = preference.get("info_launch", "");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.LaunchInfo> infoList = GsonUtil.fromJsonList(data, BizData.LaunchInfo.class);
			if(infoList != null){
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}
	}

	/**
	 * Records login events under info_login, with the period taken from loginPeriod.
	 */
	public static class LoginBiz extends BizType {
		public LoginBiz(int type) {
			super(type);
		}

		@Override
		public void setConfigPeriod(Config.AppConfig info) {
			if (isConfigPeriod(info)) {
				setPeriod(info.loginPeriod);
			}
		}

		@Override
		public boolean isConfigPeriod(Config.AppConfig info) {
			return info.loginPeriod > 0;
		}

		@Override
		public void add(PreferenceStore preference, BizData.Info info) {
			// Wrong record types fail on the cast; null is ignored.
			BizData.LoginInfo loginInfo = (BizData.LoginInfo) info;
			if (loginInfo != null) {
				bizInfos.add(loginInfo);
				preference.append("info_login", loginInfo, BizData.LoginInfo.class);
			}
		}

		@Override
		public void addAll(PreferenceStore preferenceStore, List<? extends BizData.Info> info) {
			if(info == null || info.isEmpty()){
				return;
			}
			bizInfos.addAll(info);
			preferenceStore.appendAll("info_login",info, BizData.LoginInfo.class);
		}

		@Override
		public void clean(PreferenceStore preference) {
			bizInfos.clear();
			preference.remove("info_login");
		}

		@Override
		public List<BizData.Info> load(PreferenceStore preference) {
			// Empty or missing data, or a null parse result, leaves the current memory list as it
			// is.
			String data = preference.get("info_login", "");
			if(TextUtils.isEmpty(data)){
				return bizInfos;
			}
			List<BizData.LoginInfo> infoList = GsonUtil.fromJsonList(data, BizData.LoginInfo.class);
			if(infoList != null){
				bizInfos.clear();
				bizInfos.addAll(infoList);
			}
			return bizInfos;
		}
	}
}
