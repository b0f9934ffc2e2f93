/*
 * Fetches price data for a tile with a GET whose inputs are all packed into the URL path, then
 * turns the rs array into PinDSPriceModel items. Call setTileParams first, because getUrl combines
 * its values with the current location read through the SmartLocalizer. In that location data,
 * latitude and longitude have their minus signs replaced by tildes. parseResult requires status
 * 200 and a non-empty rs array. Transport errors and all other bodies become a -1 result.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.model.PinDSPriceModel;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchResultActivity;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.SmartLocalizer;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName TilePriceTask
 * @Description 磁贴
 */
public class TilePriceTask extends PinBaseTask {
    private String tileId;
    private String cityCode;
    private String tileType;

    /**
     * cityCode falls back to SearchUtils.getCityPdCode() when it is empty. tileId and tileType are
     * used as given, so a null value appears in the URL as the text "null", because StringBuffer
     * appends a null String that way.
     */
    public void setTileParams(String tileId, String cityCode, String tileType) {
        this.tileId = tileId;
        this.cityCode = cityCode;
        this.tileType = tileType;
        if (TextUtils.isEmpty(this.cityCode)) {
            this.cityCode = SearchUtils.getCityPdCode();
        }
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN)).append("ds/");
        strBuffer.append("generalForTile/");
        // This builds the location block <cityCode>_<located city>_<longitude>_<latitude>. Each of
        // the three helpers asks the localizer again, so the values are read separately each time
        // getUrl runs.
        strBuffer.append(tileId).append("-").append(cityCode).append("_").append(getCityCode()).append("_").append(getLongitude()).append("_").append(getLatitude());
        // Suppose tile "T1", city "025", tile type "2", longitude 120.5 and latitude 30.1, with a
        // located city that also reads 025. The path then ends in
        // generalForTile/T1-025_025_120.5_30.1---321-2-xxx.json.
        strBuffer.append("-").append("-").append("-").append("321").append("-").append(tileType);
        strBuffer.append("-").append("xxx.json");
        return strBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResult(JSONObject result) {
        SuningNetResult netResult;
        // A missing or non-numeric status reads as 0 through optInt and fails. Status 200 with a
        // missing or empty rs also fails, while an array of only non-objects succeeds with an
        // empty list.
        if (result.optInt("status") == 200) {
            List<PinDSPriceModel> models = new ArrayList<>();
            JSONArray priceArray = result.optJSONArray("rs");
            if (priceArray != null && priceArray.length() > 0) {
                int size = priceArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject pObject = priceArray.optJSONObject(i);
                    if (pObject != null) {
                        PinDSPriceModel priceModel = new PinDSPriceModel(pObject);
                        models.add(priceModel);
                    }
                }
                netResult = new BasicNetResult(true, models);
            } else {
                netResult = new BasicNetResult(-1, "");
            }
        } else {
            netResult = new BasicNetResult(-1, "");
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        return parseResult(jsonObject);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error is ignored; every transport failure maps to code -1 with an empty message.
        return new BasicNetResult(-1, "");
    }


    /**
     * Turns the double into text by concatenation, so -33.9 becomes "-33.9" and then "~33.9",
     * keeping minus signs out of the hyphen-separated path. Without a localizer or location data
     * it returns an empty string, which leaves an empty slot after the last underscore.
     */
    private String getLatitude() {
        AppBootstrap.getInstance();
        SmartLocalizer localizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation location = null;
        if (localizer != null) {
            location = localizer.getLocationData();
        }
        String latitudeStr = "";
        if (location != null) {
            latitudeStr += location.latitude;
        }
        if (!TextUtils.isEmpty(latitudeStr)) {
            latitudeStr = latitudeStr.replace("-", "~");
        }
        return latitudeStr;
    }


    /**
     * Uses the same lookup as getLatitude; for example, -0.12 becomes "~0.12". A value small
     * enough to print in exponent form, such as 1.0E-4, also has its exponent sign turned into a
     * tilde.
     */
    private String getLongitude() {
        AppBootstrap.getInstance();
        SmartLocalizer localizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation location = null;
        if (localizer != null) {
            location = localizer.getLocationData();
        }
        String longitudeStr = "";
        if (location != null) {
            longitudeStr += location.longitude;
        }
        if (!TextUtils.isEmpty(longitudeStr)) {
            longitudeStr = longitudeStr.replace("-", "~");
        }
        return longitudeStr;
    }

    /**
     * Prefers the located cityCodePd. It falls back to SearchUtils.getCityPdCode() when there is
     * no localizer, no location or an empty code, so this slot is empty only if the stored code is
     * empty too.
     */
    private String getCityCode() {
        AppBootstrap.getInstance();
        SmartLocalizer localizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation location = null;
        if (localizer != null) {
            location = localizer.getLocationData();
        }
        String city = "";
        if (location != null) {
            city = location.cityCodePd;
        }
        if (TextUtils.isEmpty(city)) {
            city = SearchUtils.getCityPdCode();
        }
        return city;
    }

    @Override
    public String getStatId() {
        return "ss-ssjgy_ds";
    }

    @Override
    public String getPageName() {
        return PinSearchResultActivity.class.getName();
    }
}
