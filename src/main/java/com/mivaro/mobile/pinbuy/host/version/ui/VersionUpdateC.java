/*
 * Keeps two cancel counters in preferences, a total count and a per-day count, and compares them
 * with stored limits to decide whether a normal update prompt may still appear.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class VersionUpdateC {
	

	/**
	 * Returns true only when total cancels are below the pop-up limit (default 3) and today's
	 * cancels are below the daily limit (default 0). For example, a total of 2 against a limit of
	 * 3, with 0 today against a daily limit of 1, gives true.
	 */
	public static boolean checkCancelNum() {
		int totleCancelNum = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_TOTLE_CANCEL_NUM, 0);
		int updatePopUpTimes = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_POP_UP_TIMES, 3);
		if(totleCancelNum < updatePopUpTimes){
			int curDayCancelNum = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_CUR_DAY_CANCEL_NUM, 0);
			int updateDayTimes = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_DAY_TIMES, 0);
			if(curDayCancelNum < updateDayTimes){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the stored total plus one without saving it.
	 */
	public static int getTotleCancelNum(){
		int totleCancelNum = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_TOTLE_CANCEL_NUM, 0);
		return ++totleCancelNum;
	}
	
	public static void increaseCancelNum(){
		int totleCancelNum = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_TOTLE_CANCEL_NUM, 0);
		SuningSP.getInstance().putPreferencesVal(VersionConstants.UPDATE_TOTLE_CANCEL_NUM, ++totleCancelNum);
		
		int curDayCancelNum = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_CUR_DAY_CANCEL_NUM, 0);
		SuningSP.getInstance().putPreferencesVal(VersionConstants.UPDATE_CUR_DAY_CANCEL_NUM, ++curDayCancelNum);
	}
	
	/**
	 * Sets the total to the pop-up limit so checkCancelNum returns false until resetTotleCancelNum
	 * runs.
	 */
	public static void setCancelNumMax(){
		int updatePopUpTimes = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_POP_UP_TIMES, 3);
		SuningSP.getInstance().putPreferencesVal(VersionConstants.UPDATE_TOTLE_CANCEL_NUM, updatePopUpTimes);
	}
	
	public static void resetTotleCancelNum(){
		SuningSP.getInstance().putPreferencesVal(VersionConstants.UPDATE_TOTLE_CANCEL_NUM, 0);
	}
	
	public static void resetCurDayCancelNum(){
		SuningSP.getInstance().putPreferencesVal(VersionConstants.UPDATE_CUR_DAY_CANCEL_NUM, 0);
	}

}
