package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

/**
 * The home channel request by city and district alone: no member or device, the group-buy
 * channel of the shopping app.
 */
public class HomeDetailTask extends com.mivaro.mobile.pinbuy.business.home.task.HomeDetailTask {

    public void setParams(String cityCode, String districtCode) {
        setParams(false, cityCode, "", "", districtCode, "");
    }
}
