/*
 * Loads one page of product reviews for a chosen label. configure must run first: it stores the
 * product, the label, the clustered flag and the page, and picks the page name and statistics code
 * from the label type. getUrlPath then builds one of four URL shapes from those fields, and
 * parseResponse turns the reply into EvaluateItem objects. The label id "install" switches parsing
 * to the doneInstallReviews array; any other label reads commodityReviews.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.InstallReview;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util.DimenUtil;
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

/**
 * Description : 评价列表请求类
 */

public class ReviewListTask extends ReviewJsonTask {


    /**
     * Its type selects the URL builder, and its id goes into the URL and decides the install
     * branch in parseResponse. getUrlPath and parseResponse dereference it without a null check.
     */
    private ReviewLabel scope;

    private ProductInfo query;

    /**
     * Chooses between the cluster-id form and the part-number form of each URL.
     */
    private boolean clustered;

    private int page;

    /**
     * Event code passed to reportEvent on a failing returnCode; configure replaces it according to
     * the label type.
     */
    private String statCode = "review-pjjh-20044";

    private boolean refresh = false;

    @Override
    protected String defaultPageName() {
        return "";
    }

    @Override
    protected String defaultActionName() {
        return "";
    }

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1,"");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult netResult;
        String returnCode = json.optString("returnCode");
        String returnMsg = json.optString("returnMsg");
        if (TextUtils.equals("1",returnCode)){
            // Called only when returnCode is "1", before any items are parsed.
            recordElapsed();
            if(TextUtils.equals(scope.getLabelId(),"install")){
                if(json.has("doneInstallReviews")){
                    List<EvaluateItem> evaluateItems = new ArrayList<>();
                    JSONArray doneInstallReviews = json.optJSONArray("doneInstallReviews");
                    // If the key is present but does not hold an array, the result is a failure
                    // rather than an empty list. An empty array instead yields success with no
                    // items.
                    if(doneInstallReviews == null)
                        return new BasicNetResult(-1,"");
                    int length = doneInstallReviews.length();
                    for(int i=0;i<length;i++){
                        try {
                            EvaluateItem evaluateItem = new EvaluateItem();
                            InstallReview installReview = new InstallReview(doneInstallReviews.getJSONObject(i));
                            evaluateItem.setInstallReview(installReview);
                            // Every item gets the same URL this request used, plus its own value
                            // from DimenUtil.randomDigit.
                            evaluateItem.setRequestUrl(getUrlPath());
                            evaluateItem.setRandomDigit(DimenUtil.randomDigit());
                            evaluateItems.add(evaluateItem);
                        } catch (JSONException e) {
                            SuningLog.e(this,e);
                            break;
                        }

                    }
                    netResult = new BasicNetResult(true,evaluateItems);
                }else{
                    netResult = new BasicNetResult(-1,"");
                }
            }else{
                // Same handling as the install branch, except each entry is parsed straight into
                // an EvaluateItem instead of being wrapped as an InstallReview.
                if(json.has("commodityReviews")){
                    List<EvaluateItem> evaluateItems = new ArrayList<>();
                    JSONArray commodityReviews = json.optJSONArray("commodityReviews");
                    if(commodityReviews == null)
                        return new BasicNetResult(-1,"");
                    int length = commodityReviews.length();
                    for(int i=0;i<length;i++){
                        try {
                            EvaluateItem evaluateItem = new EvaluateItem(commodityReviews.getJSONObject(i));
                            evaluateItem.setRequestUrl(getUrlPath());
                            evaluateItem.setRandomDigit(DimenUtil.randomDigit());
                            evaluateItems.add(evaluateItem);
                        } catch (JSONException e) {
                            SuningLog.e(this,e);
                            break;
                        }
                    }
                    netResult = new BasicNetResult(true,evaluateItems);
                }else{
                    netResult = new BasicNetResult(-1,"");
                }
            }
        }else{
            // Only this branch reports an event. Missing or non-array review data after a "1" code
            // fails without one.
            reportEvent(statCode,combineKey(returnCode,returnMsg));
            netResult = new BasicNetResult(-1,"");
        }
        return netResult;
    }


    public void configure(ProductInfo query, ReviewLabel scope, boolean clustered, int page, String statCode, boolean refresh) {
        this.query = query;
        this.scope = scope;
        this.clustered = clustered;
        this.page = page;
        this.refresh = refresh;
        setActionName("com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity");
        // A label type of "user" selects the select-list page name, code "review-pjjh-20045" and,
        // in getUrlPath, the label URL builder. Every other type uses the normal-list page name
        // and "review-pjjh-20044".
        if(TextUtils.equals(scope.getLabelType(),"user")){
            this.statCode = "review-pjjh-20045";
            setPageName("apppjjh_selectlist");
        }else{
            this.statCode = "review-pjjh-20044";
            setPageName("apppjjh_normallist");
        }

    }


    @Override
    public List<NameValuePair> buildParams() {
        return new ArrayList<>();
    }

    /**
     * Hands the module name and the current request URL to the tracer; a null tracer is ignored.
     */
    public void startModule(String name, ModuleStatistic tracer){
        if(tracer != null)
            tracer.moduleStart(name,getUrlPath());
    }

    @Override
    public String getUrlPath() {
        // Returns an empty path until configure has set query.
        if(query == null)return "";
        if(TextUtils.equals(scope.getLabelType(),"user"))
            return buildLabelUrl();
        return buildClusterUrl();
    }

    /**
     * @return 构建请求不同评价标签的url
     */
    private String buildLabelUrl() {
        // With clusterId "C", snCode "S", cmmdtyCode "M", page 2 and label id "L" this gives
        // ".../reviewsClusterByLables/cluster-C-S-M-total-2-L-11-.htm". Unclustered, with
        // partNumber "P", it gives "P--S-M-total-2-L-11-.htm".
        if(clustered){
            return SuningUrl.REVIEW_SUNING_COM+"mobile/reviewsClusterByLables/cluster-"
                    +query.getClusterId()+"-"
                    +query.getSnCode()+"-"
                    +query.getCmmdtyCode()+"-total-"
                    +page+"-"
                    +scope.getLabelId()+"-11-.htm";
        }else{
            return SuningUrl.REVIEW_SUNING_COM+"mobile/reviewsClusterByLables/"
                    +query.getPartNumber()+"--"
                    +query.getSnCode()+"-"
                    +query.getCmmdtyCode()+"-total-"
                    +page+"-"
                    +scope.getLabelId()+"-11-.htm";
        }
    }

    /**
     * @return 构建默认评价列表的请求
     */
    private String buildClusterUrl() {
        // Here the label id comes before the page: the same inputs give
        // "cluster-C-S-M-L-2-default-11-----.htm", or "P--S-M-L-2-default-11-----.htm"
        // unclustered.
        if(clustered){
            return SuningUrl.REVIEW_SUNING_COM+"mobile/getClusterReviewList/cluster-"
                    +query.getClusterId()+"-"
                    +query.getSnCode()+"-"
                    +query.getCmmdtyCode()+"-"
                    +scope.getLabelId()+"-"
                    +page+"-default-11-----.htm";
        }else{
            return SuningUrl.REVIEW_SUNING_COM+"mobile/getClusterReviewList/"
                    +query.getPartNumber()+"--"
                    +query.getSnCode()+"-"
                    +query.getCmmdtyCode()+"-"
                    +scope.getLabelId()+"-"
                    +page+"-default-11-----.htm";
        }

    }
}
