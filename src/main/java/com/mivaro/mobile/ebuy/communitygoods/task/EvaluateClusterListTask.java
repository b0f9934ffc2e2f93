/*
 * Loads one page of clustered product reviews for a selected label and parses them into
 * EvaListItemInfo entries. setParams must be called before the request: it stores product, label,
 * mode and page, and picks the statistic code and module name from the label type. The URL depends
 * on label type and clusterMode, while the response branch depends on whether the label's search
 * parameter is "install". A reply code other than "1" calls failError, and a code "1" reply calls
 * success before the lists are parsed.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaInstallListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveJuhelabel;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateClusterListTask extends BaseReviewTask {
    private EvaluateProduct evaluateProduct;
    private EveJuhelabel evaluateLabel;
    private boolean clusterMode;
    private int pageNum;
    private String statisticName = "review-pjjh-20044";

    public void reportModuleStart(String name, ModuleStatistic moduleStatistic) {
        // Does nothing when no ModuleStatistic is given; otherwise reports the start under the
        // given name with the URL built from the current parameters.
        if (moduleStatistic != null)
            moduleStatistic.moduleStart(name, getUrlR());
    }

    public void setParams(EvaluateProduct evaluateProduct, EveJuhelabel evaluateLabel,
            boolean clusterMode,
            int initPageIndex, String statistic) {
        this.evaluateProduct = evaluateProduct;
        this.evaluateLabel = evaluateLabel;
        this.clusterMode = clusterMode;
        // The page index goes into the URL unchanged; nothing here advances it between requests.
        pageNum = initPageIndex;
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateNewActivity");
        // evaluateLabel must be non-null here and in getUrlR. A label of type "user" selects the
        // label-cluster statistics; any other type selects the normal list.
        if (TextUtils.equals(evaluateLabel.getType(), "user")) {// 用户标签
            statisticName = "review-pjjh-20045";
            setModuleName("apppjjh_selectlist");
        } else {
            statisticName = "review-pjjh-20044";
            setModuleName("apppjjh_normallist");
        }
    }

    @Override
    protected String getActivityName() {
        return "";
    }

    @Override
    protected String getModuleName() {
        return "";
    }

    @Override
    public int getMethodR() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBodyR() {
        return new ArrayList<NameValuePair>();
    }

    @Override
    public String getUrlR() {
        if (null == evaluateProduct) {
            return "";
        }
        if (TextUtils.equals(evaluateLabel.getType(), "user")) {
            return buildLabelClusterUrl();
        } else {
            return buildClusterListUrl();
        }
    }

    @Override
    public SuningNetResult onNetResponseR(JSONObject response) {
        String returnCode = response.optString("returnCode");
        String returnMsg = response.optString("returnMsg");
        if (!TextUtils.equals("1", returnCode)) {// 返回失败
            failError(statisticName, getErrorDetail(returnCode, returnMsg));
            return new BasicNetResult(-1, "");
        } else {// 成功
            // Success is reported as soon as the code is "1", so a reply lacking the expected list
            // key still counts as a success while returning -1.
            success();

            // An "install" search parameter reads installation reviews from doneInstallReviews;
            // any other value reads commodityReviews.
            if (TextUtils.equals(evaluateLabel.getSearchParam(), "install")) {
                if (response.has("doneInstallReviews")) {
                    List<EvaListItemInfo> dataList = new ArrayList<EvaListItemInfo>();
                    EvaListItemInfo itemInfo;
                    JSONArray jsonArray = response.optJSONArray("doneInstallReviews");
                    if (jsonArray == null) {
                        return new BasicNetResult(-1, "");
                    }
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        try {
                            itemInfo = new EvaListItemInfo();
                            itemInfo.setEvaInstallListItemInfo(new EvaInstallListItemInfo(jsonArray.getJSONObject(i)));
                            // Each entry records the URL it was loaded from; since the fields do
                            // not change during parsing, every entry gets the same string.
                            itemInfo.setRequestUrl(getUrlR());
                            dataList.add(itemInfo);
                        } catch (JSONException e) {
                            SuningLog.e(this, e);
                            // A malformed element stops the loop but keeps what was parsed, e.g.
                            // if the third of five elements is not an object the result is true
                            // with two entries.
                            break;
                        }
                    }
                    return new BasicNetResult(true, dataList);
                }
            } else {
                if (response.has("commodityReviews")) {
                    List<EvaListItemInfo> dataList = new ArrayList<EvaListItemInfo>();
                    EvaListItemInfo itemParamsInfo;
                    JSONArray jsonArray = response.optJSONArray("commodityReviews");
                    if (jsonArray == null) {
                        return new BasicNetResult(-1, "");
                    }
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        try {
                            itemParamsInfo = new EvaListItemInfo(jsonArray.getJSONObject(i));
                            itemParamsInfo.setRequestUrl(getUrlR());
                            dataList.add(itemParamsInfo);
                        } catch (JSONException e) {
                            SuningLog.e(this, e);
                            break;
                        }
                    }
                    return new BasicNetResult(true, dataList);
                }
            }
            return new BasicNetResult(-1, "");
        }
    }

    @Override
    public SuningNetResult onNetErrorResponseR(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    private String buildClusterListUrl() {
        // With clusterMode true, cuId "C", prdTypeVal "V", shopId "S", search parameter "good" and
        // page 2 this gives
        // "mobile/getClusterReviewList/cluster-C-V-S-good-2-default-11-----.htm". Otherwise the
        // cluster-C segment is replaced by the product type followed by a double dash.
        return clusterMode ?
          SuningUrl.REVIEW_SUNING_COM + "mobile/getClusterReviewList/cluster" + "-" + evaluateProduct.getCuId() + "-" +
            evaluateProduct.getPrdTypeVal() + "-" + evaluateProduct.getShopId() + "-" +
            evaluateLabel.getSearchParam() +
            "-" + pageNum + "-default-11-----.htm" :
          SuningUrl.REVIEW_SUNING_COM + "mobile/getClusterReviewList/" + evaluateProduct.getPrdType() + "--" +
            evaluateProduct.getPrdTypeVal() + "-" + evaluateProduct.getShopId() + "-" + evaluateLabel.getSearchParam() +
            "-" + pageNum + "-default-11-----.htm";
    }

    private String buildLabelClusterUrl() {
        // Uses the same layout as the cluster list, but with "total" in the status slot and the
        // label search parameter after the page. For the values above this gives
        // "mobile/reviewsClusterByLables/cluster-C-V-S-total-2-good-11-.htm".
        return clusterMode ?
          SuningUrl.REVIEW_SUNING_COM + "mobile/reviewsClusterByLables/cluster" + "-" + evaluateProduct.getCuId() +
            "-" + evaluateProduct.getPrdTypeVal() + "-" +
            evaluateProduct.getShopId() + "-total-" + pageNum + "-" + evaluateLabel.getSearchParam() + "-11-.htm" :
          SuningUrl.REVIEW_SUNING_COM + "mobile/reviewsClusterByLables/" + evaluateProduct.getPrdType() + "--" +
            evaluateProduct.getPrdTypeVal()
            + "-" + evaluateProduct.getShopId() + "-total-" + pageNum + "-" + evaluateLabel.getSearchParam() +
            "-11-.htm";
    }
}
