/*
 * Fetches the default label counts and good rate for a product with a GET whose parameters are all
 * packed into the URL path. initParams must run first: it stores the product and decides, from the
 * cluster flag and the product's cluster id, whether the path searches by cluster or by product
 * type. onNetResponseR checks returnCode, then hands the whole reply to parseLabelInfo, which
 * copies goodRate and builds the label list. The result carries the parsed info object, or a
 * failure with code -1.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveJuhelabel;
import com.mivaro.mobile.ebuy.communitygoods.model.EveluateJuHeCuLabelsInfo;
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

/**
 * 获取默认标签来自联合接口
 */
public class DefaultLabelTask extends BaseReviewTask {
    private EvaluateProduct product;
    private String searchType = "";
    private String clusterId = "";
    /**
     * Error tag passed to failError when the reply's returnCode is not "1".
     */
    private String errorCode = "review-pjjh-20042";

    /**
     * Returns an empty info object when defaultLabelInfo is absent, and leaves the label list
     * unset when the inner object has no label key.
     */
    private EveluateJuHeCuLabelsInfo parseLabelInfo(JSONObject json) {
        EveluateJuHeCuLabelsInfo juhelabelsinfo = new EveluateJuHeCuLabelsInfo();
        if (json.has("defaultLabelInfo")) {
            JSONObject labelInfo = json.optJSONObject("defaultLabelInfo");
            // optDouble yields NaN when goodRate is missing or not numeric.
            juhelabelsinfo.setGoodRate(labelInfo.optDouble("goodRate"));
            if (labelInfo.has("label")) {
                ArrayList<EveJuhelabel> label = new ArrayList<EveJuhelabel>();
                JSONArray juhelabelsarray = labelInfo.optJSONArray("label");
                int arraysize = juhelabelsarray.length();
                for (int z = 0; z < arraysize; z++) {
                    try {
                        // A non-object entry throws here and is logged in the catch below, so that
                        // entry is skipped and the loop goes on over the rest of the array.
                        JSONObject fhist = juhelabelsarray.getJSONObject(z);
                        EveJuhelabel fhislabelHis = new EveJuhelabel();
                        fhislabelHis.setLabelName(fhist.optString("labelName"));
                        fhislabelHis.setLabelCnt(fhist.optInt("labelCnt"));
                        fhislabelHis.setType(fhist.optString("type"));
                        fhislabelHis.setSearchParam(fhist.optString("searchParam"));
                        // 去掉未安装标签
                        if (TextUtils.equals(fhislabelHis.getSearchParam(), "install") && fhislabelHis.getLabelCnt() == 0) {
                            // do nothing
                        } else {
                            // An entry with searchParam "install" and labelCnt 0 is dropped. The
                            // same entry with labelCnt 3 is kept, and so is any other searchParam
                            // with a count of 0.
                            label.add(fhislabelHis);
                        }
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
                juhelabelsinfo.setLabel(label);
            }
        }
        return juhelabelsinfo;
    }

    public void initParams(EvaluateProduct prod, String monitorTag, boolean isClusterLabel) {
        this.product = prod;
        setModuleName(monitorTag);
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateNewActivity");

        // Cluster search applies only when the caller asks for it and the product has a non-empty
        // cluster id. Otherwise the product type is used and clusterId is reset to empty, so its
        // path segment is blank.
        if (!TextUtils.isEmpty(prod.getCuId()) && isClusterLabel) {
            searchType = "cluster";
            clusterId = prod.getCuId();
        } else {
            searchType = prod.getPrdType();
            clusterId = "";
        }
    }

    @Override
    public int getMethodR() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBodyR() {
        return new ArrayList<>();
    }

    @Override
    public String getUrlR() {
        // With searchType "cluster", prdTypeVal "A", shopId "S" and clusterId "C", the path ends
        // cluster-A-S-C-10----.htm. In the non-cluster case the empty clusterId gives two dashes
        // in a row, as in P-A-S--10----.htm.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getNewDefaultLabelCnt/" + searchType + "-" + product.getPrdTypeVal()
                + "-" + product.getShopId() + "-" + clusterId + "-10" + "----.htm";
    }

    @Override
    protected String getModuleName() {
        return "";
    }

    @Override
    protected String getActivityName() {
        return "";
    }

    @Override
    public SuningNetResult onNetErrorResponseR(SuningNetError netError) {
        // Failures here carry no request code, unlike the tasks that take one in initParams.
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponseR(JSONObject json) {
        SuningNetResult suningNetResult = null;
        String returnCode = json.optString("returnCode");
        String returnMsg = json.optString("returnMsg");
        if (TextUtils.equals("1", returnCode)) {
            // success() is called as soon as returnCode is "1", before defaultLabelInfo is
            // checked. A reply without that key therefore reaches success() yet returns a failure
            // result.
            success();
            if (json.has("defaultLabelInfo")) {
                suningNetResult = new BasicNetResult(true, parseLabelInfo(json));
            } else {
                suningNetResult = new BasicNetResult(-1, "");
            }
        } else {
            failError(errorCode, getErrorDetail(returnCode, returnMsg));
            suningNetResult = new BasicNetResult(-1, "");
        }
        return suningNetResult;
    }
}
