/*
 * Serializable holder for the four search settings that PinSearchConfigTask copies from each
 * setting's data field.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model;

import java.io.Serializable;

public class PinSearchConfigModel implements Serializable {

    public String searchSwitch;
    public String searchDefaultKeyword;
    public String searchHotKeywords;
    public String searchOrigin;
}
