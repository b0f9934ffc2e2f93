/*
 * Loads one page of product reviews by GET, with every parameter in the URL, and parses either
 * installation reviews or ordinary commodity reviews into a list of EvaListItemInfo. Parameters
 * come from setParams, which takes the page number as given, or from setRequestParam, which asks
 * for the page after the one already loaded; one of them must run before getUrl. getUrl uses the
 * label-filtered endpoint only when the product has a positive select position and status is
 * "total". parseResponse uses the same status to pick which array to read, so status controls both
 * the request and the parsing.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaInstallListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListRequestParam;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateListTask extends SuningJsonTask {
    private EvaluateProduct evaluateProduct;
    private String status;
    private int pageNum;

    /**
     * The page value is used unchanged as the page to request, unlike setRequestParam, which adds
     * one.
     */
    public void setParams(EvaluateProduct evaluateProduct,String status,int previousPageNum) {
        this.evaluateProduct=evaluateProduct;
        this.status=status;
        pageNum=previousPageNum;
    }
    public void setRequestParam(EvaListRequestParam evaListRequestParam){
        evaluateProduct=evaListRequestParam.mEvaluateProduct;
        status=evaListRequestParam.mStatus;
        // Example: loadedPageNum 2 requests page 3, and loadedPageNum 0 requests page 1.
        pageNum=evaListRequestParam.loadedPageNum+1;
    }
    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<NameValuePair>();
    }

    @Override
    public String getUrl() {
        // Without a product no URL can be built, so an empty string is returned.
        if (null == evaluateProduct) {
            return "";
        }
        // Example: a select position of 2 with status "total" uses reviewsByLables; a position of
        // 0, or any other status, uses getReviewList.
        if(evaluateProduct.getSelectPosition() > 0 && "total".equals(status)) {
            return buildLabelListUrl();
        } else {
            return buildListUrl();
        }

    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(-1, "");
    }

    public SuningNetResult parseResponse(JSONObject response){
        String returnCode = response.optString("returnCode");
        // Any value other than "1", including a missing returnCode read as "", fails.
        if (!TextUtils.equals("1", returnCode)) {// 返回失败
            return new BasicNetResult(-1, "");
        }else{// 成功
            int size;
            // Only status "install" reads doneInstallReviews; any other status, including null,
            // reads commodityReviews.
            if (TextUtils.equals(status, "install")) {
                if (response.has("doneInstallReviews")) {
                    List<EvaListItemInfo> dataList = new ArrayList<EvaListItemInfo>();
                    EvaListItemInfo itemInfo;
                    JSONArray jsonArray=response.optJSONArray("doneInstallReviews");
                    if (jsonArray == null) {
                        return new BasicNetResult(-1, "");
                    } else {
                        size=jsonArray.length();
                        for (int i = 0; i < size; i ++) {
                            try {
                                itemInfo = new EvaListItemInfo();
                                itemInfo.setEvaInstallListItemInfo(new EvaInstallListItemInfo(jsonArray.getJSONObject(i)));
                                dataList.add(itemInfo);
                            } catch (JSONException e) {
                                SuningLog.e(this,e);
                                break;
                            }
                        }
                        return new BasicNetResult(true, dataList);
                    }
                }
            } else {
                if (response.has("commodityReviews")) {
                    List<EvaListItemInfo> dataList = new ArrayList<EvaListItemInfo>();
                    EvaListItemInfo itemParamsInfo;
                    JSONArray jsonArray=response.optJSONArray("commodityReviews");
                    if (jsonArray == null) {
                        return new BasicNetResult(-1, "");
                    } else {
                        size=jsonArray.length();
                        for (int i = 0; i < size; i ++) {
                            try {
                                itemParamsInfo = new EvaListItemInfo(jsonArray.getJSONObject(i));
                                dataList.add(itemParamsInfo);
                            } catch (JSONException e) {
                                SuningLog.e(this,e);
                                break;
                            }
                        }
                        return new BasicNetResult(true, dataList);
                    }
                }
            }
            // Reached when the array key for the current status is absent, which gives the same
            // result as a failed return code.
            return new BasicNetResult(-1, "");
        }
    }

    private String buildListUrl() {
        // Example: prdType "T", value "V", shop "S", status "total" and page 3 give
        // "mobile/getReviewList/T-V-S-total-3-default-11-----.htm".
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getReviewList/" + evaluateProduct.getPrdType() + "-" +
          evaluateProduct.getPrdTypeVal() +
          "-" + evaluateProduct.getShopId() + "-" + status + "-" + pageNum + "-default-11-----.htm";
    }

    private String buildLabelListUrl() {
        // Example: the same values with label "L" give
        // "mobile/reviewsByLables/T-V-S-total-3-L-11-.htm"; the label takes the place of "default"
        // in the plain list URL.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/reviewsByLables/" + evaluateProduct.getPrdType() + "-" +
          evaluateProduct.getPrdTypeVal() +
          "-" + evaluateProduct.getShopId() + "-" + status + "-" + pageNum + "-" + evaluateProduct.getLabelName() +
          "-" + 11 + "-.htm";
    }
}
