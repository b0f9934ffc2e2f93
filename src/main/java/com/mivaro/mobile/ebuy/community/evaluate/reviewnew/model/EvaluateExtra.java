/*
 * Serializable value for one page of the big-image viewer. Every field is final and set once in
 * the constructor, except the reported flag, which can change.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import java.io.Serializable;

/**
 * 评价大图浏览中的一页：一张评价图片或一段小视频，带所属评价的文字
 */
public class EvaluateExtra implements Serializable {
    /**
     * Fixed so serialized copies stay readable while the class shape remains compatible.
     */
    private static final long serialVersionUID = 1L;

    public final String nickName;
    public final String commodityReviewId;
    public final int score;
    public final String contentStr;
    public final String againReviewContent;
    public final String commodityCode;
    public final String imageBigUrl;
    public final String imageId;
    /**
     * 页码文字，如 "2/5"
     */
    public final String index;
    /**
     * 小视频的频道 id，图片页为空
     */
    public final String channelWebId;
    public final String videoPic;
    /**
     * Not set by the constructor; it starts false and is the only state that changes after
     * construction.
     */
    private boolean reported;

    /**
     * Arguments are positional and most share the String type, so callers must keep this order
     * exactly.
     */
    public EvaluateExtra(String nickName, String commodityReviewId, int score, String contentStr,
                         String againReviewContent, String commodityCode, String imageBigUrl,
                         String imageId, String index, String channelWebId, String videoPic) {
        this.nickName = nickName;
        this.commodityReviewId = commodityReviewId;
        this.score = score;
        this.contentStr = contentStr;
        this.againReviewContent = againReviewContent;
        this.commodityCode = commodityCode;
        this.imageBigUrl = imageBigUrl;
        this.imageId = imageId;
        this.index = index;
        this.channelWebId = channelWebId;
        this.videoPic = videoPic;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
