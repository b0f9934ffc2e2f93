/*
 * Keeps one process-wide stack of activities in push order, plus a shared fragment list, so the
 * pay flow can finish or drop all its screens at once.
 */
package com.mivaro.mobile.transfersdk.pay;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();
    public static final List<Fragment> fragments = new ArrayList<Fragment>();

    private Stack<Activity> activities = new Stack<>();

    private ActivityStack(){}

    public static ActivityStack getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public void popActivity(Activity activity) {
        try {
            // Only the activity on top is popped. One that leaves out of order stays in the stack
            // until finishAll or clear.
            if (activities != null && !activities.isEmpty() && activities.lastElement() == activity) {
                LogUtil.debug("popActivty", "" + activity);
                activities.pop();
            }
        } catch (Exception e) {
            LogUtil.debug("popActivty", e.getMessage());
        }
    }

    public void finishAll() {

        while (activities != null && activities.size() > 0) {
            Activity activity = activities.pop();
            // Activities already finishing are popped without calling finish again.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

    }

    /**
     * Drops the references without finishing the activities, and also empties the shared fragment
     * list.
     */
    public void clear(){

        while (activities != null && activities.size() > 0) {
            activities.pop();
        }

        fragments.clear();
    }

    public int size(){
        return activities != null ? activities.size() : 0;
    }
}
