/*
 * Keeps a static list of registered activities and a static result that starts as CANCEL. register
 * appends even when the activity is already listed, and unregister removes a single occurrence.
 */
package com.mivaro.accountunfreeze.util;

import android.app.Activity;

import com.mivaro.accountunfreeze.AccountUnFreezeProxy;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    /**
     * 过程结果
     */
    public static AccountUnFreezeProxy.AccountUnFreezeResult result = AccountUnFreezeProxy.AccountUnFreezeResult.CANCEL;

    /**
     * 已登记的activity
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

}
