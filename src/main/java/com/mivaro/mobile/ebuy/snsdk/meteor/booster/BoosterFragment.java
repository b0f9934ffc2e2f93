/*
 * Headless fragment that holds one Booster for its Activity. It drops the booster on destroy, so
 * it does not outlive the host.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.app.Fragment;

import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;

/**
 * 无界面的Fragment，让Booster跟随所在Activity的生命周期
 */
public class BoosterFragment extends Fragment {

    private Booster booster;

    public void setBooster(Booster booster) {
        this.booster = booster;
    }

    public Booster getBooster() {
        return booster;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, getBooster returns null.
        booster = null;
    }
}
