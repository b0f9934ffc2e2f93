/*
 * Sends a request that adds a product to the user's favorites, and wraps the reply as a
 * CheckGoodsCollectBean. The constructor captures the product, shop, origin, shop type and
 * activity type. getRequestBody turns origin and actType into the pgProductType and pdType codes
 * the endpoint expects. onNetResponse deserialises any non-null reply with Gson. The same bean
 * type is used by the check and delete favorite tasks.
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
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加商品收藏
 *
 */
public class AddGoodsCollectTask extends SuningJsonTask {
    private String partnumber;
    private String shopId;
    private String pdType;
    private String actType;
    /**
     * Fixed entrance tag; the constructor never sets it, so every request sends the same value.
     */
    private String entrance = "pgEntrance";
    private String origin;
    /**
     * Not a constructor argument; it is recomputed from origin on each getRequestBody call.
     */
    private String pgProductType;
    private String shoptType;

    public AddGoodsCollectTask(String partnumber, String shopId, String origin, String shoptType,String actType) {
        this.origin = origin;
        this.partnumber = partnumber;
        this.shopId = shopId;
        this.shoptType = shoptType;
        this.actType = actType;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(SuningUrl.FAVORITE_SUNING_COM).append("favorite/ajax/pg/addPgProductFavorite.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("partnumber", partnumber));
        list.add(new BasicNameValuePair("shopId", shopId));
        // The flag is "0" when GoodsDetailUtils classifies origin as ind goods and "1" in every
        // other case, including a null origin.
        if(GoodsDetailUtils.getInstance().isIndGoods(origin)){
            pgProductType = "0";
        }else{
            pgProductType = "1";
        }
        list.add(new BasicNameValuePair("pgProductType", pgProductType));
        list.add(new BasicNameValuePair("entrance", entrance));
        // The order of checks decides which pdType wins. actType "9" gives "3" even when origin
        // would also match HWG or outlets. If nothing matches, as with origin "5" or "9", no
        // pdType pair is sent at all.
        if("9".equals(actType)){
            list.add(new BasicNameValuePair("pdType", "3"));
        }else if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            list.add(new BasicNameValuePair("pdType", "2"));
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            list.add(new BasicNameValuePair("pdType", "1"));
        } else if ("1".equals(origin) || "2".equals(origin) || "3".equals(origin) || "4".equals(origin) || "6".equals(origin) || "7".equals(origin) || "8".equals(origin) || "10".equals(origin) || "12".equals(origin)) {
            list.add(new BasicNameValuePair("pdType", "0"));
        }
        list.add(new BasicNameValuePair("shoptType", shoptType));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult = null;
        // A non-null reply counts as success without reading any status field. Only a null object
        // yields a failed result with no data.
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
