/*
 * Describes one review image for a per-image view. It carries the review's text, author, score and
 * product code, plus this image's full-size URL, its raw id and a position label. Every field
 * except the report flag is final and set once by the constructor; EvaListItemInfo builds one
 * instance per image.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.io.Serializable;

public class EvaEachImageInfo implements Serializable {

    public final String contentStr;
    public final String commodityReviewId;
    public final String commodityCode;
    public final String nickName;
    public final String imageBigUrl;
    /**
     * A display string such as "4/5" built by the caller, not a numeric index.
     */
    public final String index;
    public final String imageId;
    public final int score;
    /**
     * The only mutable field; it stays false until setReport is called.
     */
    private boolean isReport; //判断是否被举报

    public EvaEachImageInfo(
            String nickName, String commodityReviewId, int score, String contentStr,
            String commodityCode, String imageBigUrl, String imageId, String index
    ) {
        this.nickName = nickName;
        this.commodityReviewId = commodityReviewId;
        this.score = score;
        this.contentStr = contentStr;
        this.imageBigUrl = imageBigUrl;
        this.imageId = imageId;
        this.commodityCode = commodityCode;
        this.index = index;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }
}
