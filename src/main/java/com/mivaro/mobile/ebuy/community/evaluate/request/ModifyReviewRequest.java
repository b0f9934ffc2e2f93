/*
 * Resubmits an edited product review from a PublishEvaluateParam: buildParams flattens the param
 * into form pairs and parseResponse reads back the result. On returnCode "1" it calls trackEnd and
 * returns a PublishNewModel holding productImgUrl and reCloudDrill. On any other code it calls
 * reportError and returns a -1 failure with returnMsg. setEvaluateParam must be called before
 * buildParams, which dereferences the param without a null check.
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
 * 修改老评价
 */
public class ModifyReviewRequest extends TrackedEvaluateRequest {
    private PublishEvaluateParam evaluateParam;

    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    protected String getStatisticsPageName() {
        return "appxgpj";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
    }

    /**
     * Network failures return the app's generic publish-error string, not anything taken from the
     * error object.
     */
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
        if (TextUtils.equals("1", code)) {
            trackEnd();
        } else {
            reportError("review-xgpj-20039", buildErrorCode(code, msg));
        }

        // In the success model a missing reCloudDrill reads as 0 and a missing productImgUrl as
        // "", following optInt and optString.
        if ("1".equals(code)) {
            PublishNewModel mPublishModel = new PublishNewModel();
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
        return SuningUrl.REVIEW_SUNING_COM + "mobile/modifyCmmdtyReview.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("commodityReviewId", evaluateParam.getCommodityReviewId()));
        // A best flag of "-1" means no applyBestFlag pair is sent; any other value is passed
        // through unchanged.
        if (!"-1".equals(evaluateParam.getBestFlag())) {
            nameValuePairs.add(new BasicNameValuePair("applyBestFlag", evaluateParam.getBestFlag()));
        }

        nameValuePairs.add(new BasicNameValuePair("deviceType", "5"));
        nameValuePairs.add(new BasicNameValuePair("sourceSystem", "android"));
        nameValuePairs.add(new BasicNameValuePair("reviewContent", evaluateParam.getContent()));
        nameValuePairs.add(new BasicNameValuePair("qualityStar", evaluateParam.getQualityStar()));
        nameValuePairs.add(new BasicNameValuePair("anonFlag", evaluateParam.getAnonFlag()));
        // Lists are sent as repeated keys, one pair per element: tags ["a", "b"] give two
        // reviewLabels pairs, and the image id list works the same way under imgIds; a null list
        // adds nothing.
        if (evaluateParam.getTagList() != null) {
            for (int s = 0; s < evaluateParam.getTagList().size(); s++) {
                nameValuePairs.add(new BasicNameValuePair("reviewLabels", evaluateParam.getTagList().get(s)));
            }
        }
        if (evaluateParam.getmResIdList() != null) {
            for (int m = 0; m < evaluateParam.getmResIdList().size(); m++) {
                nameValuePairs.add(new BasicNameValuePair("imgIds", evaluateParam.getmResIdList().get(m)));
            }
        }

        // Only an exact empty string suppresses the voice and video pairs. The voice id goes out
        // under the key param1, whereas PublishReviewRequest sends it as voiceId.
        if (!"".equals(evaluateParam.getVoiceId())) {
            nameValuePairs.add(new BasicNameValuePair("param1", evaluateParam.getVoiceId()));
        }
        if (!"".equals(evaluateParam.getVideoId())) {
            nameValuePairs.add(new BasicNameValuePair("videoId", evaluateParam.getVideoId()));
        }

        return nameValuePairs;
    }
}
