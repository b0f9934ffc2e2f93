/*
 * Keeps a static, process-wide list of activities so they can all be closed together. Callers
 * register activities with addActivity and drop them with removeActivity.
 * LoginHelper.onLoginSuccess calls finishAll once login completes.
 */
package com.mivaro.mobile.epa.authenticate.login.session;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
    static List<Activity> activities;

    public static void addActivity(Activity activity) {
        // The list is created lazily, and finishAll resets it to null, so every add after a reset
        // starts a fresh list.
        if (activities == null) {
            activities = new ArrayList();
        }
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            activities.remove(activity);
        }
    }

    public static void finishAll() {
        if (activities != null && activities.size() > 0) {
            Iterator iterator = activities.iterator();

            while(iterator.hasNext()) {
                Activity activity = (Activity)iterator.next();
                activity.finish();
            }

            activities.clear();
            // Nulling the list makes getActivityCount report 0 and lets the next addActivity
            // create a new list.
            activities = null;
        }

    }

    public static int getActivityCount() {
        return activities == null ? 0 : activities.size();
    }
}
