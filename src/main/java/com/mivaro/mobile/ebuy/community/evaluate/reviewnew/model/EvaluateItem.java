/*
 * Turns one review object from the review list JSON into display fields, and builds extraList, the
 * pages of the full-screen viewer for this review. The JSON constructor parses everything in one
 * pass: user info, spec line, video, main pictures, follow-up review, seller reply, and then the
 * viewer pages. The pages must come last because they read video, picList and addPicList. Most
 * getters are plain reads, and several return the same field under a second name (getId,
 * getReviewId, getDesc, getPictures). requestUrl, randomDigit, offset, installReview and faqInfo
 * are filled later by the caller through setters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条商品评价；安装评价时只带 installReview
 */
public class EvaluateItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String commodityReviewId;
    private String content;
    private String publishTime;
    private int qualityStar;
    private String nickName;
    private String level;
    private String vipFlag;
    private String headPicUrl;
    private String specInfo;//颜色、版本、商家
    private boolean video;
    private String videoId;
    private String videoPicUrl;
    private ArrayList<String> picList;
    private String addContent;//追评
    private String addTime;
    private ArrayList<String> addPicList;
    private ArrayList<String> addSmallPicList;
    private String replyContent;
    private InstallReview installReview;
    private String requestUrl;
    private int randomDigit;
    private String bestTag;
    private String replyShopName;
    private String replyTime;
    private ArrayList<String> smallPicList;
    /** 大图浏览的各页：视频在前，之后是评价图片和追评图片 */
    private ArrayList<EvaluateExtra> extraList = new ArrayList<>();
    /** 本条评价第一页在整个列表大图浏览中的位置 */
    private int offset;
    /**
     * Marked transient, so a deserialized copy has no FAQ info and getFaqInfo returns null until
     * setSummary is called again.
     */
    private transient FaqInfo faqInfo;

    /**
     * Leaves every field at its default: extraList is still an empty list, while picList and the
     * other lists stay null.
     */
    public EvaluateItem() {
    }

    /**
     * json must not be null. Missing keys give "" for strings and 0 or false for numbers and flags
     * through the opt calls. Fields inside a missing userInfo stay null instead.
     */
    public EvaluateItem(JSONObject json) {
        commodityReviewId = json.optString("commodityReviewId");
        bestTag = json.optString("bestTag");
        content = json.optString("content");
        publishTime = json.optString("publishTime");
        qualityStar = json.optInt("qualityStar");
        JSONObject userInfo = json.optJSONObject("userInfo");
        if (userInfo != null) {
            nickName = userInfo.optString("nickName");
            level = userInfo.optString("levelName");
            vipFlag = userInfo.optString("isVip");
            headPicUrl = userInfo.optString("imgUrl");
        }

        // Starts from "" so the shop join below still works when commodityInfo is absent.
        specInfo = "";
        JSONObject commodityInfo = json.optJSONObject("commodityInfo");
        if (commodityInfo != null) {
            // The two characteristic values are joined with a bare comma, e.g. "Red" and "128G"
            // give "Red,128G". If one of them is empty, only the other is kept.
            specInfo = join(commodityInfo.optString("charaterDesc1"), commodityInfo.optString("charaterDesc2"), ",");
        }
        JSONObject shopInfo = json.optJSONObject("shopInfo");
        if (shopInfo != null) {
            // The shop name is added after a comma and space, e.g. "Red,128G, ShopA". With no spec
            // values, specInfo becomes just the shop name.
            specInfo = join(specInfo, shopInfo.optString("shopName"), ", ");
        }

        video = json.optBoolean("smallVideoFlag");
        JSONObject smallVideo = json.optJSONObject("smallVideo");
        // videoId and videoPicUrl are filled only when the flag is set and smallVideo exists. A
        // flagged review without smallVideo still counts as video and gets a viewer page with a
        // null id and picture.
        if (video && smallVideo != null) {
            videoId = smallVideo.optString("channelWebId");
            videoPicUrl = smallVideo.optString("screenShot");
        }

        JSONObject picVideInfo = json.optJSONObject("picVideInfo");
        // picList and smallPicList are created only when picVideoFlag is true and picVideInfo
        // exists. Otherwise both stay null, which the page count below and callers must handle.
        if (json.optBoolean("picVideoFlag") && picVideInfo != null) {
            JSONArray imageInfo = picVideInfo.optJSONArray("imageInfo");
            picList = new ArrayList<String>();
            smallPicList = new ArrayList<String>();
            int count = imageInfo == null ? 0 : imageInfo.length();
            for (int i = 0; i < count; i++) {
                JSONObject image = imageInfo.optJSONObject(i);
                // Images with an empty url are skipped, so picList and smallPicList stay the same
                // length and index-aligned.
                if (image != null && image.optString("url").length() > 0) {
                    picList.add(imageUrl(image.optString("url"), ""));
                    // This is the same image as the big list, with the format suffix appended for
                    // the thumbnail.
                    smallPicList.add(imageUrl(image.optString("url"), "&format=400w_400h_1e_0l"));
                }
            }
        }

        JSONObject againReview = json.optJSONObject("againReview");
        // Follow-up text and pictures need both againFlag and againReview. The picture array is
        // read from the top-level againReviewImgList, not from inside againReview.
        if (json.optBoolean("againFlag") && againReview != null) {
            addContent = againReview.optString("againContent");
            addTime = againReview.optString("publishTimeStr");
            addPicList = new ArrayList<String>();
            addSmallPicList = new ArrayList<String>();
            JSONArray againImages = json.optJSONArray("againReviewImgList");
            int count = againImages == null ? 0 : againImages.length();
            for (int i = 0; i < count; i++) {
                JSONObject image = againImages.optJSONObject(i);
                // Unlike the main pictures, an entry with an empty imgId is kept, and imageUrl
                // turns it into "" in both lists.
                if (image != null) {
                    addPicList.add(imageUrl(image.optString("imgId"), ""));
                    addSmallPicList.add(imageUrl(image.optString("imgId"), "&format=400w_400h_1e_0l"));
                }
            }
        }

        JSONObject replyInfo = json.optJSONObject("replyInfo");
        if (replyInfo != null) {
            int replyUserType = replyInfo.optInt("replyUserType");
            // 仅以下回复人类型显示回复内容
            if (replyUserType == 2 || replyUserType == 3 || replyUserType == 4) {
                replyContent = replyInfo.optString("replyContent");
                replyShopName = replyInfo.optString("replyUserNickName");
                replyTime = replyInfo.optString("replyTime");
            }
        }

        // 大图浏览的每一页：视频在前，之后是评价图片和追评图片，页码如 "2/5"
        int total = (video ? 1 : 0) + (picList == null ? 0 : picList.size()) + (addPicList == null ? 0 : addPicList.size());
        // With a video, 2 pictures and 1 follow-up picture, total is 4. The pages get "1/4" for
        // the video, "2/4" and "3/4" for the pictures, and "4/4" for the follow-up picture.
        int page = 0;
        if (video) {
            page++;
            // The video page carries no image url, only videoId and videoPicUrl.
            extraList.add(new EvaluateExtra(nickName, commodityReviewId, qualityStar, content, addContent, "",
                    "", "", page + "/" + total, videoId, videoPicUrl));
        }
        // Main pictures come first, then follow-up pictures, in the same order used to count
        // total.
        ArrayList<String> pages = new ArrayList<>();
        if (picList != null) {
            pages.addAll(picList);
        }
        if (addPicList != null) {
            pages.addAll(addPicList);
        }
        for (String url : pages) {
            page++;
            extraList.add(new EvaluateExtra(nickName, commodityReviewId, qualityStar, content, addContent, "",
                    url, "", page + "/" + total, "", ""));
        }
    }

    /**
     * A null or empty first returns second, or "" if second is null. A null or empty second
     * returns first. The separator appears only when both have text.
     */
    private static String join(String first, String second, String separator) {
        if (first == null || first.length() == 0) {
            return second == null ? "" : second;
        }
        if (second == null || second.length() == 0) {
            return first;
        }
        return first + separator + second;
    }

    private static String imageUrl(String imageId, String format) {
        if (imageId == null || imageId.length() == 0) {
            return "";
        }
        // Builds a full image address from the image host constant and the id. The format argument
        // is appended after the fixed query, and is "" for the big image.
        return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + imageId + ".jpg?from=mobile" + format;
    }

    public String getCommodityReviewId() {
        return commodityReviewId;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getQualityStar() {
        return qualityStar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLevel() {
        return level;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public boolean isVideo() {
        return video;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public String getAddContent() {
        return addContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public ArrayList<String> getAddPicList() {
        return addPicList;
    }

    public ArrayList<String> getAddSmallPicList() {
        return addSmallPicList;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public InstallReview getInstallReview() {
        return installReview;
    }

    public void setInstallReview(InstallReview installReview) {
        this.installReview = installReview;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 该评价所在列表页的请求地址
     */
    public String getBarCodeUrl() {
        // Returns the same value as getRequestUrl.
        return requestUrl;
    }

    public String getReviewId() {
        return commodityReviewId;
    }

    public void setRandomDigit(int randomDigit) {
        this.randomDigit = randomDigit;
    }

    public String getId() {
        return commodityReviewId;
    }

    public String getDesc() {
        return content;
    }

    public int getTextLength() {
        // Character count of the content, or 0 when content is null.
        return content == null ? 0 : content.length();
    }

    public String getHeadImage() {
        return headPicUrl;
    }

    public String getVideoUrl() {
        // Returns the screenshot read from smallVideo, the same value as getVideoPicUrl, not a
        // playable address.
        return videoPicUrl;
    }

    public ArrayList<String> getPictures() {
        return picList;
    }

    public ArrayList<String> getThumbnails() {
        // Thumbnail list, index-aligned with getPictures. It is null when the review had no
        // pictures.
        return smallPicList;
    }

    /**
     * "500" 为精华评价
     */
    public String getLabelCode() {
        return bestTag;
    }

    public String getReplyShopName() {
        return replyShopName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public ArrayList<EvaluateExtra> getExtraList() {
        // Returns the list itself, so changes made by the caller alter this item's pages.
        return extraList;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 大图浏览中排在评价图片前的页数（视频封面）
     */
    public int getPicCount() {
        // Counts the video page plus the main pictures, which is the index in extraList where
        // follow-up pictures begin. For example, a video with 2 pictures gives 3.
        return (video ? 1 : 0) + (picList == null ? 0 : picList.size());
    }

    /**
     * 瀑布流卡片的高度档位
     */
    public int getItemType() {
        // Returns whatever setRandomDigit stored, or 0 until it is set.
        return randomDigit;
    }

    public FaqInfo getFaqInfo() {
        return faqInfo;
    }

    /**
     * Sets the value that getFaqInfo returns.
     */
    public void setSummary(FaqInfo faqInfo) {
        this.faqInfo = faqInfo;
    }
}
