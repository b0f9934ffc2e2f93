/*
 * Fetches promotion tags for a list of favorites and merges them back into those favorites. The
 * constructor chooses displayList, the items whose data is sent. getUrl packs their fields into
 * one path of underscore-separated sections, each holding comma-separated values. parseResult
 * merges the parsed array into the full goodsList, not just displayList. On a network error the
 * unchanged goodsList comes back with a false result, so the caller still has its items.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PromotionTagsRequest extends CollectArrayTask {

    /**
     * goodsList is the full input, kept for merging and for the error result. displayList may be
     * that same list or a filtered copy.
     */
    private final List<GoodsCollect> goodsList;
    private List<GoodsCollect> displayList;

    /**
     * When onlyPriceDrop is false every item is sent. Otherwise an item is kept when its price is
     * greater than or equal to its favorite price, when either price is empty, or when
     * Double.valueOf cannot parse one. Example: price "90" with favorite "100" is dropped, "100"
     * with "100" is kept, and "abc" is logged and kept. If every item is dropped, displayList
     * falls back to the full goodsList.
     */
    public PromotionTagsRequest(boolean onlyPriceDrop, List<GoodsCollect> goodsList) {
        this.goodsList = goodsList;
        if (!onlyPriceDrop) {
            displayList = goodsList;
        } else {
            // Keep items whose price is not below the favorite price, or whose prices cannot be compared
            List<GoodsCollect> showList = new ArrayList<>();
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsCollect goodsCollect = goodsList.get(i);
                if (!TextUtils.isEmpty(goodsCollect.getPrice())
                        && !TextUtils.isEmpty(goodsCollect.getFavoritePrice())) {
                    try {
                        double price = Double.valueOf(goodsCollect.getPrice());
                        double favoritePrice = Double.valueOf(goodsCollect.getFavoritePrice());
                        if (price - favoritePrice >= 0) {
                            showList.add(goodsCollect);
                        }
                    } catch (Exception e) {
                        SuningLog.e(e.getMessage());
                        showList.add(goodsCollect);
                    }
                } else {
                    showList.add(goodsCollect);
                }
            }
            if (!showList.isEmpty()) {
                displayList = showList;
            } else {
                displayList = goodsList;
            }
        }
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    /**
     * This only calls execute.
     */
    public void load() {
        execute();
    }

    @Override
    public String getUrl() {
        StringBuilder pn = new StringBuilder();
        StringBuilder businessCode = new StringBuilder();
        StringBuilder price = new StringBuilder();
        StringBuilder priceType = new StringBuilder();
        StringBuilder type = new StringBuilder();
        StringBuilder city = new StringBuilder();
        StringBuilder promotionFlag = new StringBuilder();
        // Each of the seven lists gets one entry per item, with commas between them and none after
        // the last, so all lists hold the same count. Example: two items with part numbers A and B
        // give pn "A,B", type "9,9" and city "3,3".
        int size = displayList.size();
        for (int i = 0; i < size; i++) {
            GoodsCollect goodsCollect = displayList.get(i);
            if (i == size - 1) {
                pn.append(goodsCollect.getPartnumber());
                businessCode.append(goodsCollect.getBizCode());
                price.append(goodsCollect.getPrice());
                priceType.append(goodsCollect.getPriceType());
                type.append("9");
                city.append("3");
                promotionFlag.append(goodsCollect.getPromotionBusinessFlag());
            } else {
                pn.append(goodsCollect.getPartnumber()).append(",");
                businessCode.append(goodsCollect.getBizCode()).append(",");
                price.append(goodsCollect.getPrice()).append(",");
                priceType.append(goodsCollect.getPriceType()).append(",");
                type.append("9").append(",");
                city.append("3").append(",");
                promotionFlag.append(goodsCollect.getPromotionBusinessFlag()).append(",");
            }
        }
        // The sections run part numbers, business codes, city code, district code, prices, price
        // types, type, the fixed "2", city, "nmps", customer number and promotion flags, then
        // "_.vhtm". With no logged-in user the customer section is empty, which leaves two
        // underscores side by side.
        return SuningUrl.ICPS_SUNING_COM + "icps-web/queryPromotionTags/" + pn + "_"
                + businessCode + "_" + Module.getLocationService().getCityPDCode() + "_"
                + Module.getLocationService().getDistrictPDCode()
                + "_" + price + "_" + priceType + "_" + type + "_2_" + city
                + "_nmps_" + (Module.getUserService().getUserInfo() == null ? "" :
                Module.getUserService().getUserInfo().custNum) + "_" + promotionFlag + "_.vhtm";

    }

    /**
     * An empty parse is reported but still returns success, with goodsList merged against the
     * empty list.
     */
    public SuningNetResult parseResult(JSONArray array) {
        List<GoodsCollect> parseList = GoodsCollect.parse(array);
        if (parseList.isEmpty()) {
            // getUrl is built again for the report, reading the location and user services at that
            // moment.
            StatisticUtil.reportFailWithMessage(
                    StatisticUtil.getStringById(R.string.cmuty_collect_modulename_promotiondata),
                    "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity",
                    getUrl(),
                    "mf-productpromotion-2_empty",
                    StatisticUtil.getStringById(R.string.cmuty_collect_error_collect_nodata),
                    this);
        }
        List<GoodsCollect> merge = GoodsCollect.merge(this.goodsList, parseList);
        return new BasicNetResult(true, merge);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResult((JSONArray) object);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The full original list is returned here, not displayList.
        return new BasicNetResult(false, goodsList);
    }
}
