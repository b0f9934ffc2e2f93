/*
 * Base activity whose that field is the activity itself, so page code written against that runs
 * directly in the app.
 */
package com.mivaro.dl.ebuy.dynamicload;

import android.app.Activity;

/**
 * 插件页面的基类。插件页面在应用内运行，that即页面自身。
 */
public class SuningDLBaseActivity extends Activity {
    public Activity that = this;
}
