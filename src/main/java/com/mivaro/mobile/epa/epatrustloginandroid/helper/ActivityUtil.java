/*
 * Treats a null or finishing activity as dead, so callers can skip work on it.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.helper;

import android.app.Activity;

public class ActivityUtil {

    public static boolean isActivityDead(Activity activity){
        if(activity == null || activity.isFinishing()){
            return true;
        }
        return false;
    }
}
