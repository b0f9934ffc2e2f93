package com.mivaro.service.ebuy.service.location.localization;

/**
 * A located position: coordinates, the address found for them and when it was located
 * (locateTimeMillion is 0 when nothing has been located).
 */
public class EBuyLocation {

    public double latitude;
    public double longitude;
    public String province;
    public String cityName;
    public String district;
    public String street;
    /**
     * The city's name and PD code in the app's city list, once the located city was found there.
     */
    public String snCityName;
    public String cityCodePd;
    public long locateTimeMillion;
}
