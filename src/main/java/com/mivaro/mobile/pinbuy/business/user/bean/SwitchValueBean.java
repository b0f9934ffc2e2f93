/*
 * Reads two switch values from a JSON object, taking each from the versionNo field of a nested
 * object under a fixed key. It exposes them through getters and setters.
 */
package com.mivaro.mobile.pinbuy.business.user.bean;

import org.json.JSONObject;

public class SwitchValueBean {
      public String commendSwitch;
      public String advertiseSwitch;

    public SwitchValueBean(JSONObject object){
        if (object!=null){
            // A missing key or a null object leaves the matching field null, while a nested object
            // without versionNo gives an empty string, as optString does.
            JSONObject commendObject = object.optJSONObject("285000000007");
            JSONObject advertisObject = object.optJSONObject("285000000006");
            if (commendObject!=null){
                commendSwitch=commendObject.optString("versionNo");
            }
            if (advertisObject!=null){
                advertiseSwitch=advertisObject.optString("versionNo");
            }
        }
    }

    public String getCommendSwitch() {
        return commendSwitch;
    }

    public void setCommendSwitch(String commendSwitch) {
        this.commendSwitch = commendSwitch;
    }

    public String getAdvertiseSwitch() {
        return advertiseSwitch;
    }

    public void setAdvertiseSwitch(String advertiseSwitch) {
        this.advertiseSwitch = advertiseSwitch;
    }

}
