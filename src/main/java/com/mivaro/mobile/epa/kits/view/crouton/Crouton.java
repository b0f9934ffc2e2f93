/*
 * Shows a given view as the first child of a container in an activity and removes it later. show
 * adds the view and, unless the duration is infinite, posts hideTask on it. hide cancels that task
 * and detaches the view, so it can be called early or more than once.
 */
package com.mivaro.mobile.epa.kits.view.crouton;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面内的提示条: 显示在指定容器的顶部, 到时自动移除
 */
public class Crouton {

    private final Activity activity;

    private final View view;

    private final int viewGroupResId;

    private final Configuration configuration;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private Crouton(Activity activity, View view, int viewGroupResId, Configuration configuration) {
        this.activity = activity;
        this.view = view;
        this.viewGroupResId = viewGroupResId;
        this.configuration = configuration;
    }

    /**
     * @param viewGroupResId 页面中放提示条的容器
     */
    public static Crouton make(Activity activity, View customView, int viewGroupResId, Configuration configuration) {
        return new Crouton(activity, customView, viewGroupResId, configuration);
    }

    public void show() {
        // A view that is already attached is already showing, so a second show does nothing and
        // starts no second timer.
        if (view.getParent() != null) {
            return;
        }
        View container = activity.findViewById(viewGroupResId);
        // A missing id, or a container that is not a ViewGroup, shows nothing.
        if (!(container instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) container).addView(view, 0);
        if (configuration.durationInMilliseconds != Configuration.DURATION_INFINITE) {
            view.postDelayed(hideTask, configuration.durationInMilliseconds);
        }
    }

    public void hide() {
        // Removing the pending task first means an early hide also cancels the timer.
        view.removeCallbacks(hideTask);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
