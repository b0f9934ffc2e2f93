/*
 * Exposes location functions to the page in a web view: execute matches an action name and hands
 * off to methods that read codes from the application's LocationService, open a SelectAreaDialog,
 * or switch the current address. Each execute call stores its CallbackContext in a field, and the
 * listeners that reply later (the dialog listener and the address query callback) read that field
 * when they fire, so a newer execute call changes where a pending reply goes. The Activity taken
 * in pluginInitialize must be set before a dialog can be shown. Replies are always Status.OK,
 * carrying a JSON string, a JSONObject or a plain string.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址选择service
 */
public class Cities extends Plugin {
    protected static final String TAG = "SnappApp";

    /**
     * Reply target for the latest execute call; it is overwritten on every call and read again by
     * the asynchronous listeners below.
     */
    CallbackContext callbackContext;
    /**
     * Set once in pluginInitialize and stays null until then; showSelectDialog needs it for the
     * fragment manager.
     */
    Activity activity;

    @Override
    protected void pluginInitialize() {
        activity = mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, JSONArray params, CallbackContext callbackContext) throws JSONException {
        // Any exception thrown by a handler makes the result false; an unknown action name, or
        // selectCity/changeCity with other than two parameters, does nothing and still returns
        // true.
        boolean bResult = true;
        this.callbackContext = callbackContext;
        try {
            if ("selectCity".equals(action)) {
                if (params.length() == 2) {
                    selectCity(params.optString(0), params.optString(1));
                }
            } else if ("getCityInfo".equals(action)) {
                getCityInfo();
            } else if ("changeCity".equals(action)) {
                if (params.length() == 2) {
                    changeCity(params.optString(0), params.optString(1));
                }
            } else if ("getCityCode".equals(action)) {
                getCityCode();
            } else if ("changeCityByLes".equals(action)) {
                // optString(0) gives "" when the array is empty, so the lookup then runs with an
                // empty code and replies "" if no city matches it.
                changeCityByLesCode(params.optString(0));
            }
        } catch (Exception e) {
            bResult = false;
        }
        return bResult;
    }

    /**
     * 获取城市编码
     */
    private void getCityCode() {
        LocationService locationService = SuningApplication.getInstance().getLocationService();

        String cityCode = locationService.getCityB2CCode();
        String cityMdmCode = locationService.getCityMDMCode();
        String cityLesCode = locationService.getCityPDCode();

        // With org.json, putting a null value removes the key, so a code the service does not have
        // is left out of the object rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("b2cCityCode", cityCode);
            jsonObject.put("mdmCityCode", cityMdmCode);
            jsonObject.put("lesCityCode", cityLesCode);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }

        // The object is sent as a string from toString(), unlike getCityInfo, which sends the
        // JSONObject itself; it is sent even if a put failed, holding only the keys added before
        // the failure.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject.toString()));
    }

    /**
     * js selectCity
     *
     * @param flag
     * @param providerId
     */
    public void selectCity(String flag, String providerId) {
        Intent intent = new Intent();
        intent.putExtra("cityCode", SuningSP.getInstance().getPreferencesVal("cityCode", "9173"));
        // flag takes precedence over providerId: "city" gives mode 1 and "district" gives mode 2;
        // any other flag gives 4 when providerId is "1" and 3 otherwise, e.g. flag "street" with
        // providerId "1" gives 4.
        if ("city".equals(flag)) {
            showSelectDialog(1);
        } else if ("district".equals(flag)) {
            showSelectDialog(2);
        } else if ("1".equals(providerId)) {
            showSelectDialog(4);
        } else {
            showSelectDialog(3);
        }
    }

    /**
     * 显示城市选择框
     *
     * @param selectMode 城市选择的类型
     */
    private void showSelectDialog(int selectMode) {

        SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
        // The dialog starts from the service's current address.
        builder.setAddress(SuningApplication.getInstance().getLocationService().getAddress());
        builder.setAreaType(selectMode);
        builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(SNAddress newAddress) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Every null part becomes "", so all eight keys are always present as strings;
                    // e.g. an address without a town sends "streetCode":"" and "streetName":"".
                    jsonObject.put("provinceCode", "" + (newAddress.getProvinceB2CCode() == null ? "" : newAddress.getProvinceB2CCode()));
                    jsonObject.put("provinceName", "" + (newAddress.getProvinceName() == null ? "" : newAddress.getProvinceName()));
                    jsonObject.put("cityCode", "" + (newAddress.getCityB2CCode() == null ? "" : newAddress.getCityB2CCode()));
                    jsonObject.put("cityName", "" + (newAddress.getCityName() == null ? "" : newAddress.getCityName()));
                    jsonObject.put("districtCode", "" + (newAddress.getDistrictB2CCode() == null ? "" : newAddress.getDistrictB2CCode()));
                    jsonObject.put("districtName", "" + (newAddress.getDistrictName() == null ? "" : newAddress.getDistrictName()));
                    jsonObject.put("streetCode", "" + (newAddress.getTownB2CCode() == null ? "" : newAddress.getTownB2CCode()));
                    jsonObject.put("streetName", "" + (newAddress.getTownName() == null ? "" : newAddress.getTownName()));
                } catch (JSONException e) {
                    SuningLog.e(this, e);
                }
                // The reply goes to whichever CallbackContext the field holds when the user picks
                // an area, not the one that was current when the dialog opened.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
            }
        });

        builder.show(activity.getFragmentManager());
    }

    /**
     * js getCityInfo
     */
    public void getCityInfo() {
        JSONObject provinceCityJson = new JSONObject();
        String provinceCode;
        String cityCode;

        // If the service call throws, the reply below still goes out, with only the keys put
        // before the failure, possibly an empty object.
        try {
            LocationService locationService = SuningApplication.getInstance().getLocationService();
            provinceCode = locationService.getProvinceB2CCode();
            cityCode = locationService.getCityB2CCode();

            provinceCityJson.put("provinceCode", provinceCode);
            provinceCityJson.put("cityCode", cityCode);
        } catch (JSONException e) {
            SuningLog.e("JSONException", e);
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, provinceCityJson));
    }

    /**
     * js changeCity
     *
     * @param cityCode 城市B2C编码
     */
    public void changeCity(String cityCode, String cityName) {
        final LocationService locationService = SuningApplication.getInstance().getLocationService();
        // The query is asynchronous; the address it returns becomes the current one through
        // updateAddress.
        locationService.queryAddressByCityCode(cityCode, new LocationService.QueryAddressCallback() {
            @Override
            public void onQueryResult(SNAddress snAddress) {
                locationService.updateAddress(snAddress);
            }
        });
    }

    /**
     * changeCityByLes
     *
     * @param cityCode 城市Les编码
     */
    private void changeCityByLesCode(String cityCode){
        final LocationService locationService = SuningApplication.getInstance().getLocationService();
        // The address server is asked by B2C code, so the Les code is first looked up among the
        // loaded cities; an unknown one replies with "".
        City city = new CityDao(SuningApplication.getInstance().getSuningDBHelper()).queryCityBypdCode(cityCode);
        // A Les code that matches no stored city ends the call at once with an empty reply and no
        // server query.
        if (city == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
            return;
        }
        locationService.queryAddressByCityCode(city.getB2cCode(), new LocationService.QueryAddressCallback() {
            @Override
            public void onQueryResult(SNAddress snAddress) {
                locationService.updateAddress(snAddress);
                // The reply carries the Les code of the address that was actually resolved, or ""
                // when the query returns null.
                String cityLesCode = snAddress == null ? "" : snAddress.getCityPDCode();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, cityLesCode));
            }
        });
    }
}
