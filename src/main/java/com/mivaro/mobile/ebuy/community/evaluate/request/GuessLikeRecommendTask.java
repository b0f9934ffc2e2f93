/*
 * Fetches recommended products for the given scene, city, cookie and user ids and turns every
 * returned sku into a recommendation model. Unlike the cart recommendation task, setParams takes
 * all values from the caller, the reply is read with no returnCode check or data wrapper, and the
 * product list is not trimmed. buildParams must follow setParams, since it sends the four stored
 * values with a fixed count of sixteen.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuessLikeRecommendTask extends TrackedEvaluateRequest {

    private String sceneIds;
    private String cityId;
    private String cookieId;
    private String userId;
    
    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        // sugGoods is read straight from the top level of the reply; if it is absent or not an
        // array, the method reports and fails.
        JSONArray sugGoodsArr = json.optJSONArray("sugGoods");
        if (null == sugGoodsArr) {
            reportError("review-cnxh-20007", getResString(R.string.cmuty_collect_error_recommend_error));
            return new BasicNetResult(false, null);
        }
        // Only the first suggestion group is used; an empty sugGoods array makes this null and
        // fails.
        JSONObject sugGoodOne = sugGoodsArr.optJSONObject(0);
        if (null == sugGoodOne){
            reportError("review-cnxh-20007", getResString(R.string.cmuty_collect_error_recommend_error));
            return new BasicNetResult(false, null);
        }
        String resCode = sugGoodOne.optString("resCode", "");
        // The accepted result codes are "01" and "03". Any other code, including an absent one
        // read as "", is reported together with the message.
        if (!("01".equals(resCode) || "03".equals(resCode))){
            reportError("review-cnxh-20007", buildErrorCode(resCode, getResString(
                    R.string.cmuty_collect_error_recommend_error)));
            return new BasicNetResult(false, null);
        }
        List<Cart1EvaluteRecommand> productList = new ArrayList();
        JSONArray skus = sugGoodOne.optJSONArray("skus");
        if (null == skus || skus.length() <= 0) {
            // An empty or missing skus array is reported under a different code and message from
            // the structural failures above.
            reportError("review-cnxh-20005", getResString(R.string.cmuty_eva_err_norecommend_cnxh));
            return new BasicNetResult(false, null);
        } else {
            // Every sku is kept, with no even-count rule or size cap. Entries that are not objects
            // are skipped, so the list may be shorter than the array.
            for (int i = 0; i < skus.length(); i++) {
                JSONObject sku = skus.optJSONObject(i);
                if (null != sku){
                    productList.add(new Cart1EvaluteRecommand(sku));
                }
            }
            return new BasicNetResult(true, productList);
        }
    }
    
    public void setParams(String sceneIds, String cityId, String cookieId, String userId){
        this.sceneIds = sceneIds;
        this.cityId = cityId;
        this.cookieId = cookieId;
        this.userId = userId;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommendv2/biz.jsonp";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("sceneIds", sceneIds));
        nameValuePairs.add(new BasicNameValuePair("cityId", cityId));
        nameValuePairs.add(new BasicNameValuePair("count", "16"));
        // The cookie id and user id go out under the short keys c and u.
        nameValuePairs.add(new BasicNameValuePair("c", cookieId));
        nameValuePairs.add(new BasicNameValuePair("u", userId));
        return nameValuePairs;
    }

    @Override
    protected String getStatisticsPageName() {
        return "apppjzx_cnxh";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity";
    }
}
