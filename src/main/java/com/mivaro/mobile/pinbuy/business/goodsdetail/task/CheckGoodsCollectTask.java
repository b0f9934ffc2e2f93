/*
 * Asks the favorites service whether a given product in a given shop is already favorited. Only
 * partnumber and shopId are sent, and any non-null JSON reply is deserialised with Gson into the
 * same CheckGoodsCollectBean used by the add and delete tasks.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import android.content.Context;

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
 * 验证商品是否被收藏
 */
public class CheckGoodsCollectTask extends SuningJsonTask {
    private String partnumber;
    private String shopId;
    /**
     * Assigned in the constructor; none of the request or response methods read it.
     */
    private Context mContext;

    public CheckGoodsCollectTask(Context context, String partnumber, String shopId) {
        this.mContext = context;
        this.partnumber = partnumber;
        this.shopId = shopId;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // Unlike the add task, this path has no "pg" segment.
        return new StringBuffer().append(SuningUrl.FAVORITE_SUNING_COM).append("favorite/ajax/checkProductFavorited.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("partnumber", partnumber));
        list.add(new BasicNameValuePair("shopId", shopId));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult = null;
        // Success here means a reply arrived and was parsed, not that the item is favorited; the
        // bean holds that answer. A null reply yields a failed result with no data.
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
