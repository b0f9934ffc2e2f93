/*
 * Parses one order line awaiting evaluation from a JSON object: its identifiers, product data,
 * logistics rating tips, reward rules and labels. Each item gets its own PublishConfig for the
 * publish form. Three inner reward classes set flags on the enclosing item while they parse. They
 * are created in the order basic, superior, special, and a special reward with flag 1 clears the
 * two flags set before it. Selection and check states are plain flags set from outside.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishWaitItem implements Serializable {

    /**
     * Identifier and product fields are final and set through optString, so a missing key gives an
     * empty string rather than null.
     */
    public final String shopId;//卖家id
    public final String omsorderId;//订单号
    public final String omsorderItemId;//订单行号
    public final String partNumber;//商品编码
    public final String catentryName;//商品名称
    public final String sourceOrderItemId;//源单行号
    public final String sourceOrderId;//源单号
    public final String orderOnlineFlag;//是否是线上单据
    public final String shopType;
    public final String productImgUrl;//商品图片地址
    public String serviceReviewFlag;//是否单独评分物流
    //物流
    public String badTip;//最差
    public String middlingTip;//中等
    public String goodTip;//最好
    //标识
    private boolean hasBasicReward;
    private boolean hasSuperiorReward;
    private boolean hasSpecialReward;
    /**
     * pictureOnly and videoOnly are set only by SuperiorReward, and they stay as set when a
     * special reward clears hasSuperiorReward.
     */
    private boolean pictureOnly;
    private boolean videoOnly;
    private boolean selected;
    private boolean checked;
    //发布状态参数
    private PublishConfig config = new PublishConfig();

    /**
     * Filled only by the constructor from labels, and returned directly, so callers share this
     * list.
     */
    private ArrayList<EvaluateTagItem> tagItems = new ArrayList<>();

    public ArrayList<EvaluateTagItem> getTagItems() {
        return tagItems;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public PublishConfig getConfig() {
        return config;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isPictureOnly() {
        return pictureOnly;
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }

    public boolean hasBasicReward() {
        return hasBasicReward;
    }

    public boolean hasSuperiorReward() {
        return hasSuperiorReward;
    }

    /**
     * Each reward object stays null when its JSON block is missing, so a false flag getter does
     * not guarantee the object exists.
     */
    private BasicReward basicReward;
    private SuperiorReward superiorReward;
    private SpecialCommodityReward specialReward;

    public BasicReward getBasicReward() {
        return basicReward;
    }

    public SuperiorReward getSuperiorReward() {
        return superiorReward;
    }

    public SpecialCommodityReward getSpecialReward() {
        return specialReward;
    }

    public boolean hasSpecialReward() {
        return hasSpecialReward;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public PublishWaitItem(JSONObject itemJo) {
        shopId = itemJo.optString("shopId");
        omsorderId = itemJo.optString("omsorderId");
        omsorderItemId = itemJo.optString("omsorderItemId");
        partNumber = itemJo.optString("partNumber");
        catentryName = itemJo.optString("catentryName");
        sourceOrderItemId = itemJo.optString("sourceOrderItemId");
        sourceOrderId = itemJo.optString("sourceOrderId");
        orderOnlineFlag = itemJo.optString("orderOnlineFlag");
        shopType = itemJo.optString("shopType");
        productImgUrl = itemJo.optString("productImgUrl");//：商品缩略图URL
        serviceReviewFlag = itemJo.optString("serviceReviewFlag");//：是否单独评分物流

        // Without reviewPublishPage the three tips stay null rather than empty strings.
        JSONObject serviceJo = itemJo.optJSONObject("reviewPublishPage");
        if (serviceJo != null) {
            badTip = serviceJo.optString("badTip");
            middlingTip = serviceJo.optString("middlingTip");
            goodTip = serviceJo.optString("goodTip");
        }
        // 组装基本奖励/优质晒单奖励/特殊商品奖励
        JSONObject rewardsJo = itemJo.optJSONObject("publishReviewRewardsBO");
        // Order matters here because SpecialCommodityReward runs last and overrides both flags set
        // just before it. Example: basic with CloudDiamond 5 and pictureCount 2 sets
        // hasBasicReward, but specialCommodityReward with flag 1 then leaves only hasSpecialReward
        // true.
        if (rewardsJo != null) {
            JSONObject basicrewardJo = rewardsJo.optJSONObject("basicReward");//基本奖励
            if (basicrewardJo != null) {
                basicReward = new BasicReward(basicrewardJo);
            }
            JSONObject superiorrewardJo = rewardsJo.optJSONObject("superiorReward");//优质奖励
            if (superiorrewardJo != null) {
                superiorReward = new SuperiorReward(superiorrewardJo);
            }

            JSONObject specialRewardJo = rewardsJo.optJSONObject("specialCommodityReward");//特殊商品
            if (specialRewardJo != null) {
                specialReward = new SpecialCommodityReward(specialRewardJo);
            }
        }

        JSONArray tagJa = itemJo.optJSONArray("labels");
        // Non-object entries are skipped. A label without labelId gets 0, and one without
        // labelName gets an empty name.
        if (tagJa != null && tagJa.length() > 0) {
            for (int i = 0; i < tagJa.length(); i++) {
                JSONObject tagJo = tagJa.optJSONObject(i);
                if (tagJo != null) {
                    EvaluateTagItem tagItem = new EvaluateTagItem();
                    tagItem.setLabelId(tagJo.optInt("labelId"));
                    tagItem.setLabelName(tagJo.optString("labelName"));
                    tagItems.add(tagItem);
                }
            }
        }

    }

    /**
     * A non-static inner class, so its constructor can write the enclosing item's hasBasicReward;
     * it therefore needs an outer instance.
     */
    public class BasicReward implements Serializable {

        //基本奖励
        private int wordsCount;//要求字数
        private int pictureCount;//图片个数
        private boolean video;//是否提供视频

        private int videoDuration;//视频时长

        private int cloudDiamond;//赠送云钻个数
        private double rewardCount;//赠送积分
        private String evaluationGiftName;//赠送评价赠品名称

        public BasicReward(JSONObject jo) {
            wordsCount = jo.optInt("wordsCount");
            pictureCount = jo.optInt("pictureCount");
            video = jo.optBoolean("video");
            videoDuration = jo.optInt("videoDuration");

            // The key read here is CloudDiamond with a capital C, and a missing key gives 0.
            cloudDiamond = jo.optInt("CloudDiamond");
            rewardCount = jo.optDouble("rewardCount", 0);
            evaluationGiftName = jo.optString("evaluationGiftName");

            // A diamond count and a picture count are both needed: CloudDiamond 3 with
            // pictureCount 0 leaves hasBasicReward false. The flag is only ever set true here,
            // never cleared.
            if (cloudDiamond > 0 && pictureCount > 0) {
                hasBasicReward = true;
            }
        }

        public int getWordsCount() {
            return wordsCount;
        }

        public int getPictureCount() {
            return pictureCount;
        }

        public boolean isVideo() {
            return video;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public int getCloudDiamond() {
            return cloudDiamond;
        }

        public double getRewardCount() {
            return rewardCount;
        }

        public String getEvaluationGiftName() {
            return evaluationGiftName;
        }

    }

    /**
     * Reads the same keys as BasicReward but decides its flags on a different rule.
     */
    public class SuperiorReward implements Serializable {
        //优质晒单
        private int wordsCount;
        private int pictureCount;
        private boolean video;

        private int videoDuration;

        private int cloudDiamond;
        private double rewardCount;
        private String evaluationGiftName;

        public SuperiorReward(JSONObject jo) {
            wordsCount = jo.optInt("wordsCount");
            pictureCount = jo.optInt("pictureCount");
            video = jo.optBoolean("video");
            videoDuration = jo.optInt("videoDuration");

            cloudDiamond = jo.optInt("CloudDiamond");
            rewardCount = jo.optDouble("rewardCount", 0);
            evaluationGiftName = jo.optString("evaluationGiftName");

            // Any one kind of reward is enough: rewardCount 0.5 alone, or only a gift name, sets
            // hasSuperiorReward. With none of them, pictureOnly and videoOnly stay false whatever
            // the counts are.
            if (cloudDiamond > 0 || rewardCount > 0 || !TextUtils.isEmpty(evaluationGiftName)) {
                hasSuperiorReward = true;

                // Exactly one mode is set when only one of picture count or video duration is
                // positive. With both positive, for example 3 pictures and duration 10, neither is
                // set.
                if (pictureCount > 0 && videoDuration <= 0) {
                    pictureOnly = true;
                }
                if (pictureCount <= 0 && videoDuration > 0) {
                    videoOnly = true;
                }
            }
        }

        public int getWordsCount() {
            return wordsCount;
        }

        public int getPictureCount() {
            return pictureCount;
        }

        public boolean isVideo() {
            return video;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public int getCloudDiamond() {
            return cloudDiamond;
        }

        public double getRewardCount() {
            return rewardCount;
        }

        public String getEvaluationGiftName() {
            return evaluationGiftName;
        }

    }

    public class SpecialCommodityReward implements Serializable {
        private String flag;
        private int cloudDiamond;

        public SpecialCommodityReward(JSONObject jo) {
            flag = jo.optString("flag");
            cloudDiamond = jo.optInt("cloudDiamond");

            // Only flag 1 has an effect; any other flag keeps the earlier basic and superior
            // flags, and cloudDiamond is stored either way.
            if (TextUtils.equals(flag, "1")) {
                hasSpecialReward = true;
                hasBasicReward = false;
                hasSuperiorReward = false;
            }
        }

        public int getCloudDiamond() {
            return cloudDiamond;
        }
    }

}
