/*
 * Runs a one-shot location lookup at startup and sends the result to several consumers. start()
 * calls initLocationCity, which asks the smart localizer for a location and handles the answer in
 * a callback. The callback reports the outcome to the location service and to statistics. When the
 * fix has a nonzero timestamp and a city name, it stores the city and its coordinates as
 * preference strings, updates the location service, looks up an address on first app entry, and
 * passes a reduced location to the payment SDK.
 */
package com.mivaro.mobile.pinbuy.host.initial;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.location.model.SdkLocation;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class InitialTask {

    /**
     * Preference keys under which the located city's coordinates are stored as decimal strings,
     * for example "31.2".
     */
    public static final String LOCATION_CITY_LATITUDE = "initialLocationCityLatitude";
    public static final String LOCATION_CITY_LONGITUDE = "initialLocationCityLongitude";


    /**
     * 开始初始化任务
     */
    public void start() {
        initLocationCity();
    }

    /**
     * 初始化定位城市
     */
    private void initLocationCity() {
        // Declared final so the anonymous callback below can capture it.
        final LocationService locationService = SuningApplication.getInstance().getLocationService();
        Localizer.OnInterceptedCallback onInterceptedCallback = new Localizer.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean successed, EBuyLocation data) {
                // The service is told before any other check, so it also receives failed or
                // timestamp-less results.
                locationService.onEnterAppLocationCompleted(successed, data);
                if (successed) {
                    // The event value is "0" for a successful location and "1" for a failed one.
                    StatisticsTools.customEvent("LocationType", "LocationType", "0");
                } else {
                    StatisticsTools.customEvent("LocationType", "LocationType", "1");
                }
                // A locate time of 0 means there is no usable fix, and then nothing is stored or
                // forwarded.
                if (data.locateTimeMillion != 0) {
                    String currentProvince = data.province;
                    String currentCountry = data.district;
                    String currentCityNameFromGPS = data.cityName;
                    double currentLatitude = data.latitude;
                    double currentLongitude = data.longitude;
                    String currentStreet = data.street;
                    // The statistics record needs province, city and district to be non-empty; an
                    // empty street is still sent.
                    if (!TextUtils.isEmpty(currentProvince) && !TextUtils.isEmpty(currentCityNameFromGPS) && !TextUtils.isEmpty(currentCountry)) {
                        // Coordinates become strings by concatenation, so 31.2 becomes "31.2".
                        StatisticsTools.location(currentProvince, currentCityNameFromGPS, currentCountry, currentStreet, currentLatitude + "", currentLongitude + "");
                    }
                    // The flag is kept as the string "true" or "false", not as a boolean.
                    if (TextUtils.isEmpty(data.cityName)) {
                        SuningSP.getInstance().putPreferencesVal("goodsDetialGpsSucess", "false");
                    } else {
                        SuningSP.getInstance().putPreferencesVal("goodsDetialGpsSucess", "true");
                        SuningSP.getInstance().putPreferencesVal("locationCity",
                                currentCityNameFromGPS);
                        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_LATITUDE, currentLatitude + "");
                        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_LONGITUDE, currentLongitude + "");
                        locationService.updateLocation(data);
                        //首次进入应用时按城市查询地址
                        if (SuningApplication.getInstance().getDeviceInfoService().isFirstEnterApp()) {
                            locationService.queryAddressByCityName(data.cityName, new LocationService.QueryAddressCallback() {
                                @Override
                                public void onQueryResult(SNAddress address) {
                                    if (address != null) {
                                        locationService.updateAddress(address);
                                    }
                                }
                            });

                        }

                        //支付SDK定位信息
                        SdkLocation sdkLocation = new SdkLocation();
                        sdkLocation.setCityName(currentCityNameFromGPS);
                        sdkLocation.setProvince(currentProvince);
                        sdkLocation.setLatitude(currentLatitude);
                        sdkLocation.setLongitude(currentLongitude);
                        // The payment SDK receives only the city, the province and the
                        // coordinates; district and street are left out.
                        PayKernelApplication.setLocation(sdkLocation);

                    }
                }
            }
        };
        // start() returns after this call, and all further work happens in the callback when the
        // localizer delivers data.
        Localizer.getSmartLocalizer(SuningApplication.getInstance()).locate(onInterceptedCallback);
    }


}
