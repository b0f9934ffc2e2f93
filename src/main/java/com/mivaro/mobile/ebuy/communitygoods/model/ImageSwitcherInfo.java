/*
 * Carries the image URLs for a multi-image viewer: parallel lists of large and small image URLs
 * plus optional per-image details. Constructors either take the lists directly or pull them from a
 * review entry. When pulling from a review entry, the showAgain flag chooses between its follow-up
 * images and its original images.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 多图展示控件的图片Model
 *
 */
public class ImageSwitcherInfo implements Serializable {
    /**
     * 大图url
     */
    public final ArrayList<String> urlBig;

    /**
     * 小图url
     */
    public final ArrayList<String> urlSmall;

    /**
     * 图片信息
     */
    private ArrayList<EvaEachImageInfo> eachImageList;
    /**
     * Leaves eachImageList null, so getEachImageList returns null for objects built here. With
     * showAgain true the URLs come from the follow-up review, otherwise from the first review.
     */
    public ImageSwitcherInfo(EvaListItemInfo data, boolean showAgain) {
        if (showAgain) {
            urlBig = data.getAgainUrlBig();
            urlSmall = data.getAgainUrlSmall();
        } else {
            urlBig = data.getImageUrlBig();
            urlSmall = data.getImageUrlSmall();
        }
    }
    /**
     * Stores the two given list references as the big and small URL lists, so later changes by the
     * caller show through here; eachImageList stays null.
     */
    public ImageSwitcherInfo(ArrayList<String> list1, ArrayList<String> list2) {
        urlBig = list1;
        urlSmall = list2;
    }
    /**
     * 多图展示控件的图片Model
     *
     * @param data          评价条目
     * @param showAgain     是否取追评图片
     * @param eachImageList 图片信息
     */
    public ImageSwitcherInfo(EvaListItemInfo data,boolean showAgain,
            ArrayList<EvaEachImageInfo> eachImageList) {
        if (showAgain) {
            urlBig = data.getAgainUrlBig();
            urlSmall = data.getAgainUrlSmall();
        } else {
            urlBig = data.getImageUrlBig();
            urlSmall = data.getImageUrlSmall();
        }
        this.eachImageList = eachImageList;
    }

    /**
     * 多图展示控件的图片Model
     *
     * @param urlBig   大图url
     * @param urlSmall 小图url
     */
    public ImageSwitcherInfo(ArrayList<String> urlBig,
            ArrayList<String> urlSmall,
            ArrayList<EvaEachImageInfo> eachImageList) {
        this.urlBig = urlBig;
        this.urlSmall = urlSmall;
        this.eachImageList = eachImageList;
    }

    public ArrayList<EvaEachImageInfo> getEachImageList() {
        return eachImageList;
    }
}
