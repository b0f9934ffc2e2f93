/*
 * An activity whose creation only runs the base class; it sets no layout and reports a null
 * statistics title.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.popularize.activity.PopularizeHome;

import android.os.Bundle;

import com.mivaro.mobile.SuningBaseActivity;

public class PopularizeHomeActivity extends SuningBaseActivity{
    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
