/*
 * Publishes a new product and service review. setEvaluateParam supplies a PublishEvaluateParam,
 * buildParams converts it to form pairs for the publish endpoint, and parseResponse maps the
 * reply. Order keys, media ids, tags, personalised entries and the optional service and delivery
 * star values all come from that one param object, so it must be set before buildParams. On
 * returnCode "1" trackEnd is called and a PublishNewModel is returned; otherwise reportError
 * receives the code and message and a -1 failure is returned.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.PublishEvaluateParam;
import com.mivaro.mobile.ebuy.community.evaluate.model.PublishNewModel;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品评价:新建评价请求类
 */
public class PublishReviewRequest extends TrackedEvaluateRequest {
    private PublishEvaluateParam evaluateParam;

    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    protected String getStatisticsPageName() {
        return "appspfb";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1,
                TextFormatUtils.getAppString(R.string.cmuty_eva_act_myebuy_publish_evaluate_error));
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        BasicNetResult netResult;
        String code = json.optString("returnCode");
        String msg = json.optString("returnMsg");
        if (!TextUtils.equals("1", code)) {
            reportError("review-spfb-20033", buildErrorCode(code, msg));
        } else {
            trackEnd();
        }

        // The success model copies score, activityFlag, productImgUrl and reCloudDrill. Absent
        // keys give NaN for score, 0 for reCloudDrill and "" for the strings, following optDouble,
        // optInt and optString.
        if ("1".equals(code)) {
            PublishNewModel mPublishModel = new PublishNewModel();
            mPublishModel.setScore(json.optDouble("score"));
            mPublishModel.setActivityFlag(json.optString("activityFlag"));
            mPublishModel.setProductImgUrl(json.optString("productImgUrl"));
            mPublishModel.setReCloudDrill(json.optInt("reCloudDrill"));
            netResult = new BasicNetResult(true, mPublishModel);
        } else {
            netResult = new BasicNetResult(-1, msg);
        }
        return netResult;
    }

    public void setEvaluateParam(PublishEvaluateParam evaluateParam) {
        this.evaluateParam = evaluateParam;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobilePublish/addCmmdtyAndServiceReview.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // orderOnlineFlag picks only the key names. "1" sends the same order and item ids as
        // sourceOrderId and sourceOrderItemId, and anything else, null included, sends them as
        // orderId and orderItemId. The flag itself is also sent further down.
        if ("1".equals(evaluateParam.getOrderOnlineFlag())) {
            nameValuePairs.add(new BasicNameValuePair("sourceOrderId", evaluateParam.getOrderId()));
            nameValuePairs.add(new BasicNameValuePair("sourceOrderItemId", evaluateParam.getOrderItemId()));
        } else {
            nameValuePairs.add(new BasicNameValuePair("orderId", evaluateParam.getOrderId()));
            nameValuePairs.add(new BasicNameValuePair("orderItemId", evaluateParam.getOrderItemId()));
        }
        nameValuePairs.add(new BasicNameValuePair("omsOrderId", evaluateParam.getOmsOrderId()));
        nameValuePairs.add(new BasicNameValuePair("omsOrderItemId", evaluateParam.getOmsOrderItemId()));
        nameValuePairs.add(new BasicNameValuePair("shopCode", evaluateParam.getShopCode()));
        nameValuePairs.add(new BasicNameValuePair("deviceType", "5"));
        nameValuePairs.add(new BasicNameValuePair("sourceSystem", "android"));
        nameValuePairs.add(new BasicNameValuePair("reviewContent", evaluateParam.getContent()));
        nameValuePairs.add(new BasicNameValuePair("qualityStar", evaluateParam.getQualityStar()));
        nameValuePairs.add(new BasicNameValuePair("anonFlag", evaluateParam.getAnonFlag()));

        // The voice id and the best flag each have a sentinel that drops their pair: an empty
        // voice id, or a best flag of "-1".
        if (!"".equals(evaluateParam.getVoiceId())) {
            nameValuePairs.add(new BasicNameValuePair("voiceId", evaluateParam.getVoiceId()));
        }
        if (!"-1".equals(evaluateParam.getBestFlag())) {
            nameValuePairs.add(new BasicNameValuePair("bestFlag", evaluateParam.getBestFlag()));
        }
        // applyForGift and orderOnlineFlag are added unconditionally, even when their values are
        // null.
        nameValuePairs.add(new BasicNameValuePair("applyForGift", evaluateParam.getApplyForGift()));
        nameValuePairs.add(new BasicNameValuePair("orderOnlineFlag", evaluateParam.getOrderOnlineFlag()));

        // Tags, personalised entries and image ids repeat their key once per element, so three
        // image ids yield three imgIds pairs; a null list adds none.
        if (evaluateParam.getTagList() != null) {
            for (int s = 0; s < evaluateParam.getTagList().size(); s++) {
                nameValuePairs.add(new BasicNameValuePair("reviewLabels", evaluateParam.getTagList().get(s)));
            }
        }
        if (evaluateParam.getIndividuations() != null) {
            for (int s = 0; s < evaluateParam.getIndividuations().size(); s++) {
                nameValuePairs.add(new BasicNameValuePair("individuations", evaluateParam.getIndividuations().get(s)));
            }
        }
        if (evaluateParam.getmResIdList() != null) {
            for (int m = 0; m < evaluateParam.getmResIdList().size(); m++) {
                nameValuePairs.add(new BasicNameValuePair("imgIds", evaluateParam.getmResIdList().get(m)));
            }
        }
        if (!"".equals(evaluateParam.getVideoId())) {
            nameValuePairs.add(new BasicNameValuePair("videoId", evaluateParam.getVideoId()));
        }

        // Unlike the exact empty-string checks above, TextUtils.isEmpty skips these two star
        // values when they are null as well as when they are empty. Either one may therefore be
        // sent without the other.
        if(!TextUtils.isEmpty(evaluateParam.getAttitudeStar())){
            nameValuePairs.add(new BasicNameValuePair("serviceAttribute",evaluateParam.getAttitudeStar()));
        }

        if(!TextUtils.isEmpty(evaluateParam.getDlvrSpeedStar())){
            nameValuePairs.add(new BasicNameValuePair("deliverAttribute",evaluateParam.getDlvrSpeedStar()));
        }


        return nameValuePairs;
    }
}
