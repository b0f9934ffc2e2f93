/*
 * Read-only recommendation block: description text, picture and the address opened on tap.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * 云眼预请求的推荐：文案、图片与跳转地址
 */
public class HomeSecret implements Serializable {

    private String secretRecommendDesc;
    private String secretPimg;
    private String secretRecommendUrl;

    public String getSecretRecommendDesc() {
        return secretRecommendDesc;
    }

    public String getSecretPimg() {
        return secretPimg;
    }

    public String getSecretRecommendUrl() {
        return secretRecommendUrl;
    }
}
