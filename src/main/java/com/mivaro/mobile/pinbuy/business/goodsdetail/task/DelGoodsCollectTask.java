/*
 * Removes a product from the user's favorites. It sends a single form field that packs the part
 * number and shop code, and it parses any non-null reply into CheckGoodsCollectBean, as the check
 * and add tasks do. A null reply or a network error becomes a failed result.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.CheckGoodsCollectBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 删除商品收藏
 *
 */
public class DelGoodsCollectTask extends SuningJsonTask {
    private String partnumber;
    private String shopcode;

    public DelGoodsCollectTask(String partnumber, String shopcode) {
        this.partnumber = partnumber;
        this.shopcode = shopcode;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // This path sits directly under the favorites host, without the "favorite/" prefix that
        // the add and check tasks use.
        return new StringBuffer().append(SuningUrl.FAVORITE_SUNING_COM).append("ajax/removeProductFavorite.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        // The pair partnumber_shopcode is written twice, separated by a semicolon. For example,
        // "A1" and "S9" give "A1_S9;A1_S9".
        String globalDelProductFavorite = new StringBuffer().append(partnumber).append("_").append(shopcode).append(";").append(partnumber).append("_").append(shopcode).toString();
        list.add(new BasicNameValuePair("globalDelProductFavorite", globalDelProductFavorite));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult = null;
        // No status field is checked: a non-null reply is always reported as success.
        if (jsonObject != null) {
            Gson gson = new Gson();
            CheckGoodsCollectBean checkGoodsCollectBean = gson.fromJson(jsonObject.toString(), CheckGoodsCollectBean.class);
            suningNetResult = new BasicNetResult(true, checkGoodsCollectBean);
        } else {
            suningNetResult = new BasicNetResult(false, null);
        }
        return suningNetResult;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // On a network error, the error message is the result's data.
        return new BasicNetResult(false, error.getMessage());
    }
}
