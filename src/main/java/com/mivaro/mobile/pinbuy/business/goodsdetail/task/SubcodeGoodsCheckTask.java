/*
 * Builds a request that checks a goods item's subcode, sends it, and wraps the JSON reply for
 * callers. The network base class reads getMethod, getUrl and getRequestBody to send the request.
 * It then hands the reply to onNetResponse, or a failure to onNetErrorResponse. Each value given
 * to the constructor goes out as one form parameter. On a successful reply, the top-level fields
 * of indPriceSeekingSource are copied into a new list item placed at the head of its subList, so
 * callers can read the main offer and the sub offers from one list.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSubListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubcodeGoodsCheckTask extends SuningJsonTask {
    /**
     * These constructor values are kept unchanged until getRequestBody turns them into parameters,
     * and none is checked for null here.
     */
    private String partnumber;
    private String vandor;

    private String cityCode;
    private String area;
    private String actId;
    private String subflag;
    private String singleFlag;
    private String indFlag;
    private String mCustNum;
    private String brandId;

    private String cmmdtyHierrarchy;// 商品品类,Y,
    private String categoryCode;// 商品品类编码,Y,String
    private String provinceCode;//省份,Y,
    private String goodsSize;// 商品尺寸,Y,String

    /**
     * Takes all fourteen values in the order they are stored; custNum is kept in mCustNum, and
     * nothing is validated or defaulted until getRequestBody runs.
     */
    public SubcodeGoodsCheckTask(String partnumber, String vandor, String cityCode, String area, String actId, String subflag, String singleFlag, String indFlag,
                                 String custNum, String brandId, String cmmdtyHierrarchy, String categoryCode, String provinceCode, String goodsSize) {
        this.partnumber = partnumber;
        this.vandor = vandor;

        this.cityCode = cityCode;
        this.area = area;
        this.actId = actId;
        this.subflag = subflag;
        this.singleFlag = singleFlag;
        this.indFlag = indFlag;
        this.mCustNum = custNum;
        this.brandId = brandId;

        this.cmmdtyHierrarchy = cmmdtyHierrarchy;
        this.categoryCode = categoryCode;
        this.provinceCode = provinceCode;
        this.goodsSize = goodsSize;
    }

    @Override
    public int getMethod() {
        // Returns 0 as the method code the base class reads, and the parameters come from
        // getRequestBody.
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer urlBuffer = new StringBuffer();
        // StringBuffer.append adds no separator, so any slash between host and path must come from
        // the constant.
        urlBuffer.append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/checknewForApp.do");
        return urlBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<>();
        //商品ID,Y
        parameters.add(new BasicNameValuePair("partnumber", partnumber));
        //供应商,Y
        parameters.add(new BasicNameValuePair("vandor", vandor));
        //城市编码,Y
        parameters.add(new BasicNameValuePair("cityCode", cityCode));
        //商品地区码,Y
        parameters.add(new BasicNameValuePair("area", area));
        //活动号,Y,String
        parameters.add(new BasicNameValuePair("actId", actId));
        //子码标识,Y
        parameters.add(new BasicNameValuePair("subflag", subflag));
        // A null or empty singleFlag is sent as "0", so this parameter is always present.
        if(!TextUtils.isEmpty(singleFlag)){
            //单立标识,Y
            parameters.add(new BasicNameValuePair("singleFlag", singleFlag));
        }else{
            //单立标识,Y
            parameters.add(new BasicNameValuePair("singleFlag", "0"));
        }
        // indFlag is left out entirely when empty, unlike singleFlag and custNum, which always
        // appear.
        if(!TextUtils.isEmpty(indFlag)){
            //ind渠道标识,N
            parameters.add(new BasicNameValuePair("indFlag", indFlag));
        }
        // custNum is always sent, and a null or empty member number becomes an empty string rather
        // than being dropped.
        if(!TextUtils.isEmpty(mCustNum)){
            //会员卡号,N
            parameters.add(new BasicNameValuePair("custNum", mCustNum));
        }else{
            //会员卡号,N
            parameters.add(new BasicNameValuePair("custNum", ""));
        }
        //品牌编号
        parameters.add(new BasicNameValuePair("brandId", brandId));

        // 商品品类,Y,
        parameters.add(new BasicNameValuePair("cmmdtyHierrarchy", cmmdtyHierrarchy));
        // 商品品类编码,Y,String
        parameters.add(new BasicNameValuePair("categoryCode", categoryCode));
        // 省份编码,Y,String
        parameters.add(new BasicNameValuePair("provinceCode", provinceCode));
        // 商品尺寸,Y,String
        parameters.add(new BasicNameValuePair("goodsSize", goodsSize));
        // Parameters go out in a fixed order, and values without a guard, such as brandId or
        // goodsSize, are added as given, null included.
        return parameters;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result = null;
        // optString yields an empty string when code is missing, so such a reply falls to the
        // failure branch.
        String resultCode = json.optString("code");
        if ("1".equals(resultCode)) {
            SubcodeGoodsCheck subcodeGoodsCheck = SystemUtils.parseJsonToObject(json.toString(), SubcodeGoodsCheck.class);
            // Only replies that carry indPriceSeekingSource get the merged list; otherwise the
            // parsed bean is returned as it is.
            if (subcodeGoodsCheck.indPriceSeekingSource != null) {
                List<IndPriceSubListItem> sublist = subcodeGoodsCheck.indPriceSeekingSource.subList;
                // A missing or empty subList is replaced by a new list stored back on the bean, so
                // the insert below always has a target.
                if (sublist == null || sublist.isEmpty()) {
                    sublist = new ArrayList<>();
                    subcodeGoodsCheck.indPriceSeekingSource.subList = sublist;
                }
                // The main item always ends up first; for example, with sub items A and B the list
                // becomes [main, A, B], and with none it becomes [main].
                IndPriceSubListItem item = parseGeneralToSubItem(subcodeGoodsCheck.indPriceSeekingSource);
                if (sublist.size() > 0) {
                    sublist.add(0, item);
                } else {
                    sublist.add(item);
                }
            }
            // On success the parsed bean is the payload, and on any other code the payload is
            // null, so callers must check the success flag first.
            result = new BasicNetResult(true, subcodeGoodsCheck);
        } else {
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Transport failures carry the error message string as the payload instead of a bean.
        BasicNetResult result = new BasicNetResult(false, error.getMessage());
        return result;
    }

    /**
     * Copies seventeen fields one by one from the top-level source onto a new item; fields not
     * listed stay at their defaults, so a field added to both beans needs its own line here.
     */
    private IndPriceSubListItem parseGeneralToSubItem(IndPriceSeekingSource success) {
        IndPriceSubListItem subListItem = new IndPriceSubListItem();
        subListItem.snPrice = success.snPrice;
        subListItem.priceType = success.priceType;
        subListItem.memberNum = success.memberNum;
        subListItem.invStatus = success.invStatus;
        subListItem.existFlag = success.existFlag;
        subListItem.arrivalDate = success.arrivalDate;
        subListItem.price = success.price;
        subListItem.supplierCode = success.supplierCode;
        subListItem.saleStatus = success.saleStatus;
        subListItem.bizCode = success.bizCode;
        subListItem.plantCode = success.plantCode;
        subListItem.activeId = success.activeId;
        subListItem.cmmdtyCode = success.cmmdtyCode;
        subListItem.locatCode = success.locatCode;
        subListItem.purchaseFlag = success.purchaseFlag;
        subListItem.errorCode = success.errorCode;
        subListItem.errorDesc = success.errorDesc;
        return subListItem;
    }
}
