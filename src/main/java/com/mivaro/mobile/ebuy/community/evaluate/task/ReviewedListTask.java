/*
 * Reuses the my-reviews list request and converts its successful result into EvaluateResultData.
 * The parent parses first. Then each reviewed entry's commodity fields are copied into an
 * EvaluateItem, and the two notice texts are read straight from the raw JSON.
 */
package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateResultData;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaCommodityInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.request.MyReviewListRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONObject;

/**
 * 已评价的一页，同新版已评价列表的请求；每条取它的商品评价，连同列表上方的提示
 * （noticeText、subNoticeText，没有时为空）
 */
public class ReviewedListTask extends MyReviewListRequest {

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result = super.parseResponse(json);
        if (!result.isSuccess()) {
            return result;
        }
        EvaluateResultData data = new EvaluateResultData();
        data.noticeText = json.optString("noticeText");
        data.subNoticeText = json.optString("subNoticeText");
        for (WaitEvaHasEvaInfo info : ((WaitEvaHasListInfo) result.getData()).hasEvaList) {
            WaitEvaHasEvaCommodityInfo commodity = info.getCommodityInfos();
            // Entries without commodity information are skipped, so three entries where one has
            // none give two items.
            if (commodity == null) {
                continue;
            }
            // Only these five commodity fields are copied; anything else EvaluateItem holds keeps
            // its default value.
            EvaluateItem item = new EvaluateItem();
            item.reviewId = commodity.getCommodityReviewId();
            item.productName = commodity.getCommodityName();
            item.content = commodity.getContentStr();
            item.publishTime = commodity.getPublishTime();
            item.imageUrl = commodity.getProductImgUrl();
            data.evaluateList.add(item);
        }
        return new BasicNetResult(true, data);
    }
}
