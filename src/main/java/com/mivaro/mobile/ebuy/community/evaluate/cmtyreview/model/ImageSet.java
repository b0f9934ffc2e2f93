/*
 * Bundles a review's big and small image URL lists with a per-image list of EvaluateExtra. The
 * noSwitcher flag picks the review's extra-image URL getters when true and its regular ones when
 * false. Both URL fields are final and hold the lists CmtyReview returns, and the per-image list
 * is stored by reference.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageSet implements Serializable {
    public final ArrayList<String> urlBig;
    public final ArrayList<String> urlSmall;
    private ArrayList<EvaluateExtra> eachImageList;

    public ArrayList<EvaluateExtra> getEvaInfoList() {
        return eachImageList;
    }

    public ImageSet(CmtyReview cmtyReview, boolean noSwitcher, ArrayList<EvaluateExtra> eachImageList) {
        if (noSwitcher) {
            this.urlBig = cmtyReview.getExtraBigImageUrls();
            this.urlSmall = cmtyReview.getExtraSmallImageUrls();
        } else {
            this.urlBig = cmtyReview.getBigImageUrls();
            this.urlSmall = cmtyReview.getSmallImageUrls();
        }
        this.eachImageList = eachImageList;
    }
}
