/*
 * Requests a product's user review labels from getNewUserLabelCnt. It builds the URL the same way
 * DefaultLabelTask does and returns a list of ReviewLabel. configure must run first to set the
 * product, statistic names and cluster form. In parseResponse, return code "1" records elapsed
 * time and parses "userLabelInfo". Code "10" fails without reporting. Any other code is reported
 * under "review-pjjh-20043".
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.text.TextUtils;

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

public class UserLabelTask extends ReviewJsonTask {
    private ProductInfo evaluateProduct;//传进的对象
    private String labelType = "";//关联构建URL。即所有要跳的URL格式为：baseURL--tag带cluster，不带就是clusterid
    private String clusterId = "";//关联构建URL
    private String reportPageCode;//统计打点的页面编码

    public UserLabelTask() {
        super();
        // Event name used by reportEvent for return codes other than "1" and "10".
        reportPageCode = "review-pjjh-20043";
    }

    @Override
    public List<NameValuePair> buildParams() {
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
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getNewUserLabelCnt/" + (labelType) + "-" + evaluateProduct.getProductId()
                + "-" + evaluateProduct.getShopId() + "-" + clusterId + "-" + "10" + "-" + "-" + "-" + "-" + ".htm";//cluster商品用cluster，否则是普通的type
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
    public SuningNetResult parseResponse(JSONObject resultJson) {
        SuningNetResult netResult;
        String code = resultJson.optString("returnCode");//判断返回码是否是1
        String msg = resultJson.optString("returnMsg");//失败时候的原因
        if (TextUtils.equals("1", code)) {
            recordElapsed();//记录耗时
            // A missing userLabelInfo means failure; one present without "label" gives success
            // with an empty list.
            if (!resultJson.has("userLabelInfo")) {//以包含userLabelInfo判断一级数据是否存在
                netResult = new BasicNetResult(-1, "");
            } else {
                netResult = new BasicNetResult(true, parseUserLabels(resultJson));
            }
        } else if (TextUtils.equals("10", code)) {//如果返回码是10，不打点
            netResult = new BasicNetResult(-1, "");
        } else {//如果其他返回码
            reportEvent(reportPageCode, combineKey(code, msg));//记录打点统计参数
            netResult = new BasicNetResult(-1, "");
        }
        return netResult;
    }

    /**
     * 具体提取userLabel标签的内容
     */
    private ArrayList<ReviewLabel> parseUserLabels(JSONObject json) {
        ArrayList<ReviewLabel> returnValue = new ArrayList<ReviewLabel>();
        if (json.has("userLabelInfo")) {//判断二级数据userLabelInfo大字段是否存在，如果有则继续
            JSONObject userLabels = json.optJSONObject("userLabelInfo");
            if (userLabels.has("label")) {//判断三级数据反映标签的大标签label是否存在，如果有则继续
                JSONArray reviewLabelsJson = userLabels.optJSONArray("label");
                int len = reviewLabelsJson.length();
                for (int i = 0; i < len; i++) {
                    try {
                        JSONObject reviewLabelEle = reviewLabelsJson.getJSONObject(i);
                        ReviewLabel ele = new ReviewLabel();
                        ele.setLabelName(reviewLabelEle.optString("labelName"));
                        ele.setLabelCnt(reviewLabelEle.optInt("labelCnt"));
                        ele.setType(reviewLabelEle.optString("type"));
                        ele.setSearchParam(reviewLabelEle.optString("searchParam"));
                        if (TextUtils.equals(ele.getReviewType(), "install") && ele.getLabelCnt() == 0) {//数量为0的install标签不显示
                            continue;
                        }
                        returnValue.add(ele);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Must be called before start(). The cluster form requires both the flag and a non-empty
     * cluster id.
     */
    public void configure(ProductInfo product, String pageName, boolean isCuu) {
        evaluateProduct = product;
        setPageName(pageName);
        setActionName("com.mivaro.mobile.ebuy.community.evaluate.reviewnew." + "CommodityNewActivity");
        if (TextUtils.isEmpty(evaluateProduct.getClusterId()) || !isCuu) {//如果clusterId为空，或不是cluster商品
            labelType = evaluateProduct.getTag();//取原始tag
            clusterId = "";
        } else {
            labelType = "cluster";
            clusterId = evaluateProduct.getClusterId();
        }
    }
}
