/*
 * Sends one request covering every search-result and recommendation row, then splits the reply
 * into per-product lookup maps held in a PinCombineModel. setParams must run before the request
 * body is built. It fills the dash-joined request strings and, alongside them, four lists that
 * record each row's activity ID, part number, vendor and origin in request order. onNetResponse
 * reads the stock and price arrays by position against those lists, so entry i of each array is
 * taken to belong to the i-th row sent. Sale counts and sub-codes are keyed by codes that the
 * reply itself carries.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.task;

import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.IPinSearchModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinCombineModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads sales, stock, price and sub-code details for the given products.
 * Request values are joined with "-" in list order.
 */
public class PinCombineTask extends SuningJsonTask {
    /**
     * These lists run parallel to the request strings and keep the same order. They are the only
     * way onNetResponse can tie unkeyed response entries back to rows.
     */
    private List<String> actIDList = new ArrayList<String>();
    private String mActIDs;
    private List<String> partnumberList = new ArrayList<String>();
    private String mPartnumbers;
    private List<String> vendorList = new ArrayList<String>();
    private String mVendors;
    /**
     * Empty unless at least one recommendation row was given.
     */
    private String mAmounts;
    private String mCityID;
    private List<String> originList = new ArrayList<>();
    private String mOrigins;

    /**
     * Walks the models once. Rows of any other type, such as the no-result placeholder, add
     * nothing to the strings or to the lists.
     */
    public void setParams(List<IPinSearchModel> models, String cityId) {
        StringBuffer actIDs = new StringBuffer();
        StringBuffer partnumbers = new StringBuffer();
        StringBuffer vendors = new StringBuffer();
        StringBuffer amounts = new StringBuffer();
        StringBuffer origins = new StringBuffer();
        // Set by the first recommendation row. It decides whether the amount string is sent or
        // left empty.
        boolean isShowRec = false;
        for(int i = 0; i < models.size(); i++){
            IPinSearchModel model = models.get(i);
            if(model.getType() == IPinSearchModel.TYPE_RECOMMEND){
                isShowRec = true;
                PinSearchRecModel.SearchProdBean bean = (PinSearchRecModel.SearchProdBean)model;
                actIDs.append("-" + bean.actId);
                partnumbers.append("-" + ProductCodeUtil.productCode18(bean.productCode));
                vendors.append("-" + FlashSaleUtil.vendorCode10(bean.venderCode));
                // Only recommendation rows add an amount. With mixed rows, the amount string
                // therefore holds fewer entries than the other strings.
                amounts.append("-" + bean.minAmount);
                origins.append("-" + bean.origin);

                actIDList.add(bean.actId);
                partnumberList.add(ProductCodeUtil.productCode18(bean.productCode));
                vendorList.add(FlashSaleUtil.vendorCode10(bean.venderCode));
                originList.add(bean.origin);
            }else if(model.getType() == IPinSearchModel.TYPE_SEARCH_RESULT){
                PinSearchItemModel bean = (PinSearchItemModel)model;
                // A row without extended fields still takes a position, using empty strings. For
                // example, origins "" then "5" build "--5", which becomes "-5" once the leading
                // dash is dropped.
                String activeID = bean.extenalFileds != null ? bean.extenalFileds.lpg_activeId : "";
                actIDs.append("-" + activeID);
                partnumbers.append("-" + ProductCodeUtil.productCode18(bean.partnumber));
                vendors.append("-" + FlashSaleUtil.vendorCode10(bean.vendor));

                String origin = bean.extenalFileds != null ? bean.extenalFileds.lpg_orign : "";
                origins.append("-" + origin);

                actIDList.add(activeID);
                partnumberList.add(ProductCodeUtil.productCode18(bean.partnumber));
                vendorList.add(FlashSaleUtil.vendorCode10(bean.vendor));
                originList.add(origin);
            }
        }
        // Every value was appended with a leading dash, so removing the first dash leaves
        // dash-separated values. For example, actIds "11" and "22" build "-11-22", which becomes
        // "11-22". With no rows, the string stays empty.
        mActIDs = actIDs.toString().replaceFirst("-", "");
        mPartnumbers = partnumbers.toString().replaceFirst("-", "");
        mVendors = vendors.toString().replaceFirst("-", "");
        mAmounts = isShowRec ? amounts.toString().replaceFirst("-", "") : "";
        mOrigins = origins.toString().replaceFirst("-", "");

        // Stored as given and sent unchanged as cityId.
        mCityID = cityId;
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
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("actId", mActIDs));
        params.add(new BasicNameValuePair("partnumber", mPartnumbers));
        params.add(new BasicNameValuePair("vendor", mVendors));
        params.add(new BasicNameValuePair("amount", mAmounts));
        params.add(new BasicNameValuePair("origin", mOrigins));
        params.add(new BasicNameValuePair("cityId", mCityID));
        // A fixed value, sent regardless of what setParams received.
        params.add(new BasicNameValuePair("deviceType", "2"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result = null;
        if (jsonObject != null) {
            PinCombineModel model = new PinCombineModel();
            if (jsonObject.has("saleStore")) {
                JSONObject jsonObj = jsonObject.optJSONObject("saleStore");
                // The code stays empty when the section is not an object or lacks a code, so only
                // "1" is parsed. That also ensures jsonObj is non-null before data is read.
                String code = "";
                if (jsonObj != null) {
                    code = jsonObj.has("code") ? jsonObj.optString("code") : "";
                }
                if ("1".equals(code)) {
                    String itemCode = "";
                    int saledStore = 0;
                    JSONArray arr = null;
                    if (jsonObj.has("data")) {
                        arr = jsonObj.optJSONArray("data");
                    }
                    if (arr != null && arr.length() > 0) {
                        HashMap<String, Integer> mapSaleStore = new HashMap<String, Integer>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.optJSONObject(i);
                            if (null != obj) {
                                // Missing fields fall back to key "" and count 0. A repeated
                                // itemCode keeps the last count.
                                itemCode = obj.has("itemCode") ? obj.optString("itemCode") : "";
                                saledStore = obj.has("saledStore") ? obj.optInt("saledStore") : 0;
                                mapSaleStore.put(itemCode, saledStore);
                            }
                        }
                        model.mapSaleStore = mapSaleStore;
                    }
                }
            }

            if(jsonObject.has("hasStockAmount")){
                JSONObject itemObject = jsonObject.optJSONObject("hasStockAmount");
                if(itemObject != null && "1".equals(itemObject.optString("code"))){
                    JSONArray arr = itemObject.optJSONArray("data");
                    if (arr != null && arr.length() > 0) {
                        HashMap<String, Integer> mapStock = new HashMap<String, Integer>();
                        // Stock values carry no key, so entry i is paired with the i-th activity
                        // ID sent. For example, data [3,0] with actIds 11 and 22 gives {11=3,
                        // 22=0}. Rows sharing an ID, such as two empty IDs, collapse to one entry
                        // holding the later value.
                        int stock = 0;
                        for (int i = 0; i < arr.length(); i++) {
                            stock = arr.optInt(i);
                            mapStock.put(actIDList.get(i), stock);
                        }
                        model.mapStock = mapStock;
                    }
                }
            }
            if (jsonObject.has("prices")) {
                JSONArray arr = jsonObject.optJSONArray("prices");
                if (arr != null && arr.length() > 0) {
                    HashMap<String, PriceBean> mapICPS = new HashMap<String, PriceBean>();
                    HashMap<String, IndPriceBean> mapInd = new HashMap<>();
                    PriceBean price = null;
                    JSONObject object = null;
                    JSONArray jsonArray;
                    IndPriceBean indPriceBean;
                    // Price entry i is matched to row i. The row's origin picks the bean type, and
                    // its part number and vendor form the key "part_vendor". For example, part P
                    // with vendor V gives "P_V".
                    for (int i = 0; i < arr.length(); i++) {
                        object = arr.optJSONObject(i);
                        if (GoodsDetailUtils.getInstance().isIndGoods(originList.get(i))) {
                            // For these rows, the first element of a non-empty subList is parsed.
                            // Otherwise the price entry itself is parsed into the bean.
                            if (object.has("subList")) {
                                jsonArray = object.optJSONArray("subList");
                            } else {
                                jsonArray = null;
                            }
                            if(jsonArray != null && jsonArray.length() > 0) {
                                indPriceBean = SystemUtils.parseJsonToObject(jsonArray.optJSONObject(0).toString(), IndPriceBean.class);
                            } else {
                                indPriceBean = SystemUtils.parseJsonToObject(object.toString(), IndPriceBean.class);
                            }
                            mapInd.put(partnumberList.get(i) + "_" + vendorList.get(i), indPriceBean);
                        } else {
                            price = new PriceBean(object);
                            mapICPS.put(partnumberList.get(i) + "_" + vendorList.get(i), price);
                        }
                    }
                    // Both maps are replaced together. If the array holds only one kind of row,
                    // the other map ends up empty.
                    model.mapPriceICPS = mapICPS;
                    model.mapIndPrice = mapInd;
                }
            }
            if (jsonObject.has("subcodes")) {
                JSONArray arr = jsonObject.optJSONArray("subcodes");
                // Created whenever the key exists, so a null subcodes array still leaves an empty
                // map on the model.
                HashMap<String, SubCodeBean> mapSubCode = new HashMap<String, SubCodeBean>();
                if (arr != null) {
                    SubCodeBean subCodeBean = null;
                    for (int i = 0; i < arr.length(); i++) {
                        subCodeBean = new SubCodeBean(arr.optJSONObject(i));
                        // Keyed by the product code each bean carries. A repeated code keeps the
                        // last bean.
                        mapSubCode.put(subCodeBean.productCode, subCodeBean);
                    }
                }
                model.mapSubCode = mapSubCode;
            }
            result = new BasicNetResult(true, model);
        }else{
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }
}
