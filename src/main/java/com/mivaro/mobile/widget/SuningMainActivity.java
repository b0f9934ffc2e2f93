/*
 * Abstract tab activity that adds only a public static flag, initially true, to the inherited tab
 * setup.
 */
package com.mivaro.mobile.widget;

import android.os.Bundle;

public abstract class SuningMainActivity extends SuningTabActivity {
    public static boolean isTabEnabled = Boolean.TRUE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
