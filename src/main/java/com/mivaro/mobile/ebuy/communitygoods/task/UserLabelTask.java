/*
 * Fetches the labels users have attached to a product, by GET with every parameter in the URL
 * path. initParams must run first: it keeps the product and chooses between a cluster search and a
 * search by product type. onNetResponseR checks returnCode and, when userLabelInfo is present,
 * returns the list built by parseUserLabels, which drops install labels with a zero count. Other
 * outcomes give a failure result with code -1.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveJuhelabel;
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
 * 获取用户打的标签数据来自联合接口
 */
public class UserLabelTask extends BaseReviewTask {
    private EvaluateProduct product;
    private String searchType = "";
    private String clusterId = "";
    /**
     * Tag passed to failError for rejected replies other than code "10".
     */
    private String errorCode = "review-pjjh-20043";

    /**
     * Returns an empty list, not null, when userLabelInfo or its label key is absent, so a success
     * payload is always an ArrayList.
     */
    private ArrayList<EveJuhelabel> parseUserLabels(JSONObject json) {
        ArrayList<EveJuhelabel> userLabels = new ArrayList<EveJuhelabel>();
        if (json.has("userLabelInfo")) {
            JSONObject labelInfo = json.optJSONObject("userLabelInfo");
            if (labelInfo.has("label")) {
                JSONArray fhistarray = labelInfo.optJSONArray("label");
                int arraysize = fhistarray.length();
                for (int z = 0; z < arraysize; z++) {
                    try {
                        // A non-object entry throws, is logged in the catch below and is skipped
                        // without ending the loop.
                        JSONObject fhist = fhistarray.getJSONObject(z);
                        EveJuhelabel fhislabelHis = new EveJuhelabel();
                        fhislabelHis.setLabelName(fhist.optString("labelName"));
                        fhislabelHis.setLabelCnt(fhist.optInt("labelCnt"));
                        fhislabelHis.setType(fhist.optString("type"));
                        fhislabelHis.setSearchParam(fhist.optString("searchParam"));
                        // 去掉未安装标签
                        if (TextUtils.equals(fhislabelHis.getSearchParam(), "install") && fhislabelHis.getLabelCnt() == 0) {
                            // do nothing
                        } else {
                            // An entry is kept unless searchParam is "install" and labelCnt is 0.
                            // An install label with count 0 is dropped; one with count 2 is kept.
                            userLabels.add(fhislabelHis);
                        }
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
            }
        }
        return userLabels;
    }

    public void initParams(EvaluateProduct prod, String monitorTag, boolean isClusterLabel) {
        this.product = prod;
        setModuleName(monitorTag);
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateNewActivity");

        // The cluster id is used only if the flag is set and the id is non-empty. In the other
        // branch clusterId is reset to empty, so the path's cluster slot is blank.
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
        // Same layout as the default-label path but a different endpoint. For example, type P,
        // value V, shop S and no cluster give P-V-S--10----.htm.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getNewUserLabelCnt/" + searchType + "-" + product.getPrdTypeVal()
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
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponseR(JSONObject json) {
        SuningNetResult suningNetResult = null;
        String returnCode = json.optString("returnCode");
        String returnMsg = json.optString("returnMsg");
        if (TextUtils.equals("1", returnCode)) {
            // success() runs once returnCode is "1", whether or not userLabelInfo is present.
            success();
            if (json.has("userLabelInfo")) {
                suningNetResult = new BasicNetResult(true, parseUserLabels(json));
            } else {
                suningNetResult = new BasicNetResult(-1, "");
            }
        } else {
            // Code "10" returns a failure result without being passed to failError. Every other
            // code that is not "1" is reported, including a missing code, which reads as empty.
            if (!TextUtils.equals("10", returnCode)) {
                failError(errorCode, getErrorDetail(returnCode, returnMsg));
            }
            suningNetResult = new BasicNetResult(-1, "");
        }
        return suningNetResult;
    }

}
