package com.mivaro.mobile.ebuy.community.evaluate.config;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 评价页的共享状态与广告指示点
 */
public class PointConstant {

    /**
     * 登录后加入收藏的结果："success" 或 "error"
     */
    public static String STATUS_ADD_FAVOR_AFTER_LOGIN = "";

    /**
     * 广告轮播的指示点
     */
    public static final int[] GALLERY_IND = {R.id.gallery_ind_0, R.id.gallery_ind_1,
            R.id.gallery_ind_2, R.id.gallery_ind_3, R.id.gallery_ind_4};
}
