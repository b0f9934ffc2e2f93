/*
 * Parses one review from a JSON object into display fields and precomputes its large image pages.
 * The constructor reads the user, product, shop, video, picture, follow-up and reply sections,
 * each only when present. It then builds evaInfoList with the video page first and the image pages
 * after it. CmtyReviewAdapter.convertReviews appends each evaInfoList to one shared list and
 * records the start through setIndexOffset. Many getters return the same field under another name.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.ItemViewType;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.InstallReview;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评价聚合页的一条评价；安装评价时只带 installReview。
 * 视图类型默认 2，带标签的列表由任务改为 3。
 */
public class CmtyReview implements ItemViewType, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * CmtyReviewAdapter shows 2 as an image card and 3 as a text review row.
     */
    private int itemType = 2;
    private String reviewId;
    private String content;
    private String publishTime;
    private int star;
    private String bestTag;
    private String nickName;
    private String userLevel;
    private String vipFlag;
    private String headImageUrl;
    private String commodityCode;
    /**
     * Starts empty, so it is never null even without product or shop info.
     */
    private String specText = "";
    private boolean video;
    private String videoId;
    private String videoImageUrl;
    private ArrayList<String> bigImageUrls;
    private ArrayList<String> smallImageUrls;
    private String addContent;
    private String addTime;
    private ArrayList<String> addBigPicList;
    private ArrayList<String> addPicList;
    private String replyContent;
    private String replyShopName;
    private String replyTime;
    private ArrayList<EvaluateExtra> evaInfoList;
    private FaqList faqList;
    private InstallReview installReview;
    private String requestUrl;
    private int randomDigit;
    /**
     * Set by CmtyReviewAdapter.convertReviews; 0 until then.
     */
    private int indexOffset;
    private int picOffset;

    public CmtyReview() {
    }

    public CmtyReview(JSONObject json) {
        // optString gives "" and optInt gives 0 for missing keys, so absent fields read as "" or
        // 0. Fields inside an absent section stay null.
        reviewId = json.optString("commodityReviewId");
        content = json.optString("content");
        publishTime = json.optString("publishTime");
        star = json.optInt("qualityStar");
        bestTag = json.optString("bestTag");
        JSONObject userInfo = json.optJSONObject("userInfo");
        if (userInfo != null) {
            nickName = userInfo.optString("nickName");
            userLevel = userInfo.optString("levelName");
            vipFlag = userInfo.optString("isVip");
            headImageUrl = userInfo.optString("imgUrl");
        }

        JSONObject commodityInfo = json.optJSONObject("commodityInfo");
        if (commodityInfo != null) {
            commodityCode = commodityInfo.optString("commodityCode");
            // join skips empty parts: "Red" and "XL" give "Red,XL", while "Red" and "" give "Red".
            specText = join(commodityInfo.optString("charaterDesc1"), commodityInfo.optString("charaterDesc2"), ",");
        }
        JSONObject shopInfo = json.optJSONObject("shopInfo");
        if (shopInfo != null) {
            // The shop name joins with a comma and a space: "Red,XL" with shop "A" gives "Red,XL,
            // A". Without product info, the shop name stands alone.
            specText = join(specText, shopInfo.optString("shopName"), ", ");
        }

        JSONObject smallVideo = json.optJSONObject("smallVideo");
        // Both the flag and the object are needed; otherwise video stays false and the video
        // fields stay null.
        if (json.optBoolean("smallVideoFlag") && smallVideo != null) {
            video = true;
            videoId = smallVideo.optString("channelWebId");
            videoImageUrl = smallVideo.optString("screenShot");
        }

        // Collects review image ids and then follow-up image ids, in that order, for the large
        // image pages built at the end.
        ArrayList<String> imageIds = new ArrayList<>();
        JSONObject picVideInfo = json.optJSONObject("picVideInfo");
        // Without both the flag and the section, the image lists stay null, which getPicCount
        // reads as 0.
        if (json.optBoolean("picVideoFlag") && picVideInfo != null) {
            JSONArray imageInfo = picVideInfo.optJSONArray("imageInfo");
            bigImageUrls = new ArrayList<>();
            smallImageUrls = new ArrayList<>();
            int count = imageInfo == null ? 0 : imageInfo.length();
            for (int i = 0; i < count; i++) {
                JSONObject image = imageInfo.optJSONObject(i);
                String url = image == null ? "" : image.optString("url");
                // 空路径跳过，大图、小图和图片 id 按下标对齐
                if (url.length() > 0) {
                    bigImageUrls.add(imageUrl(url, ""));
                    // The big URL has no format suffix; the small one adds the suffix used for the
                    // small lists.
                    smallImageUrls.add(imageUrl(url, "&format=400w_400h_1e_0l"));
                    imageIds.add(url);
                }
            }
        }

        JSONObject againReview = json.optJSONObject("againReview");
        // Text and time need both the flag and the object. The images come from the top-level key
        // againReviewImgList, read under imgId.
        if (json.optBoolean("againFlag") && againReview != null) {
            addContent = againReview.optString("againContent");
            addTime = againReview.optString("publishTimeStr");
            addBigPicList = new ArrayList<>();
            addPicList = new ArrayList<>();
            JSONArray againImages = json.optJSONArray("againReviewImgList");
            int count = againImages == null ? 0 : againImages.length();
            for (int i = 0; i < count; i++) {
                JSONObject image = againImages.optJSONObject(i);
                String url = image == null ? "" : image.optString("imgId");
                if (url.length() > 0) {
                    addBigPicList.add(imageUrl(url, ""));
                    addPicList.add(imageUrl(url, "&format=400w_400h_1e_0l"));
                    imageIds.add(url);
                }
            }
        }

        JSONObject replyInfo = json.optJSONObject("replyInfo");
        // Without replyInfo, or with any other user type, the reply fields stay null.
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
        evaInfoList = new ArrayList<>();
        // A video and 3 image ids give total 4 and labels 1/4 to 4/4, with the video first. No
        // video and no images leave the list empty but non-null.
        int total = imageIds.size() + (video ? 1 : 0);
        int page = 0;
        if (video) {
            page++;
            // The video page carries the video id and cover with empty image fields; image pages
            // carry the reverse.
            evaInfoList.add(new EvaluateExtra(nickName, reviewId, star, content, addContent, commodityCode,
                    "", "", page + "/" + total, videoId, videoImageUrl));
        }
        for (String imageId : imageIds) {
            page++;
            evaInfoList.add(new EvaluateExtra(nickName, reviewId, star, content, addContent, commodityCode,
                    imageUrl(imageId, ""), imageId, page + "/" + total, "", ""));
        }
    }

    private static String join(String first, String second, String separator) {
        // join("", "A", ",") gives "A", join(null, null, ",") gives "", and join("A", "B", ", ")
        // gives "A, B".
        if (first == null || first.length() == 0) {
            return second == null ? "" : second;
        }
        if (second == null || second.length() == 0) {
            return first;
        }
        return first + separator + second;
    }

    private static String imageUrl(String imageId, String format) {
        // Prefixes the image host constant. A format of "" gives the full-size URL; the
        // constructor passes a suffix for the small ones.
        return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + imageId + ".jpg?from=mobile" + format;
    }

    private static ArrayList<String> concat(ArrayList<String> first, ArrayList<String> second) {
        // Always returns a new list, empty when both inputs are null, so callers may change it
        // freely.
        ArrayList<String> all = new ArrayList<>();
        if (first != null) {
            all.addAll(first);
        }
        if (second != null) {
            all.addAll(second);
        }
        return all;
    }

    @Override
    public int getViewType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        // CmtyReviewAdapter picks this row's holder from this value, so it decides between an
        // image card and a text row.
        this.itemType = itemType;
    }

    public String getReviewId() {
        return reviewId;
    }

    /**
     * 该评价所在列表页的请求地址
     */
    public String getSecondaryId() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRandomDigit(int randomDigit) {
        this.randomDigit = randomDigit;
    }

    public boolean isFlagged() {
        // Also true when setRandomDigit was never called, since the field defaults to 0.
        return randomDigit == 0;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getStar() {
        return star;
    }

    /**
     * "500" 为精华评价
     */
    public String getReviewType() {
        return bestTag;
    }

    public String getLevelCode() {
        return bestTag;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getAvatarUrl() {
        return headImageUrl;
    }

    public String getSpecText() {
        return specText;
    }

    public boolean hasVideo() {
        return video;
    }

    public boolean isVideo() {
        return video;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public String getVideoCover() {
        return videoImageUrl;
    }

    /**
     * 视频占大图浏览的第一页
     */
    public int getVideoOffset() {
        // The review's first image therefore sits at getIndexOffset() + getVideoOffset() in the
        // shared list; for example, offset 3 with a video gives 4.
        return video ? 1 : 0;
    }

    public ArrayList<String> getBigImageUrls() {
        // Null unless both the picture flag and the section were present.
        return bigImageUrls;
    }

    public ArrayList<String> getSmallImageUrls() {
        return smallImageUrls;
    }

    public ArrayList<String> getPicUrls() {
        return bigImageUrls;
    }

    public ArrayList<String> getThumbUrls() {
        return smallImageUrls;
    }

    public ArrayList<String> getPicList() {
        return smallImageUrls;
    }

    public int getPicCount() {
        // Counts review images only, not follow-up images; a null list counts as 0.
        return bigImageUrls == null ? 0 : bigImageUrls.size();
    }

    /**
     * 评价图片后接追评图片
     */
    public ArrayList<String> getExtraBigImageUrls() {
        return concat(bigImageUrls, addBigPicList);
    }

    public ArrayList<String> getExtraSmallImageUrls() {
        // Built in the same order as getExtraBigImageUrls, so the two lists line up by index.
        return concat(smallImageUrls, addPicList);
    }

    public String getAddContent() {
        return addContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public ArrayList<String> getAddBigPicList() {
        return addBigPicList;
    }

    public ArrayList<String> getAddPicList() {
        return addPicList;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyShopName() {
        return replyShopName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public ArrayList<EvaluateExtra> getEvaInfoList() {
        return evaInfoList;
    }

    public FaqList getFaqList() {
        return faqList;
    }

    public void setFaqList(FaqList faqList) {
        // CmtyReviewAdapter.setFaqList sets this on the first text review row.
        this.faqList = faqList;
    }

    public InstallReview getInstallReview() {
        return installReview;
    }

    public void setInstallReview(InstallReview installReview) {
        this.installReview = installReview;
    }

    /**
     * 该评价第一页在大图浏览中的位置
     */
    public int getIndexOffset() {
        return indexOffset;
    }

    public void setIndexOffset(int indexOffset) {
        this.indexOffset = indexOffset;
    }

    public int getPicOffset() {
        // Returns indexOffset, as does getBasePosition.
        return indexOffset;
    }

    public int getBasePosition() {
        return indexOffset;
    }
}
