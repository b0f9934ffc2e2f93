/*
 * Tracks pages opened by the kernel so they can all be closed at once. Pages register when created
 * and unregister when destroyed, and endSession finishes whatever is still alive. Entries are weak
 * references, so a page the system has already collected is not kept reachable from here.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 内核会话：记录内核打开的页面，会话结束时一并关闭
 */
public class KernelSessionManager {

    private static KernelSessionManager instance = null;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized KernelSessionManager getInstance() {
        if (instance == null) {
            instance = new KernelSessionManager();
        }
        return instance;
    }

    public synchronized void add(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void remove(Activity activity) {
        // Walks backwards so that removing by index does not skip the next entry; entries whose
        // page was already collected are dropped on the way.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity item = activities.get(i).get();
            if (item == null || item == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * 结束会话：关闭内核打开的全部页面
     */
    public synchronized void endSession() {
        // The loop works on a snapshot, so add or remove calls made while pages are closing cannot
        // change the list being walked.
        List<WeakReference<Activity>> opened = new ArrayList<>(activities);
        activities.clear();
        for (WeakReference<Activity> ref : opened) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
