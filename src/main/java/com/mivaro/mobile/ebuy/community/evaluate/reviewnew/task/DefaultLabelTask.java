/*
 * Requests a product's default review labels and its good-review rate. It uses ReviewJsonTask for
 * timing and failure statistics. configure stores the product and statistic names and decides
 * between the cluster and plain URL forms. getUrlPath embeds these values in the path.
 * parseResponse reports non-"1" return codes under page code "review-pjjh-20060", records elapsed
 * time on success, and hands the body to parseDefaultLabels, which builds a DefaultLabelInfo.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.DefaultLabelInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultLabelTask extends ReviewJsonTask {

    private ProductInfo evaluateProduct;//产品的所有必传信息
    private String labelType = "";//关联构建URL。即所有要跳的URL格式为：baseURL--tag带cluster，不带就是clusterid
    private String clusterId = "";//关联构建URL
    private String reportPageCode;//关联构建统计参数

    public DefaultLabelTask() {
        super();
        // Event name passed to reportEvent when the server returns a non-"1" code.
        reportPageCode = "review-pjjh-20060";
    }

    /**
     * 提取默认标签
     */
    private DefaultLabelInfo parseDefaultLabels(JSONObject json) {
        DefaultLabelInfo defaultLabelInfo = new DefaultLabelInfo();//定义一级数据
        // Without defaultLabelInfo, an empty DefaultLabelInfo is returned with neither rate nor
        // labels set.
        if (json.has("defaultLabelInfo")) {
            JSONObject defaultLabels = json.optJSONObject("defaultLabelInfo");//取默认标签，返回对象
            // optDouble yields NaN when goodRate is missing or not numeric.
            defaultLabelInfo.setGoodRate(defaultLabels.optDouble("goodRate"));//取出其中的好评率
            if (defaultLabels.has("label")) {//取得type，counts
                ArrayList<ReviewLabel> eveReviewLabels = new ArrayList<ReviewLabel>();
                JSONArray reviewLabelsJson = defaultLabels.optJSONArray("label");
                int len = reviewLabelsJson.length();
                for (int i = 0; i < len; i++) {
                    try {
                        JSONObject reviewLabelEle = reviewLabelsJson.getJSONObject(i);
                        ReviewLabel ele = new ReviewLabel();
                        ele.setLabelName(reviewLabelEle.optString("labelName"));
                        ele.setLabelCnt(reviewLabelEle.optInt("labelCnt"));
                        ele.setType(reviewLabelEle.optString("type"));
                        ele.setSearchParam(reviewLabelEle.optString("searchParam"));
                        // Install labels with a zero count are dropped. A malformed element is
                        // logged and skipped while the loop goes on, unlike the review list task,
                        // which stops at the first bad element.
                        if (TextUtils.equals(ele.getReviewType(), "install") && ele.getLabelCnt() == 0) {
                            continue;
                        }
                        eveReviewLabels.add(ele);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
                defaultLabelInfo.setLabels(eveReviewLabels);
            }
        }
        return defaultLabelInfo;
    }

    @Override
    public List<NameValuePair> buildParams() {
        // Empty parameter list: every value travels in the URL path.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    @Override
    protected String defaultPageName() {
        return "";
    }

    @Override
    protected String defaultActionName() {
        return "";
    }

    @Override
    public String getUrlPath() {
        // Example: a plain product gives "<tag>-<productId>-<shopId>--10----.htm"; a cluster
        // product gives "cluster-<productId>-<shopId>-<clusterId>-10----.htm".
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getDefaultLabelCntV1/" + (labelType)//cluster商品用cluster，否则是普通的type
                + "-" + evaluateProduct.getProductId()//商品id
                + "-" + evaluateProduct.getShopId()//商铺id
                + "-" + clusterId//cluster商品的clusterId,普通的是不带值的
                + "-" + "10" + "-" + "-" + "-" + "-" + ".htm";
    }

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        //判断返回码是否是1
        String code = json.optString("returnCode");
        String message = json.optString("returnMsg");
        if (!TextUtils.equals("1", code)) {
            // The reason is code and message joined by "_", for example "0_fail".
            reportEvent(reportPageCode, combineKey(code, message));
            result = new BasicNetResult(-1, "");
        } else {
            // Elapsed time is measured from recordStart, which start() calls before executing; it
            // is recorded only on return code "1".
            recordElapsed();//统计耗时
            if (!json.has("defaultLabelInfo")) {//以包含不包含defaultLabelInfo大字段来判断一级数据是否存在
                result = new BasicNetResult(-1, "");
            } else {
                result = new BasicNetResult(true, parseDefaultLabels(json));
            }
        }
        return result;
    }

    /**
     * Must be called before start(); getUrlPath reads the product set here.
     */
    public void configure(ProductInfo product, String pageName, boolean isCuu) {
        evaluateProduct = product;
        setPageName(pageName);
        setActionName("com.mivaro.mobile.ebuy.community.evaluate.reviewnew." + "CommodityNewActivity");
        // The cluster form is used only when the flag is true and the product has a non-empty
        // cluster id; otherwise the plain tag is used with an empty cluster id.
        if (TextUtils.isEmpty(evaluateProduct.getClusterId()) || !isCuu) {//如果clusterId为空，或不是cluster商品
            labelType = evaluateProduct.getTag();//取原始tag
            clusterId = "";
        } else {
            labelType = "cluster";
            clusterId = evaluateProduct.getClusterId();
        }
    }
}
