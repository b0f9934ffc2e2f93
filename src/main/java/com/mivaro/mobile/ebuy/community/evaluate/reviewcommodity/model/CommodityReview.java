/*
 * Turns one review JSON object into a serializable record for display, doing all parsing in the
 * constructor so the getters only hand back stored fields. The constructor reads text and buyer
 * fields and merges product characteristics and the shop name into one descriptor string. It
 * builds big and small image URLs from relative paths through two helpers that share one prefix.
 * It then wraps each relative path in an EvaEachImageInfo carrying the review's text, score and a
 * "position/total" label, and fills the reply fields only for certain reply user types.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityReview implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both ids come from the JSON; commodityCode stays null when commodityInfo is absent.
     */
    private String commodityCode, commodityReviewId;

    private String againReviewContent, againReviewTime;
    private String nickName, levelName, isVip, imgUrl;


    /**
     * Null unless picVideoFlag is true and picVideInfo holds both imgCount and imageInfo; when
     * built, the two lists hold one entry per non-empty image url, in the same order.
     */
    private ArrayList<String> imageUrlBig, imageUrlSmall;
    private ArrayList<String> againUrlBig, againUrlSmall;
    private int picTotalPosition = 0;
    /**
     * Set to the size of imageUrlBig after parsing, or 0 when that list was never created.
     */
    private int againMinPosition = 0;
    private String bestTag, contentStr, publishTime;
    private int score;

    /**
     * Starts as "" so a review without commodity or shop info yields an empty string rather than
     * null.
     */
    private String color_version_supplier_Name;
    private String replyListUserName;
    private String replyListText;
    private String parentNickname;
    /**
     * The constructor always creates this list, so it is never null after construction, though it
     * may be empty.
     */
    private ArrayList<EvaEachImageInfo> eachImageList;


    /**
     * Missing keys fall back to the org.json opt defaults: "" for strings, 0 for qualityStar and
     * false for picVideoFlag.
     */
    public CommodityReview(JSONObject jsonObject) {
        bestTag = jsonObject.optString("bestTag");
        contentStr = jsonObject.optString("content");
        publishTime = jsonObject.optString("publishTime");
        commodityReviewId = jsonObject.optString("commodityReviewId");
        score = jsonObject.optInt("qualityStar");
        //购买者信息
        JSONObject userInfoObject = jsonObject.optJSONObject("userInfo");
        // Without userInfo the four buyer fields remain null, and the per-image entries built
        // later copy that null nickName.
        if (userInfoObject != null) {
            nickName = userInfoObject.optString("nickName");
            levelName = userInfoObject.optString("levelName");
            isVip = userInfoObject.optString("isVip");
            imgUrl = userInfoObject.optString("imgUrl");
        }
        //购买者信息
        //颜色版本,型号
        color_version_supplier_Name = "";
        JSONObject commodityInfo = jsonObject.optJSONObject("commodityInfo");
        if (commodityInfo != null) {
            // When only charaterDesc2 is present, it becomes the whole descriptor.
            if (commodityInfo.has("charaterDesc1")) {
                color_version_supplier_Name = commodityInfo.optString("charaterDesc1");
            }

            if (commodityInfo.has("charaterDesc2")) {
                // A non-empty second descriptor is joined with a bare comma to non-empty text, e.g.
                // "Red" and "64G" give "Red,64G".
                if (isNotEmpty(commodityInfo.optString("charaterDesc2")) && isNotEmpty(color_version_supplier_Name)) {
                    color_version_supplier_Name = color_version_supplier_Name + ",";
                    color_version_supplier_Name = color_version_supplier_Name + commodityInfo.optString("charaterDesc2");
                } else {
                    color_version_supplier_Name = color_version_supplier_Name + commodityInfo.optString("charaterDesc2");
                }
            }

        }
        //商家
        JSONObject shopInfo = jsonObject.optJSONObject("shopInfo");
        if (shopInfo != null) {
            String shopName = shopInfo.optString("shopName");
            if (isNotEmpty(shopName)) {
                // The shop name is joined with a comma and a space, unlike the bare comma between
                // descriptors, e.g. "Red,64G" and shop "Shop" give "Red,64G, Shop".
                if (isNotEmpty(color_version_supplier_Name)) {
                    color_version_supplier_Name = color_version_supplier_Name + ", " + shopName;
                } else {
                    color_version_supplier_Name = shopName;
                }
            }
        }

        // 评论图片
        ArrayList<String> list = new ArrayList<>();
        final boolean isPicVideo = jsonObject.optBoolean("picVideoFlag");
        if (isPicVideo) {
            JSONObject pictureObj = jsonObject.optJSONObject("picVideInfo");
            if (pictureObj != null && pictureObj.has("imgCount") && pictureObj.has("imageInfo")) {
                // The loop bound comes from imgCount, not from the array length.
                final int count = pictureObj.optInt("imgCount");
                final JSONArray jsonArray = pictureObj.optJSONArray("imageInfo");
                imageUrlBig = new ArrayList<>();
                imageUrlSmall = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    JSONObject childObj = null;
                    // JSONArray.get throws JSONException for an index past the end; the exception
                    // is logged and that index is skipped because childObj stays null.
                    try {
                        childObj = (JSONObject) jsonArray.get(i);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                    if (childObj != null) {
                        if (childObj.has("url")) {
                            String url = childObj.optString("url");
                            // Skipping empty urls in all three lists together keeps the big URL,
                            // small URL and relative path aligned by index.
                            if (url != null && !"".equals(url)) {
                                imageUrlBig.add(buildBigImageUrl(url));
                                // With width 400 the query ends in "&format=400w_400h_1e_0l".
                                imageUrlSmall.add(buildSmallImageUrl(url, 400));
                                list.add(url);
                            }
                        }
                    }
                }
            }
        }
        if (imageUrlBig == null) {
            againMinPosition = 0;
        } else {
            againMinPosition = imageUrlBig.size();
        }

        // This read must stay before the loop below, which copies this.commodityCode into every
        // EvaEachImageInfo.
        JSONObject commodityInfoObject = jsonObject.optJSONObject("commodityInfo");
        if (commodityInfoObject != null) {
            commodityCode = commodityInfoObject.optString("commodityCode");
        }

        final int size = list.size();
        eachImageList = new ArrayList<EvaEachImageInfo>(size);
        for (int i = 0; i < size; i++) {
            String imgUrl = list.get(i);//相对路径
            String nickName = this.nickName;
            String commodityCode = this.commodityCode;
            String bigImageUrl = buildBigImageUrl(imgUrl);
            // For three images the labels are "1/3", "2/3" and "3/3"; size is the count of kept
            // urls, not imgCount.
            String pageTotal = (i + 1) + "/" + size;
            EvaEachImageInfo dayEach = new EvaEachImageInfo(nickName, commodityReviewId, score, contentStr, commodityCode, bigImageUrl, imgUrl, pageTotal);
            eachImageList.add(dayEach);
        }

        JSONObject replyInfo = jsonObject.optJSONObject("replyInfo");
        if (replyInfo != null) {
            int replyUserType = replyInfo.optInt("replyUserType");
            // Any other replyUserType, or no replyInfo at all, leaves the three reply fields null.
            if (replyUserType == 3 || replyUserType == 2 || replyUserType == 4) {
                replyListText = replyInfo.optString("replyContent");
                replyListUserName = replyInfo.optString("replyUserNickName");
                parentNickname = replyInfo.optString("parentNickName");
            }
        }

    }

    //build bigImageUrl
    private String buildBigImageUrl(String url) {
        // A null or empty path gives "" instead of a URL built around nothing.
        if (url == null || "".equals(url)) {
            return "";
        }

        // For path "abc" the result is IMAGE_SUNING_CN_EVA +
        // "uimg/ZR/share_order/abc.jpg?from=mobile".
        return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + url + ".jpg?from=mobile";
    }

    //build smallImageUrl
    private String buildSmallImageUrl(String url, int width) {
        if (url == null || "".equals(url)) {
            return "";
        }
        // Same address as the big image plus a format parameter that uses the one width value for
        // both sides.
        return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + url + ".jpg?from=mobile&format=" + width + "w_" + width + "h_1e_0l";
    }

    //judge string empty
    private boolean isNotEmpty(String str) {
        return str != null && !"".equals(str);
    }

    public int getAgainMinPosition() {
        return againMinPosition;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {//评论内容
        return contentStr;
    }

    public String getPublishTime() {//发布时间
        return publishTime;
    }

    public String getNickName() {//买家昵称
        return nickName;
    }

    public String getLevelName() {//买家等级名称
        return levelName;
    }

    public String getIsVip() {//买家是否是VIP用户
        return isVip;
    }

    public String getImgUrl() {//买家头像图片链接
        return imgUrl;
    }

    /**
     * Null when no pictures were parsed, so callers must check before iterating.
     */
    public ArrayList<String> getImageUrlBig() {//买家评论图片 list
        return imageUrlBig;
    }

    public ArrayList<String> getImageUrlSmall() {
        return imageUrlSmall;
    }


    public String getColorVersionSupplierName() {//颜色+版本+供应商名称
        return color_version_supplier_Name;
    }

    public ArrayList<String> getAgainUrlSmall() {
        return againUrlSmall;
    }

    public ArrayList<String> getAgainUrlBig() {
        return againUrlBig;
    }

    public ArrayList<EvaEachImageInfo> getEachImageList() {
        return eachImageList;
    }
}
