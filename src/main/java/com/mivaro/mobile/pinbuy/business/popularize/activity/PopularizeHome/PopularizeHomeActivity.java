/*
 * Screen that adds nothing to the base activity's creation steps and reports a null statistics
 * title.
 */
package com.mivaro.mobile.pinbuy.business.popularize.activity.PopularizeHome;

import android.os.Bundle;

import com.mivaro.mobile.SuningBaseActivity;

public class PopularizeHomeActivity extends SuningBaseActivity {

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
