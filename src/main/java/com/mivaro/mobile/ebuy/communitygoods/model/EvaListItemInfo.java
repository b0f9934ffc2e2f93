/*
 * Turns one review entry from a JSON object into a serializable bean that a review list reads
 * through getters. The JSON constructor does all the parsing in one pass: voice and small-video
 * fields, text and score, user and product info, a combined "colour, spec, shop" label, main and
 * follow-up picture URLs, and reply text. Main pictures are parsed before follow-up pictures, so
 * againMinPosition marks where follow-up images begin in the combined sequence. Both groups also
 * feed eachImageList, one share entry per picture. The setters fill only fields the JSON never
 * supplies.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import android.os.Environment;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价详情网络请求 Item数据类
 */
public class EvaListItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;


    private String voiceId = "";//音频的id
    /**
     * Starts at this value, and only setVoiceState changes it; the constructor never touches it.
     */
    private int voiceState = 266;
    private String voiceUrl = "";//音频网络地址
    private String voicePath = "";//本地的录音地址


    private boolean smallVideoFlag;//是否晒了小视频
    private String channelWebId;
    private CommunityFAQInfo communityFAQInfo;
    private int playNumber;
    private String screenShot;
    private String duration;//小视频播放时长
    private EvaInstallListItemInfo evaInstallListItemInfo;//安装评论

    private String bestTag;//优评标识
    private String contentStr;//内容
    private String publishTime;//评论发布时间
    private String commodityReviewId;//评论ID
    private int score;//分数

    //用户信息
    private String nickName;//昵称
    private String levelName;//会员等级
    private String isVip;//是否加入vip
    private String imgUrl;//用户头像url

    //商品信息
    private String commodityCode;//商品编码

    //	色号，版本，供货商
    private String color_version_supplier_Name;//显示在评价内容下面的 “颜色，供货商,店铺”


    //图片
    private ArrayList<String> imageUrlBig;//大图
    private ArrayList<String> imageUrlSmall;//小图

    /**
     * Never set by the JSON constructor; it stays 0 until setPicTotalPosition is called.
     */
    private int picTotalPosition = 0;//图片列表总个数

    private String pptv_video_url;//pptv视频播放地址

    private String requestUrl;

    private String replyListText;//回复内容
    private String replyListUserName;//回复人
    private String parentNickname;//父类的评论人的昵称

    //***********追评信息**************
    private String againReviewContent;	//追评内容
    private String againReviewTime;		//追评发表时间
    private int againMinPosition = 0;//追评图片的起始位置
    private ArrayList<String> againUrlSmall;//追评小图
    private ArrayList<String> againUrlBig;//追评大图


    // 每张图片的详细信息，包括gallery信息及自身的分享界面信息
    private ArrayList<EvaEachImageInfo> eachImageList;

    /**
     * Leaves every field not initialised above as null, including eachImageList and
     * color_version_supplier_Name.
     */
    public EvaListItemInfo() {
        super();
    }


    /**
     * Order matters here: nickName, commodityReviewId, score, contentStr and commodityCode must be
     * parsed before eachImageList is built from them at the end. Main images must also be added
     * before againMinPosition is read from imageUrlBig.
     */
    public EvaListItemInfo(JSONObject jb) {
        // The voice fields keep their "" defaults unless voiceFlag is true and reviewVoice is
        // present. The remote URL and the local path both come from the same voiceId with ".mp3"
        // appended.
        boolean voiceFlag = jb.optBoolean("voiceFlag");
        if (voiceFlag) {
            JSONObject reviewVoice = jb.optJSONObject("reviewVoice");
            if (reviewVoice != null) {
                voiceId = reviewVoice.optString("voiceId");
                voiceUrl = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/review/voice/"
                        + voiceId + ".mp3";
                voicePath = Environment.getExternalStorageDirectory().getPath()
                        + "/suning/audio/" + voiceId + ".mp3";
            }

        }


        // smallVideoFlag is stored whatever its value, but the video details are read only when it
        // is true.
        smallVideoFlag = jb.optBoolean("smallVideoFlag");
        if (jb.optBoolean("smallVideoFlag")) {
            JSONObject smallVideoInfo = jb.optJSONObject("smallVideo");
            channelWebId = smallVideoInfo.optString("channelWebId");
            playNumber = smallVideoInfo.optInt("playNumber");
            screenShot = smallVideoInfo.optString("screenShot");
            duration = smallVideoInfo.optString("duration");
        }

        bestTag = jb.optString("bestTag");
        contentStr = jb.optString("content");
        publishTime = jb.optString("publishTime");
        commodityReviewId = jb.optString("commodityReviewId");
        score = jb.optInt("qualityStar");
        JSONObject userInfo = jb.optJSONObject("userInfo");
        if (userInfo != null) {

            nickName = userInfo.optString("nickName");
            levelName = userInfo.optString("levelName");
            isVip = userInfo.optString("isVip");
            imgUrl = userInfo.optString("imgUrl");
        }

        JSONObject commodityInfo = jb.optJSONObject("commodityInfo");
        if (commodityInfo != null) {
            commodityCode = commodityInfo.optString("commodityCode");
        }

        // Starting from "" means the appends below never concatenate onto null, and the label is
        // never null after this constructor.
        this.color_version_supplier_Name = "";
        JSONObject charaterDescObject = jb.optJSONObject("commodityInfo");
        if (charaterDescObject != null) {
            //需要增加一个字段，显示在评价内容下面的 “颜色，供货商” ，有颜色就显示颜色，没颜色就供货商，都有两者中间加 逗号。
            if (charaterDescObject.has("charaterDesc1")) {
                String charaterDesc1 = charaterDescObject.optString("charaterDesc1");
                this.color_version_supplier_Name = charaterDesc1;
            }
            // A comma is added only when both the text so far and charaterDesc2 are non-empty. For
            // example, "Red" and "64G" give "Red,64G", while "Red" and an empty value stay "Red".
            if (charaterDescObject.has("charaterDesc2")) {
                String charaterDesc2 = charaterDescObject.optString("charaterDesc2");
                if (checkString(charaterDesc2) && checkString(this.color_version_supplier_Name)) {
                    this.color_version_supplier_Name += ",";
                    this.color_version_supplier_Name += charaterDesc2;
                } else {
                    this.color_version_supplier_Name += charaterDesc2;
                }
            }

        }

        // The shop name is joined with ", " (comma and space), while the two descriptions use a
        // bare ",". For example, "Red,64G" with shop "StoreA" gives "Red,64G, StoreA", and an
        // empty label becomes just "StoreA".
        JSONObject shopInfo = jb.optJSONObject("shopInfo");
        if (shopInfo != null) {
            String shopName = shopInfo.optString("shopName");
            if (checkString(shopName)) {
                if (checkString(this.color_version_supplier_Name)) {
                    this.color_version_supplier_Name += ", ";
                    this.color_version_supplier_Name += shopName;
                } else {
                    this.color_version_supplier_Name = shopName;
                }
            }
        }


        boolean picVideoFlag = jb.optBoolean("picVideoFlag");
        int imgCount = 0;

        // 原始图片id列表
        ArrayList<String> originalImageList = new ArrayList<String>();
        if (picVideoFlag) {
            JSONObject picVideInfo = jb.optJSONObject("picVideInfo");
            if (picVideInfo != null && picVideInfo.has("imgCount")
                    && picVideInfo.has("imageInfo")) {
                // The loop runs to the declared imgCount, not the array length. An index past the
                // end makes get throw JSONException, which is logged, and that slot is skipped.
                imgCount = picVideInfo.optInt("imgCount");
                JSONArray imageInfoArray = picVideInfo.optJSONArray("imageInfo");
                imageUrlBig = new ArrayList<String>();
                imageUrlSmall = new ArrayList<String>();
                for (int i = 0; i < imgCount; i++) {
                    JSONObject image_item = null;
                    try {
                        image_item = (JSONObject) imageInfoArray.get(i);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                    if (image_item != null) {
                        if (image_item.has("url")) {
                            String url = image_item.optString("url");
                            // Empty URLs are dropped, so both lists may hold fewer than imgCount
                            // entries. They still grow together and stay index-aligned.
                            if (url != null && !"".equals(url)) {
                                imageUrlBig.add(getURLNoSize(url));
                                imageUrlSmall.add(getURL(url, 400));

                                // The raw id is kept in parse order so that the share entries
                                // built later follow the same numbering as the big and small
                                // lists.
                                originalImageList.add(url);
                            }
                        }
                    }
                }
            }
        }
        // 追评图片从大图列表之后开始
        againMinPosition = imageUrlBig == null ? 0 : imageUrlBig.size();

        //***********追评信息**************

        boolean againFlag = jb.optBoolean("againFlag");
        // Follow-up fields stay null unless againFlag is true and an againReview object exists.
        if (againFlag) {
            JSONObject againReviewObj = jb.optJSONObject("againReview");
            if (againReviewObj != null) {
                againReviewContent = againReviewObj.optString("againContent");
                againReviewTime = againReviewObj.optString("publishTimeStr");
                // The image list is read from the outer review object, not from inside
                // againReview.
                JSONArray againReviewImgArr = jb.optJSONArray("againReviewImgList");
                int againImgCount = 0;
                if (againReviewImgArr != null) {
                    againImgCount = againReviewImgArr.length();
                }
                // Both lists are created even when there are no images, so they are non-null
                // whenever againReview was present.
                againUrlSmall = new ArrayList<String>();
                againUrlBig = new ArrayList<String>();
                for (int i = 0; i < againImgCount; i++) {
                    JSONObject obj = againReviewImgArr.optJSONObject(i);
                    if (obj != null) {
                        // Unlike the main images, empty ids are not filtered here. getURL and
                        // getURLNoSize turn an empty id into "", so blank entries can appear.
                        String url = obj.optString("imgId");
                        againUrlSmall.add(getURL(url, 400));
                        againUrlBig.add(getURLNoSize(url));
                        originalImageList.add(url);
                    }

                }

            }

        }

        JSONObject replyInfo = jb.optJSONObject("replyInfo");
        if (replyInfo != null) {
            // For any other replyUserType, including a missing one read as 0, the three reply
            // fields stay null.
            int replyWhoType = replyInfo.optInt("replyUserType");
            // 仅以下回复人类型显示回复内容
            if (replyWhoType == 3 || replyWhoType == 2 || replyWhoType == 4) {
                replyListText = replyInfo.optString("replyContent");
                replyListUserName = replyInfo.optString("replyUserNickName");
                parentNickname = replyInfo.optString("parentNickName");
            }
        }


        //************** 图片详情的分享信息 **************
        final int imgCount_final = originalImageList.size();


        // Covers main and follow-up pictures together, so after this constructor the list is
        // non-null, possibly empty. For example, 3 main and 2 follow-up images give 5 entries
        // labelled "1/5" to "5/5", while againMinPosition is 3.
        this.eachImageList = new ArrayList<EvaEachImageInfo>(imgCount_final);
        for (int i=0; i<imgCount_final; i++) {
            String originalImage = originalImageList.get(i);
            // Each entry carries the review's shared text and score plus its own full-size URL,
            // its raw id and its position label.
            EvaEachImageInfo evaEachImageInfo = new EvaEachImageInfo(
                    nickName, commodityReviewId, score, contentStr, commodityCode,
                    getURLNoSize(originalImage), originalImage, (i+1) + "/" + imgCount_final
            );

            eachImageList.add(evaEachImageInfo);
        }
    }

    /**
     * Treats null and "" alike as absent. Whitespace-only strings count as present.
     */
    private boolean checkString(String str) {
        return (str != null && !"".equals(str));
    }

    /**
     * Builds a resized image URL from a picture id. With id "abc" and size 400 it gives the
     * share_order path ending "abc.jpg?from=mobile&format=400w_400h_1e_0l". A null or empty id
     * gives "".
     */
    private String getURL(String url, int size) {
        String outPut = "";
        if (url == null || "".equals(url)) {
            return outPut;
        }
        outPut = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + url + ".jpg?from=mobile&format=" + size + "w_" + size + "h_1e_0l";
        return outPut;
    }

    /**
     * Same path as getURL but without the format parameter; used for the big list and the share
     * entries. A null or empty id gives "".
     */
    private String getURLNoSize(String url) {
        String outPut = "";
        if (url == null || "".equals(url)) {
            return outPut;
        }
        outPut = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + url + ".jpg?from=mobile";
        return outPut;
    }


    /**
     * Index in the combined picture sequence where follow-up images begin; it equals the number of
     * main images kept, or 0 when none were parsed.
     */
    public int getAgainMinPosition() {
        return againMinPosition;
    }

    public String getAgainReviewContent() {
        return againReviewContent;
    }

    public String getAgainReviewTime() {
        return againReviewTime;
    }


    /**
     * Null unless a follow-up review object was parsed; index-aligned with getAgainUrlSmall.
     */
    public ArrayList<String> getAgainUrlBig() {
        return againUrlBig;
    }


    public ArrayList<String> getAgainUrlSmall() {
        return againUrlSmall;
    }


    public String getBestTag() {
        return bestTag;
    }


    public String getChannelWebId() {
        return channelWebId;
    }


    /**
     * Never null after the JSON constructor, but null after the no-arg one.
     */
    public String getColor_version_supplier_Name() {
        return color_version_supplier_Name;
    }


    public String getCommodityCode() {
        return commodityCode;
    }



    public String getCommodityReviewId() {
        return commodityReviewId;
    }


    /**
     * Only ever set through setCommunityFAQInfo; the JSON constructor leaves it null.
     */
    public CommunityFAQInfo getCommunityFAQInfo() {
        return communityFAQInfo;
    }


    public String getContentStr() {
        return contentStr;
    }

    public String getDuration() {
        return duration;
    }


    /**
     * Null after the no-arg constructor; otherwise holds one entry per main and follow-up picture,
     * main pictures first.
     */
    public ArrayList<EvaEachImageInfo> getEachImageList(){
        return eachImageList;
    }

    /**
     * Only ever set through setEvaInstallListItemInfo; the JSON constructor leaves it null.
     */
    public EvaInstallListItemInfo getEvaInstallListItemInfo() {
        return evaInstallListItemInfo;
    }


    /**
     * Null when picVideoFlag is false or the picture block lacks imgCount or imageInfo; otherwise
     * the list may be empty.
     */
    public ArrayList<String> getImageUrlBig() {
        return imageUrlBig;
    }


    public ArrayList<String> getImageUrlSmall() {
        return imageUrlSmall;
    }


    public String getImgUrl() {
        return imgUrl;
    }


    public String getIsVip() {
        return isVip;
    }

    public String getLevelName() {
        return levelName;
    }


    public String getNickName() {
        return nickName;
    }

    public String getParentNickname() {
        return parentNickname;
    }

    /**
     * Returns 0 unless setPicTotalPosition was called, since parsing never sets it.
     */
    public int getPicTotalPosition() {
        return picTotalPosition;
    }


    public int getPlayNumber() {
        return playNumber;
    }

    /**
     * Only ever set through setPptv_video_url; no JSON key feeds it.
     */
    public String getPptv_video_url() {
        return pptv_video_url;
    }



    public String getPublishTime() {
        return publishTime;
    }


    public String getReplyListText() {
        return replyListText;
    }


    public String getReplyListUserName() {
        return replyListUserName;
    }

    /**
     * Only ever set through setRequestUrl; no JSON key feeds it.
     */
    public String getRequestUrl() {
        return requestUrl;
    }


    public int getScore() {
        return score;
    }

    public String getScreenShot() {
        return screenShot;
    }

    public String getVoiceId() {
        return voiceId;
    }

    /**
     * A path under external storage built from the voice id; it is "" when no voice data was
     * parsed.
     */
    public String getVoicePath() {
        return voicePath;
    }

    public int getVoiceState() {
        return voiceState;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }


    public boolean isSmallVideoFlag() {
        return smallVideoFlag;
    }


    public void setCommunityFAQInfo(CommunityFAQInfo communityFAQInfo) {
        this.communityFAQInfo = communityFAQInfo;
    }

    public void setEvaInstallListItemInfo(EvaInstallListItemInfo evaInstallListItemInfo) {
        this.evaInstallListItemInfo = evaInstallListItemInfo;
    }


    public void setPicTotalPosition(int picTotalPosition) {
        this.picTotalPosition = picTotalPosition;
    }


    public void setPptv_video_url(String pptv_video_url) {
        this.pptv_video_url = pptv_video_url;
    }


    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }


    public void setVoiceState(int voiceState) {
        this.voiceState = voiceState;
    }

}
