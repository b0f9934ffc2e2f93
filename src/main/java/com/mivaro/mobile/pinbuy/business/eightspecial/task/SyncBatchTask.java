/*
 * Fetches live details for a batch of items in one GET to channelViewDetail.do and gathers them
 * into a PinCombineModel: sold counts, stock, pictures, prices, subcodes and coupons. Before the
 * task runs, a caller fills the batch through setEnrollsBeanParams, addItem or setParams, plus the
 * optional setCateID and setCouponFlag. Each item adds a dash-joined entry to the request strings.
 * Except through setParams, it also takes a slot in four position lists. onNetResponse reads
 * several reply arrays by position, matching entry i back to item i of those lists to build map
 * keys. The saleStore, actStoreInfo and subcodes sections instead key by codes found in the reply
 * itself.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncBatchTask extends SuningJsonTask {

    /**
     * Request strings, each a dash-joined run of one value per item in batch order such as
     * "A1-A2-A3", sent unchanged by getRequestBody.
     */
    private String mActIDs;
    private String mPartnumbers;
    private String mVendors;
    private String mAmounts;
    private String mOrigins;
    private String mCateID;
    private String mCityID;
    /**
     * Position lists kept in the same order as the request strings; onNetResponse uses index i to
     * tie reply array entry i to an item. The code here only appends to them and never clears
     * them.
     */
    private List<String> actIDList = new ArrayList<>();
    private List<String> partnumberList = new ArrayList<>();
    private List<String> vendorList = new ArrayList<>();
    private List<String> originList = new ArrayList<>();
    /**
     * Any couponFlag other than 1 is stored as 0, so 1 stays 1 while 2 or -1 become 0. custNum is
     * sent unchanged and stays null if this is never called.
     */
    public void setCouponFlag(int couponFlag,String custNum) {
        this.mCouponFlag = couponFlag == 1 ? couponFlag : 0;
        this.mCustNum = custNum;
    }

    private int mCouponFlag = 0;
    private String mCustNum;

    /**
     * Builds the five request strings from the beans and appends the same items to the position
     * lists, so both stay aligned. Null beans and beans whose getAdLanjie is non-null are skipped
     * in both. Product and vendor codes go through productCode18 and vendorCode10 in both places.
     * A null list leaves every field unchanged, the city included.
     */
    public void setEnrollsBeanParams(List<MHomeBean.EnrollsBean> enrollsBeanList, String cityCode) {
        if (enrollsBeanList != null) {
            StringBuffer actIDs = new StringBuffer("");
            StringBuffer partNumbers = new StringBuffer("");
            StringBuffer vendors = new StringBuffer("");
            StringBuffer amounts = new StringBuffer("");
            StringBuffer origins = new StringBuffer("");
            for (int i = 0; i < enrollsBeanList.size(); i++) {
                MHomeBean.EnrollsBean bean = enrollsBeanList.get(i);
                if (bean != null) {
                    if(bean.getAdLanjie() != null){
                        continue;
                    }
                    // Each value gets a leading dash, so two items give "-A1-A2". The replaceFirst
                    // calls below drop only that first dash to give "A1-A2", and with no items
                    // kept the strings end up empty.
                    actIDs.append("-").append(bean.getActId());
                    partNumbers.append("-").append(ProductCodeUtil.productCode18(bean.getProductCode()));
                    vendors.append("-").append(FlashSaleUtil.vendorCode10(bean.getVenderCode()));
                    amounts.append("-").append(bean.getMinAmount());
                    origins.append("-").append(bean.getOrigin());
                    actIDList.add(bean.getActId());
                    partnumberList.add(ProductCodeUtil.productCode18(bean.getProductCode()));
                    vendorList.add(FlashSaleUtil.vendorCode10(bean.getVenderCode()));
                    originList.add(bean.getOrigin());
                }
            }
            // replaceFirst takes a regex, but a lone dash matches literally, so only the leading
            // separator goes and the dashes between items stay.
            mActIDs = actIDs.toString().replaceFirst("-", "");
            mPartnumbers = partNumbers.toString().replaceFirst("-", "");
            mVendors = vendors.toString().replaceFirst("-", "");
            mAmounts = amounts.toString().replaceFirst("-", "");
            mOrigins = origins.toString().replaceFirst("-", "");
            mCityID = cityCode;

        }
    }

    /**
     * Sets the already-joined request strings directly without touching the position lists.
     * onNetResponse can only key positional reply arrays if those lists were filled by
     * setEnrollsBeanParams or addItem.
     */
    public void setParams(String actIDs, String partNumbers, String vendors, String amounts, String origins, String cityCode) {
        this.mActIDs = actIDs;
        this.mPartnumbers = partNumbers;
        this.mVendors = vendors;
        this.mAmounts = amounts;
        this.mOrigins = origins;
        this.mCityID = cityCode;
    }

    public void setCateID(String cateID) {
        this.mCateID = cateID;
    }

    /**
     * Appends one item to the request strings and to the position lists, keeping both in the
     * same order.
     */
    protected void addItem(String actId, String partnumber, String vendor, String amount, String origin) {
        // The batch counts as first while actIDList is empty, so the first call stores "A1" and a
        // second makes "A1-A2"; strings and lists therefore grow in step.
        boolean first = actIDList.isEmpty();
        mActIDs = first ? actId : mActIDs + "-" + actId;
        mPartnumbers = first ? partnumber : mPartnumbers + "-" + partnumber;
        mVendors = first ? vendor : mVendors + "-" + vendor;
        mAmounts = first ? amount : mAmounts + "-" + amount;
        mOrigins = first ? origin : mOrigins + "-" + origin;
        actIDList.add(actId);
        partnumberList.add(partnumber);
        vendorList.add(vendor);
        originList.add(origin);
    }

    protected void setCityID(String cityID) {
        this.mCityID = cityID;
    }

    /**
     * Sent unchanged as the picSizes parameter; no method here changes it.
     */
    private String picSizes = "400";

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/channelViewDetail.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Every parameter is always added, even when its field is null. Only cateId is swapped for
        // an empty string when null or empty.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("actId", mActIDs));
        nameValuePairs.add(new BasicNameValuePair("partnumber", mPartnumbers));
        nameValuePairs.add(new BasicNameValuePair("vendor", mVendors));
        nameValuePairs.add(new BasicNameValuePair("amount", mAmounts));
        nameValuePairs.add(new BasicNameValuePair("origin", mOrigins));
        nameValuePairs.add(new BasicNameValuePair("cityId", mCityID));
        nameValuePairs.add(new BasicNameValuePair("deviceType", "2"));
        nameValuePairs.add(new BasicNameValuePair("couponFlag", Integer.toString(mCouponFlag)));//优惠券标识
        nameValuePairs.add(new BasicNameValuePair("cateId",TextUtils.isEmpty(mCateID) ? ""  : mCateID ));
        nameValuePairs.add(new BasicNameValuePair("picSizes", picSizes));
        nameValuePairs.add(new BasicNameValuePair("custNum",mCustNum));
        return nameValuePairs;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject innerResult) {
        // A null reply counts as failure with no payload. Otherwise the result is always success,
        // even when no known key is present, and only the sections present fill their
        // PinCombineModel fields.
        if (innerResult == null) {
            return new BasicNetResult(false);
        } else {
            if(innerResult.has("picVersion")){
                // The stored version falls back to "2000" when nothing is saved. The reply's
                // picVersion is written back only when it differs, so a repeated value causes no
                // write.
                String localWhitePicVersion = SuningSP.getInstance().getPreferencesVal("pin_white_bg_pic_version_eight","2000");
                String newWhitePicVersion = innerResult.optString("picVersion");
                if(!localWhitePicVersion.equals(newWhitePicVersion)){
                    SuningSP.getInstance().putPreferencesVal("pin_white_bg_pic_version_eight",newWhitePicVersion);
                }
            }
            PinCombineModel flData = new PinCombineModel();
            //已售数量
            if (innerResult.has("saleStore")) {
                JSONObject saleStore = innerResult.optJSONObject("saleStore");
                String code = "";
                if (saleStore != null) {
                    code = saleStore.has("code") ? saleStore.optString("code") : "";
                    JSONArray dataArray = null;
                    // Sold counts are read only when code is "1". A missing saledStore counts as
                    // 0, and a repeated itemCode keeps the last value read.
                    if ("1".equals(code)) {
                        if(saleStore.has("data")){
                            dataArray = saleStore.optJSONArray("data");
                        }
                        if (null != dataArray && dataArray.length() > 0) {
                            String itemCode = "";
                            int storeNum = 1;
                            HashMap<String, Integer> saledStoreList = new HashMap<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject data = dataArray.optJSONObject(i);
                                if (null != data) {
                                    itemCode = data.has("itemCode") ? data.optString("itemCode") : "";
                                    storeNum = data.has("saledStore") ? data.optInt("saledStore") : 0;
                                    // The key goes through the same ProductCodeUtil.productCode18 call used for
                                    // partnumberList, so lookups by part number match.
                                    saledStoreList.put(ProductCodeUtil.productCode18(itemCode), storeNum);
                                }
                            }
                            flData.mapSaleStore = saledStoreList;
                        }
                    }
                }
            }

            if (innerResult.has("hasStockAmount")) {
                JSONObject hasStockAmount = innerResult.optJSONObject("hasStockAmount");
                JSONArray dataArray = null;
                String code = "";
                if (hasStockAmount != null) {
                    // Stock figures arrive as a bare array of numbers matched by position to
                    // actIDList, so the array must not be longer than that list. An entry that is
                    // not a number reads as 0 through optInt.
                    code = hasStockAmount.optString("code");
                    if ("1".equals(code)) {
                        dataArray = hasStockAmount.optJSONArray("data");
                        if (null != dataArray && dataArray.length() > 0) {
                            HashMap<String, Integer> stockList = new HashMap<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                stockList.put(actIDList.get(i), dataArray.optInt(i));
                            }
                            flData.mapStock = stockList;
                        }
                    }
                }
            }

            if (innerResult.has("actPic")) {
                // Pictures are matched by position to partnumberList and vendorList and keyed with
                // createPriceMapKey. A missing or non-array value still sets an empty map.
                JSONArray actPics = innerResult.optJSONArray("actPic");
                HashMap<String, String> actPicMap = new HashMap<>();
                if(actPics != null && actPics.length() > 0){
                    for (int i = 0; i < actPics.length(); i++) {
                        String pic = actPics.optString(i);
                        actPicMap.put(TextViewUtil.createPriceMapKey(partnumberList.get(i), vendorList.get(i)), pic);
                    }
                }
                flData.actPic = actPicMap;
            }
            if (innerResult.has("icpsSwitch")) {
                flData.icpsSwitch = innerResult.optInt("icpsSwitch");
            }
            if (innerResult.has("actStoreInfo")) {//actId、actStore、lockStore
                JSONObject jsonActStore = innerResult.optJSONObject("actStoreInfo");
                String code = "";
                String actId = "";
                // Defaults for missing fields are actStore 1 and lockStore 0, which gives a
                // remaining share of 100%.
                double actStore = 1;
                double lockStore = 0;
                if (jsonActStore != null) {
                    code = jsonActStore.has("code") ? jsonActStore.optString("code") : "";
                    JSONArray data = null;
                    if ("1".equals(code)) {
                        if(jsonActStore.has("data")){
                            data = jsonActStore.optJSONArray("data");
                        }
                        if (null != data && data.length() > 0) {
                            HashMap<String, String> storeNumPercent = new HashMap<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dataActStore = data.optJSONObject(i);
                                if (null != dataActStore) {
                                    actId = dataActStore.has("actId") ? dataActStore.optString("actId") : "";
                                    actStore = dataActStore.has("actStore") ? dataActStore.optInt("actStore") : 1;
                                    lockStore = dataActStore.has("lockStore") ? dataActStore.optInt("lockStore") : 0;
                                    // Remaining share is 1 - lockStore / actStore in doubles:
                                    // actStore 200 and lockStore 50 give 0.75. That is formatted
                                    // as a percent with at least two decimals ("75.00%" in an
                                    // English locale) and joined with the lock count as a double,
                                    // giving "75.00%50.0" under the entry's own actId. An actStore
                                    // of 0 does not throw, since double division gives infinity or
                                    // NaN.
                                    double percent = 1 - lockStore / actStore;
                                    NumberFormat nf = NumberFormat.getPercentInstance();
                                    nf.setMinimumFractionDigits(2);
                                    String percentForm = nf.format(percent);
                                    storeNumPercent.put(actId, percentForm + lockStore);
                                }
                            }
                            flData.actStoreInfo = storeNumPercent;
                        }
                    }
                }
            }
            if (innerResult.has("whiteBgPics")) {//白底图数据
                // Uses the same positional keying as actPic, and likewise sets an empty map when
                // the array is missing or empty.
                JSONArray whitePics = innerResult.optJSONArray("whiteBgPics");
                HashMap<String, String> picMap = new HashMap<>();
                if(whitePics != null && whitePics.length() > 0){
                    for (int i = 0; i < whitePics.length(); i++) {
                        String pic = whitePics.optString(i);
                        picMap.put(TextViewUtil.createPriceMapKey(partnumberList.get(i), vendorList.get(i)), pic);
                    }
                }
                flData.whitePic = picMap;
            }
            if (innerResult.has("thermalSwitch")) {
                flData.thermalSwitch = innerResult.optString("thermalSwitch");
            }
            if (innerResult.has("prices")) {
                JSONArray mPListPrices = innerResult.optJSONArray("prices");
                if (null != mPListPrices && mPListPrices.length() > 0) {
                    JSONObject productJSONPriceItemObj = null;
                    HashMap<String, NormalPriceBean> normalMap = new HashMap<>();
                    HashMap<String, IndPriceBean> mapIndPrice = new HashMap<>();
                    // Entry i is routed by originList entry i: items accepted by isIndGoods become
                    // IndPriceBean, and the rest become NormalPriceBean. Both maps use the key
                    // partnumber_vendor, such as "P1_V1". When the entry has a non-empty subList,
                    // only its first element is parsed; otherwise the entry itself is. Both maps
                    // are assigned only when the prices array is non-empty.
                    for (int i = 0; i < mPListPrices.length(); i++) {
                        productJSONPriceItemObj = mPListPrices.optJSONObject(i);
                        if(GoodsDetailUtils.getInstance().isIndGoods(originList.get(i))){
                            //自营价格解析
                            JSONArray subList = null;
                            if(productJSONPriceItemObj.has("subList")){
                                subList = productJSONPriceItemObj.optJSONArray("subList");
                            }
                            IndPriceBean indPriceBean;
                            if (null != subList && subList.length() > 0) {
                                indPriceBean = SystemUtils.parseJsonToObject(subList.optJSONObject(0).toString(),IndPriceBean.class);
                            }else{
                                indPriceBean = SystemUtils.parseJsonToObject(productJSONPriceItemObj.toString(),IndPriceBean.class);
                            }

                            mapIndPrice.put(partnumberList.get(i)+"_"+vendorList.get(i), indPriceBean);
                        }else{
                            JSONArray subList = null;
                            if(productJSONPriceItemObj.has("subList")){
                                subList = productJSONPriceItemObj.optJSONArray("subList");
                            }
                            NormalPriceBean normalPriceBean;
                            if (null != subList && subList.length() > 0) {
                                normalPriceBean = SystemUtils.parseJsonToObject(subList.optJSONObject(0).toString(),NormalPriceBean.class);
                            }else{
                                normalPriceBean = SystemUtils.parseJsonToObject(productJSONPriceItemObj.toString(),NormalPriceBean.class);
                            }

                            normalMap.put(partnumberList.get(i)+"_"+vendorList.get(i), normalPriceBean);
                        }
                    }
                    flData.mapPriceICPS = normalMap;
                    flData.mapIndPrice = mapIndPrice;
                }
            }

            // Keyed by each subcode's own product code via ProductCodeUtil.productCode18, so order does not matter here.
            if(innerResult.has("subcodes")){
                JSONArray mPListPrices = innerResult.optJSONArray("subcodes");
                HashMap<String, SubCodeBean> subCodeMap = new HashMap<>();
                if (null != mPListPrices){
                    for (int i = 0; i < mPListPrices.length(); i++) {
                        SubCodeBean subCode = new SubCodeBean(mPListPrices.optJSONObject(i));
                        subCodeMap.put(ProductCodeUtil.productCode18(subCode.productCode), subCode);
                    }
                }
                flData.mapSubCode = subCodeMap;
            }

            if(innerResult.has("cResult")){
                // Coupons are matched by position to the lists and keyed partnumber_vendor like
                // prices. A non-array cResult still sets an empty map.
                JSONArray mPListPrices = innerResult.optJSONArray("cResult");
                HashMap<String, PinHomeListCouponInfo> couponMap = new HashMap<>();
                if (null != mPListPrices){
                    for (int i = 0; i < mPListPrices.length(); i++) {
                        PinHomeListCouponInfo couponInfo = SystemUtils.parseJsonToObject(mPListPrices.optJSONObject(i).toString(), PinHomeListCouponInfo.class);
                        couponMap.put(partnumberList.get(i)+"_"+ vendorList.get(i), couponInfo);
                    }
                }
                flData.mapCoupons = couponMap;
            }
            return new BasicNetResult(true, flData);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Failure carries no payload here, so the error message is not passed on.
        return new BasicNetResult(false);
    }

}
