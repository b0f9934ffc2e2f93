/*
 * Reports one review image by POSTing its review id, image id and product code. configure stores
 * the image record and its position; the position is not sent but is handed back as the success
 * data, so the caller can tell which image the reply belongs to. A failed reply carries the
 * server's returnMsg, and a network error gives false with an empty message.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 提交举报图片的task
 */
public class ReportImageTask extends SuningJsonTask {
    private EvaluateExtra reviewImage;
    /**
     * Only echoed in the success result, never sent to the server.
     */
    private int imageIndex;

    public SuningNetResult parseResult(JSONObject resultJson) {
        SuningNetResult netResult;
        String code = resultJson.optString("returnCode");
        if ("1".equals(code)) {//返回码为1表示成功
            netResult = new BasicNetResult(true, imageIndex);
        } else {//错误的话就直接显示返回来的信息
            // optString yields an empty message when returnMsg is absent.
            netResult = new BasicNetResult(false, resultJson.optString("returnMsg"));
        }
        return netResult;
    }

    public void configure(EvaluateExtra reviewImageArg, int imageIndexArg) {
        reviewImage = reviewImageArg;
        imageIndex = imageIndexArg;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // reviewImage must have been set by configure before the body is built.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Appending "" turns the review id into a string whatever its declared type.
        params.add(new BasicNameValuePair("reviewId", reviewImage.commodityReviewId + ""));
        params.add(new BasicNameValuePair("imgId", reviewImage.imageId));
        params.add(new BasicNameValuePair("commodityCode", reviewImage.commodityCode));
        // deviceType and callback are sent with the same fixed values on every request.
        params.add(new BasicNameValuePair("deviceType", "5"));
        params.add(new BasicNameValuePair("callback", ""));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/reportImg.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorInfoMsg) {
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return parseResult((JSONObject) responseObject);
    }
}
