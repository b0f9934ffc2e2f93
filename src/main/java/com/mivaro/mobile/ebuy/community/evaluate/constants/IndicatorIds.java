/*
 * Five view ids for the banner's indicator dots, index 0 to 4; the private constructor blocks
 * instantiation.
 */
package com.mivaro.mobile.ebuy.community.evaluate.constants;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 待评价页顶部广告的五个指示点
 */
public class IndicatorIds {

    public static final int[] ids = new int[]{
            R.id.gallery_ind_0, R.id.gallery_ind_1, R.id.gallery_ind_2, R.id.gallery_ind_3, R.id.gallery_ind_4
    };

    private IndicatorIds() {
    }
}
