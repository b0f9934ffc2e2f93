/*
 * A lazily created singleton that remembers one activity through a weak reference and shows or
 * hides the shared ProgressViewDialog on it. show(Context) updates the stored activity when it is
 * given one, and show() uses whichever activity was stored last.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.Activity;
import android.content.Context;

import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import java.lang.ref.WeakReference;

/**
 * 插件的加载框, 显示在最近一次 init/show 给出的页面上
 */
public class LoadingManager2 {

    private static LoadingManager2 instance;

    /**
     * Weak, so that the manager does not keep a closed activity from being collected.
     */
    private WeakReference<Activity> activityRef;

    public static synchronized LoadingManager2 getInstance() {
        if (instance == null) {
            instance = new LoadingManager2();
        }
        return instance;
    }

    public void init(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public void show(Context context) {
        if (context instanceof Activity) {
            init((Activity) context);
        }
        show();
    }

    public void show() {
        Activity activity = activityRef == null ? null : activityRef.get();
        // Nothing is shown if no activity was stored, if it has been collected, or if it is
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            ProgressViewDialog.getInstance().showProgressDialog(activity);
        }
    }

    public void showLoading(Context context) {
        show(context);
    }

    public void showDefault() {
        show();
    }

    public void dismiss() {
        ProgressViewDialog.getInstance().dismissProgressDialog();
    }

    public void hideLoading() {
        dismiss();
    }
}
