/*
 * Root of the activity hierarchy in this package. It exposes the instance as the public activity
 * field and logs every lifecycle step with tag "main" and the runtime class name. onCreate also
 * drops the title feature and resets the resource configuration before any subclass inflates a
 * layout.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

/**
 * Class Note : 入口基类
 */

public abstract class TLRootActivity extends Activity{

    /**
     * Same object as this; subclasses pass it wherever a Context or Activity is needed, including
     * inside anonymous classes.
     */
    public Activity activity = this;
    /** 类简名 */
    private String simpleName = getClass().getSimpleName();

    @Override
    protected void finalize() throws Throwable {
        // Runs when the instance is garbage-collected, so log lines can pair each creation with
        // its collection.
        LogUtils.i("main", String.format("finalize %s", simpleName));
        super.finalize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("main", String.format("onCreate %s", simpleName));
        // Requested after super.onCreate but before any subclass calls setContentView, which a
        // window feature request must precede.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources resources = getResources();
        Configuration config = new Configuration();
        // setToDefaults resets fields such as font scale to 1, and updateConfiguration applies
        // them to the Resources from getResources(), so later lookups use default values rather
        // than the user's settings.
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("main", String.format("onDestroy %s", simpleName));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("main", String.format("onNewIntent %s", simpleName));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("main", String.format("onPause %s", simpleName));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.i("main", String.format("onRestart %s", simpleName));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("main", String.format("onResume %s", simpleName));
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("main", String.format("onStart %s", simpleName));
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("main", String.format("onStop %s", simpleName));
    }

}
