/*
 * Fetches one page of product reviews with a GET request and turns the JSON reply into a list of
 * review items. A caller first runs configure with a request parameter object, which fills the
 * product, label, page number and cluster flag that getUrl reads to pick one of two URL shapes.
 * The network layer then calls onNetResponse, which hands the reply to parseReviews, or
 * onNetErrorResponse, which gives a failed result with code -1. parseReviews reads the
 * install-review array when the label's review type is "install" and the commodity-review array
 * for any other type.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateListRequestParam;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.InstallReview;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;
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

public class ClusterReviewListTask extends SuningJsonTask {
    private ProductInfo evaluateProduct;//基础信息，也用于建URL，所以声明为成员变量，经由config获取
    private String reviewType;//建url使用,由配置得来
    /**
     * Set by configure as loadedPageNum + 1, so after two pages have loaded the next request asks
     * for page 3.
     */
    private int pageNum;//请求url使用,由配置得来
    /**
     * When true, both URLs start with the literal "cluster" and the cluster id; when false, they
     * start with the product tag followed by an empty segment ("--").
     */
    private boolean isCluster;//判断是否是cluster商品
    private ReviewLabel labelInfo;//此对象含有建url所需的标签

    public ClusterReviewListTask() {
    }

    /**
     * Used for every label type except "user"; both the review type and the label type go into the
     * path, then a fixed "11" and five empty segments. Example, non-cluster with tag T, product P,
     * shop S, review type R, page 2, label type L: base +
     * "mobile/getClusterReviewList/T--P-S-R-2-L-11-----.htm".
     */
    private String buildClusterUrl() {
        String url;
        if (isCluster) {//如果此商品是cluster商品
            // labelInfo and evaluateProduct must both have been set by configure before this runs.
            url = SuningUrl.REVIEW_SUNING_COM + "mobile/getClusterReviewList/" + "cluster" + "-" + evaluateProduct.getClusterId()
                + "-" + evaluateProduct.getProductId() + "-" + evaluateProduct.getShopId() + "-" + labelInfo.getReviewType() + "-" + pageNum + "-"
                + labelInfo.getLabelType() + "-11" + "-" + "-" + "-" + "-" + "-.htm";
        } else {//如果此商品是普通商品
            url = SuningUrl.REVIEW_SUNING_COM + "mobile/getClusterReviewList/" + evaluateProduct.getTag() + "--"
                + evaluateProduct.getProductId() + "-" + evaluateProduct.getShopId() + "-" + labelInfo.getReviewType() + "-" + pageNum + "-"
                + labelInfo.getLabelType() + "-11" + "-" + "-" + "-" + "-" + "-.htm";
        }
        return url;
    }

    /**
     * Used only for "user" labels: the literal "total" sits where the other URL puts the review
     * type, and the review type moves after the page number. Example, cluster id C, product P,
     * shop S, page 1, review type R: base +
     * "mobile/reviewsClusterByLables/cluster-C-P-S-total-1-R-11-.htm".
     */
    private String buildUserUrl() {
        String url;
        if (isCluster) {//如果此商品是cluster商品
            url = SuningUrl.REVIEW_SUNING_COM + "mobile/reviewsClusterByLables/" + "cluster" + "-" + evaluateProduct.getClusterId()
                + "-" + evaluateProduct.getProductId() + "-" + evaluateProduct.getShopId() + "-" + "total" + "-" + pageNum + "-"
                + labelInfo.getReviewType() + "-" + "11" + "-" + ".htm";
        } else {//如果此商品是普通商品
            url = SuningUrl.REVIEW_SUNING_COM + "mobile/reviewsClusterByLables/" + evaluateProduct.getTag() + "--"
                + evaluateProduct.getProductId() + "-" + evaluateProduct.getShopId() + "-" + "total" + "-" + pageNum + "-"
                + labelInfo.getReviewType() + "-" + "11" + "-" + ".htm";
        }
        return url;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // All request values travel in the URL path, so the GET body stays empty.
        return new ArrayList<NameValuePair>();
    }

    @Override
    public String getUrl() {
        //判断label是哪种，
        if (evaluateProduct == null) {
            // Without a product there is nothing to put in the path, so an empty URL is returned;
            // labelInfo is not checked here.
            return "";
        } else {
            // TextUtils.equals tolerates a null label type, which then falls through to the
            // cluster URL.
            if (TextUtils.equals(labelInfo.getLabelType(), "user")) {//根据标签类型构建url,user类型的请求如下：
                return buildUserUrl();
            } else {//其他评论均按照一个方式来
                return buildClusterUrl();
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorInfoMsg) {
        // Network failures map to the same code -1 and empty message as a bad reply, so callers
        // cannot tell the two apart.
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        // The reply must already be a JSONObject; any other type makes this cast throw.
        return parseReviews((JSONObject) responseObject);
    }

    /**
     * 提取评论内容
     */
    public SuningNetResult parseReviews(JSONObject unionJson) {
        // Success with a list only when returnCode is "1" and the array for the current review
        // type is present; every other case yields code -1 with an empty message.
        SuningNetResult netResult;
        String code = unionJson.optString("returnCode");
        if (!TextUtils.equals("1", code)) {// 如果返回码不是1
            netResult = new BasicNetResult(-1, "");
        } else {
            // reviewType was copied from the label in configure, so this matches
            // labelInfo.getReviewType().
            if (TextUtils.equals(reviewType, "install")) {// 如果是安装评价
                if (!unionJson.has("doneInstallReviews")) {//成功的条件
                    netResult = new BasicNetResult(-1, "");
                } else {
                    List<EvaluateItem> evalues = new ArrayList<EvaluateItem>();
                    JSONArray array = unionJson.optJSONArray("doneInstallReviews");
                    // has() can be true while optJSONArray is null when the value is not an array,
                    // such as a JSON null or an object.
                    if (array == null) {
                        netResult = new BasicNetResult(-1, "");
                    } else {

                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            try {
                                JSONObject subArr = array.getJSONObject(i);
                                EvaluateItem oneItem = new EvaluateItem();
                                InstallReview review = new InstallReview(subArr);
                                oneItem.setInstallReview(review);
                                evalues.add(oneItem);
                            } catch (JSONException e) {

                                SuningLog.e(this,e);
                                // Parsing stops at the first entry that is not an object, and the
                                // items read so far still come back as success; with five entries
                                // and a bad third, the list holds two.
                                break;
                            }
                        }
                        // An empty array still counts as success and yields an empty list.
                        netResult = new BasicNetResult(true, evalues);
                    }
                }
            } else {// 如果是其他标签，进入此处
                if (!unionJson.has("commodityReviews")) {//成功的条件是字段含"commodityReviews"的表现情况
                    netResult = new BasicNetResult(-1, "");
                } else {
                    List<EvaluateItem> evalues = new ArrayList<EvaluateItem>();
                    JSONArray array = unionJson.optJSONArray("commodityReviews");
                    if (array == null) {
                        netResult = new BasicNetResult(-1, "");
                    } else {
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            try {
                                JSONObject subArr = array.getJSONObject(i);
                                // Regular reviews are built straight from the entry, while install
                                // reviews are wrapped in an InstallReview and set on a blank item.
                                EvaluateItem oneItem = new EvaluateItem(subArr);
                                evalues.add(oneItem);
                            } catch (JSONException e) {
                                SuningLog.e(this,e);
                                break;
                            }
                        }
                        netResult = new BasicNetResult(true, evalues);
                    }
                }
            }
        }
        return netResult;
    }


    public void configure(EvaluateListRequestParam param) {
        // configure must run before getUrl or parsing, because every field read there comes from
        // this call.
        evaluateProduct = param.mEvaluateProduct;
        reviewType = param.eveJuhelabel.getReviewType();
        pageNum = param.loadedPageNum + 1;
        isCluster=param.isCu;
        labelInfo = param.eveJuhelabel;
    }
}
