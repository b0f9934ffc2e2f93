/*
 * Read-only share settings; each of title, introduce and imageUrl can be empty, and the shop name
 * and logo take their place.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * 店铺分享的配置：标题、文案与图片，为空时用店铺名称与logo
 */
public class ShareConfig implements Serializable {

    private String title;
    private String introduce;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
