/*
 * Base tab fragment whose onResume calls onShow only on the first resume and then clears the flag.
 * onShow, onTabRepeatClick and onHide are empty defaults, and the back-key hook returns false.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import com.mivaro.mobile.SuningBaseFragment;

public class SuningTabFragment extends SuningBaseFragment {
    private boolean isFirstResume = true;

    @Override
    public void onResume ()
    {
        super.onResume();
        if (isFirstResume)
        {
            onShow ();
            isFirstResume = false;
        }
    }

    /**
     * 每次切换到tab时候的处理
     */
    @Override
    public void onShow ()
    {

    }

    /**
     * 首页tab点击时候的处理
     */
    public void onTabRepeatClick()
    {
    }


    @Override
    public void onHide ()
    {
    }

    public boolean onActivityBackKeyPressed()
    {
        return false;
    };

    /**
     * Stays true until the first onResume has called onShow.
     */
    public boolean getIsFirstResume ()
    {
        return isFirstResume ;
    }
}
