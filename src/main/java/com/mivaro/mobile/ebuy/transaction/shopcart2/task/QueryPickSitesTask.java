/*
 * Fetches pick-up sites for a cart from a remote endpoint and turns the JSON reply into a filtered
 * list of Cart2PickUpSite objects. The constructors store cart, region and option strings, and
 * getRequestBody sends them as form pairs along with the cart version. onNetResponse chooses a
 * filtering branch from chooseCenterPick, showPickFlag and fromPickSite. With fromPickSite set,
 * each kept site gets a distance from the stored coordinates, and the list is sorted nearest first
 * by the inner comparator and capped at twenty.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.localization.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询自提点
 */
public class QueryPickSitesTask extends CartBaseTask {

    private String cart2No;
    private String cityCode;
    private String provCode;
    private String isCPickUp;
    private String chkCode;
    private String chooseCenterPick;
    private boolean showPickFlag;
    
    /**
     * Set only by the ten-argument constructor; the other constructors leave it false and the
     * coordinates at 0.0, so no distances are computed.
     */
    private boolean fromPickSite;
    private double latitude;
    private double longitude;

    public QueryPickSitesTask(String cart2No, String provCode, String cityCode, String chkCode, String isCPickUp, boolean showPickFlag) {
        super(R.string.bps_emodule_query_sites);
        this.cart2No = cart2No;
        this.provCode = provCode;
        this.cityCode = cityCode;
        this.chkCode = chkCode;
        this.isCPickUp = isCPickUp;
        this.showPickFlag = showPickFlag;
    }
    
    /**
     * Delegates to the six-argument constructor, then adds chooseCenterPick; when this is "1",
     * only sites of pick-up type "8" survive onNetResponse.
     */
    public QueryPickSitesTask(String cart2No, String provCode, String cityCode, String chkCode, String isCPickUp, boolean showPickFlag, String chooseCenterPick) {
    	this(cart2No, provCode, cityCode, chkCode, isCPickUp, showPickFlag);
    	this.chooseCenterPick = chooseCenterPick;
    }
    
    public QueryPickSitesTask(String cart2No, String provCode, String cityCode, String chkCode, String isCPickUp, boolean showPickFlag, String chooseCenterPick, boolean fromPickSite, double latitude, double longitude) {
        this(cart2No, provCode, cityCode, chkCode, isCPickUp, showPickFlag);
        this.chooseCenterPick = chooseCenterPick;
        this.fromPickSite = fromPickSite;
        this.latitude = latitude;
        this.longitude = longitude;
        
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/address/private/queryPickSites.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Each field is added in a fixed order even when null; chooseCenterPick stays null unless
        // a longer constructor set it.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        NameValuePair cart2NOParameter = new BasicNameValuePair("cart2No", cart2No);
        parameters.add(cart2NOParameter);
        
        NameValuePair provCodeParameter = new BasicNameValuePair("provCode", provCode);
        parameters.add(provCodeParameter);
        
        NameValuePair cityCodeParameter = new BasicNameValuePair("cityCode", cityCode);
        parameters.add(cityCodeParameter);
        
        NameValuePair chkCodeParameter = new BasicNameValuePair("chkCode", chkCode);
        parameters.add(chkCodeParameter);
        
        NameValuePair isCPickUpParameter = new BasicNameValuePair("isCPickUp", isCPickUp);
        parameters.add(isCPickUpParameter);
        
        NameValuePair chooseCenterPickParameter = new BasicNameValuePair("chooseCenterPick", chooseCenterPick);
        parameters.add(chooseCenterPickParameter);
        
        NameValuePair versionNoParameter = new BasicNameValuePair("versionNo", CartConstants.getCartVersion());
        parameters.add(versionNoParameter);
        return parameters;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result;
        String status = json.optString("code");
        // Any code other than "1", or none, takes the failure branch.
        if ("1".equals(status)) {
            onResponsSuccess();
            JSONArray jsonList = json.optJSONArray("data");
            List<Cart2PickUpSite> resultList = new ArrayList<Cart2PickUpSite>();
            // A missing or non-array data field yields an empty list that is still reported as a
            // success.
            if (jsonList != null) {
                for (int i = 0; i < jsonList.length(); ++i) {
                    Cart2PickUpSite site = new Cart2PickUpSite(jsonList.optJSONObject(i));
                    //选择中间站点,只取8类型
                    if("1".equals(chooseCenterPick)){
                    	if("8".equals(site.getPickUpType()))
                    		resultList.add(site);
                    }else{
                    //是否显示中间站点
                    	if(!site.isPoolPick() || showPickFlag) {
                    		if(fromPickSite) {
                    		    site.isRecomPickUpSites = true;
                    		    double siteX = Cart2Util.parserDouble(site.getSiteX());
                    		    double siteY = Cart2Util.parserDouble(site.getSiteY());

                    		    if (siteX <= 0 || siteY <= 0) {// 经纬度不存在，过滤掉
                    		        continue;
                    		    }

                    		    // siteY goes in the latitude slot and siteX in the longitude slot,
                    		    // matching the stored latitude, longitude order; the distance is
                    		    // rounded to a long and then formatted into showDistance.
                    		    site.distance = Math.round(DistanceUtil.getDistanceWith2Point(latitude, longitude, siteY, siteX));
                    		    site.showDistance = Cart2Util.formatDistance(site.distance, false);
                    		} else {
                    		    site.isRecomPickUpSites = false;
                    		}
                    		resultList.add(site);
                    	}
                    }
                }
                // For example, 35 kept sites are sorted nearest first. Outside the center-pick
                // case, subList(20, 35).clear() then drops the 15 farthest by trimming the list in
                // place.
                if (this.fromPickSite && !resultList.isEmpty()) {
                    Collections.sort(resultList, new ComparatorImpl());
                    if (!"1".equals(chooseCenterPick) && resultList.size() > 20) {// 推荐列表数量达到上限后截取
                        resultList.subList(20, resultList.size()).clear();
                    }
                }
            }
            result = new BasicNetResult(true, resultList);
        } else {
            // Failure returns a result carrying the reply's msg instead of throwing.
            onResponsFail(json.optString("code"), json.optString("msg"));
            result = new BasicNetResult(json.optString("msg"));
        }
        return result;
    }

    /**
     * 比较器 距离从小到大
     */
    private class ComparatorImpl implements Comparator<Cart2PickUpSite> {

        @Override
        public int compare(Cart2PickUpSite cart2PickUpSite0, Cart2PickUpSite cart2PickUpSite1) {
            long lhs = cart2PickUpSite0.distance;
            long rhs = cart2PickUpSite1.distance;

            // Compares explicitly rather than subtracting, since a long difference cast to int
            // could overflow and flip the sign. Equal distances return 0, and Collections.sort is
            // stable, so ties keep reply order.
            return lhs > rhs ? 1 : (lhs < rhs ? -1 : 0);
        }
    }
}
