/*
 * Fetches prices, stock, sale counts, heat values and badge data for a batch of goods in one
 * request and gathers them into a PinCombineModel. setParams must run before the request: it joins
 * the goods' fields into hyphen-separated parameters and also keeps them in parallel lists.
 * onNetResponse parses each optional block of the reply. It matches position-based arrays back to
 * the items through those lists, so the reply must list items in setParams order.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.task;

import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.business.user.bean.CouponBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合并接口记录
 */
public class PinCombineTask extends SuningJsonTask {

    /**
     * Hyphen-joined request values built by setParams, with one segment per coupon in list order.
     */
    private String mActIDs;
    private String mPartnumbers;
    private String mVendors;
    private String mAmounts;
    private String mOrigins;

    private String mCityID;

    /**
     * Parallel lists filled in the same order as the joined strings, so index i in each refers to
     * the same goods item; onNetResponse uses them to key position-based reply arrays.
     */
    private List<String> actIDList = new ArrayList<>();
    private List<String> partnumberList = new ArrayList<>();
    private List<String> vendorList = new ArrayList<>();
    private List<String> originList = new ArrayList<>();

    /**
     * Each coupon contributes its goods item's activity id, converted product and vendor codes,
     * and origin. For activity ids A1 and A2 the joined value is "A1-A2", and an empty list leaves
     * every joined value empty. The parallel lists are appended to without being cleared.
     */
    public void setParams(List<CouponBean> couponBeanList, String cityID) {
        StringBuffer sbfActID = new StringBuffer();
        StringBuffer sbfPartumbers = new StringBuffer();
        StringBuffer sbfVendor = new StringBuffer();
        StringBuffer sbfAmounts = new StringBuffer();
        StringBuffer sbfOrigins = new StringBuffer();

        for (int i = 0; i < couponBeanList.size(); i++) {
            PinSearchItemModel itemModel = couponBeanList.get(i).getGoosItem();
            sbfActID.append("-").append(itemModel.extenalFileds.lpg_activeId);
            // The same converted code goes into partnumberList below, so price-map keys match what
            // was sent.
            sbfPartumbers.append("-").append(ProductCodeUtil.productCode18(itemModel.partnumber));
            sbfVendor.append("-").append(FlashSaleUtil.vendorCode10(itemModel.vendor));
            sbfOrigins.append("-").append(itemModel.extenalFileds.lpg_orign);

            actIDList.add(itemModel.extenalFileds.lpg_activeId);
            partnumberList.add(ProductCodeUtil.productCode18(itemModel.partnumber));
            vendorList.add(FlashSaleUtil.vendorCode10(itemModel.vendor));
            originList.add(itemModel.extenalFileds.lpg_orign);
        }

        mActIDs = sbfActID.toString().replaceFirst("-", "");
        mPartnumbers = sbfPartumbers.toString().replaceFirst("-", "");
        mVendors = sbfVendor.toString().replaceFirst("-", "");
        if (couponBeanList.size() > 0) {
            mAmounts = sbfAmounts.toString().replaceFirst("-", "");
        } else {
            mAmounts = "";
        }
        mOrigins = sbfOrigins.toString().replaceFirst("-", "");
        mCityID = cityID;

    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/channelViewDetail.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The ids travel as request parameters here, unlike HelpStoreTask, which puts them in the
        // URL; deviceType is always sent as "2".
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("actId", mActIDs));
        nameValuePairList.add(new BasicNameValuePair("partnumber", mPartnumbers));
        nameValuePairList.add(new BasicNameValuePair("vendor", mVendors));
        nameValuePairList.add(new BasicNameValuePair("amount", mAmounts));
        nameValuePairList.add(new BasicNameValuePair("origin", mOrigins));
        nameValuePairList.add(new BasicNameValuePair("cityId", mCityID));
        nameValuePairList.add(new BasicNameValuePair("deviceType", "2"));

        return nameValuePairList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject returnObj) {
        if (returnObj != null) {

            PinCombineModel pinCombineModel = new PinCombineModel();

            HashMap<String, PriceBean> mapPriceICPS;
            HashMap<String, IndPriceBean> mapIndPrice;

            //销量
            if (returnObj.has("saleStore")) {
                // Sale counts are kept only when the block's code is "1" and its data array is
                // non-empty; otherwise mapSaleStore stays null.
                JSONObject jsonSaleStore = returnObj.optJSONObject("saleStore");
                String code = "";
                if (jsonSaleStore != null) {
                    code = jsonSaleStore.has("code") ? jsonSaleStore.optString("code") : "";
                }
                if ("1".equals(code)) {
                    JSONArray dataJA = jsonSaleStore.has("data") ? jsonSaleStore.optJSONArray("data") : null;
                    if (dataJA != null && dataJA.length() > 0) {

                        HashMap<String, Integer> map = new HashMap<>();

                        for (int i = 0; i < dataJA.length(); i++) {

                            JSONObject obj = dataJA.optJSONObject(i);
                            if (obj != null) {
                                // A missing itemCode becomes the key "" and a missing saledStore
                                // becomes 0; repeated itemCodes keep the last value.
                                map.put(obj.has("itemCode") ? obj.optString("itemCode") : "", obj.has("saledStore") ? obj.optInt("saledStore") : 0);
                            }
                        }
                        pinCombineModel.mapSaleStore = map;
                    }
                }
            }

            //热销预热开关
            if (returnObj.has("thermalSwitch")) {
                pinCombineModel.thermalSwitch = returnObj.optString("thermalSwitch");
            }

            //热力热度值
            if (returnObj.has("thermalIndex")) {
                JSONObject jsonObject = returnObj.optJSONObject("thermalIndex");
                if (jsonObject != null) {
                    HashMap<String, Integer> map = new HashMap<>();
                    int thermalIndex = 0;
                    // Looks up each requested activity id as a key of the thermalIndex object.
                    // getInt throws for a missing or non-integer value, and the catch skips that
                    // id, so the map holds only ids with usable values. A thermalIndex that is not
                    // an object leaves the default empty map.
                    for (int i = 0; i < actIDList.size(); i++) {
                        try {
                            thermalIndex = jsonObject.getInt(actIDList.get(i));
                            map.put(actIDList.get(i), thermalIndex);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    pinCombineModel.mapHeatRate = map;
                }
            }

            if (returnObj.has("hasStockAmount")) {
                JSONObject jsonObjStock = returnObj.optJSONObject("hasStockAmount");
                if (jsonObjStock != null && "1".equals(jsonObjStock.optString("code"))) {
                    JSONArray stokJAction = jsonObjStock.optJSONArray("data");
                    if (stokJAction != null && stokJAction.length() > 0) {
                        int iStock;
                        HashMap<String, Integer> map = new HashMap<>();
                        // Stock data is a bare array of numbers matched to activity ids by
                        // position: with actIDList [A1, A2] and data [5, 0], the map becomes A1→5
                        // and A2→0. It relies on the array having no more entries than the items
                        // given to setParams.
                        for (int i = 0; i < stokJAction.length(); i++) {

                            iStock = stokJAction.optInt(i);
                            map.put(actIDList.get(i), iStock);
                        }

                        pinCombineModel.mapStock = map;
                    }
                }
            }


            //价格
            if (returnObj.has("prices")) {
                JSONArray result = returnObj.optJSONArray("prices");
                if (result != null && result.length() > 0) {
                    PriceBean priceBean;
                    JSONArray subList;
                    mapPriceICPS = new HashMap<>();
                    mapIndPrice = new HashMap<>();
                    // Each price entry is matched by position to the item's origin, product code
                    // and vendor. The origin decides which parser runs, and both maps are keyed by
                    // product code, underscore and vendor, e.g. "P1_V1".
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject obj = result.optJSONObject(i);
                        // When isIndGoods accepts the origin, the price comes from the first
                        // subList entry if there is one, otherwise from the entry itself.
                        if (GoodsDetailUtils.getInstance().isIndGoods(originList.get(i))) {
                            //异业商品
                            subList = obj.has("subList") ? obj.optJSONArray("subList") : null;
                            IndPriceBean indPriceBean = subList != null && subList.length() > 0 ?
                                    SystemUtils.parseJsonToObject(subList.optJSONObject(0).toString(), IndPriceBean.class) :
                                    SystemUtils.parseJsonToObject(obj.toString(), IndPriceBean.class);
                            mapIndPrice.put(partnumberList.get(i) + "_" + vendorList.get(i), indPriceBean);
                        } else {
                            priceBean = new PriceBean(obj);
                            mapPriceICPS.put(partnumberList.get(i) + "_" + vendorList.get(i), priceBean);
                        }
                    }
                    pinCombineModel.mapPriceICPS = mapPriceICPS;
                    pinCombineModel.mapIndPrice = mapIndPrice;
                }
            }

            //角标
            if (returnObj.has("subcodes")) {

                JSONArray result = returnObj.optJSONArray("subcodes");
                // Created before the null check, so a subcodes key that is not an array still
                // replaces the default with an empty map.
                HashMap<String, SubCodeBean> mapSubCode = new HashMap<>();

                if (null != result) {
                    SubCodeBean subCodeBean;
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject obj = result.optJSONObject(i);
                        subCodeBean = new SubCodeBean(obj);
                        // Keyed by the bean's productCode field, so a duplicate code keeps the
                        // last entry.
                        mapSubCode.put(subCodeBean.productCode, subCodeBean);
                    }
                }
                pinCombineModel.mapSubCode = mapSubCode;
            }

            // Blocks absent from the reply leave the model's fields at their defaults, and the
            // result is still successful.
            return new BasicNetResult(true, pinCombineModel);
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {

        // Unlike HelpStoreTask, the failed result carries the error object itself rather than its
        // message.
        return new BasicNetResult(false, suningNetError);
    }

}
