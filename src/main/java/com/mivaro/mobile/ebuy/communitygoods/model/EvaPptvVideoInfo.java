/*
 * Wraps one video URL read from JSON; a null object leaves url null, while a missing key gives an
 * empty string.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.io.Serializable;

import org.json.JSONObject;

public class EvaPptvVideoInfo implements Serializable {

    private static final long serialVersionUID = 1L;


    private String url;


    public EvaPptvVideoInfo(JSONObject jb) {
        if (jb != null) {
            url = jb.optString("url");
        }

    }


    public String getUrl() {
        return url;
    }


}
