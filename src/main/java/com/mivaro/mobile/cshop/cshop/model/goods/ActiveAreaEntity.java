/*
 * Holds one banner for the activity area: image url, target url and target type. GoodsBody keeps a
 * list of these.
 */
package com.mivaro.mobile.cshop.cshop.model.goods;

import java.io.Serializable;

/**
 * 广告插图url
 */
public class ActiveAreaEntity implements Serializable {
    /**
     * 活动图片 活动url 活动类型
     */
    private String activeImg, activeUrl, activeUrlType;

    /**
     * Sets only image and link; activeUrlType stays null until setActiveUrlType is called. The
     * class has no no-argument constructor.
     */
    public ActiveAreaEntity(String activeImg, String activeUrl) {
        this.activeImg = activeImg;
        this.activeUrl = activeUrl;
    }

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public String getActiveUrlType() {
        return activeUrlType;
    }

    public void setActiveUrlType(String activeUrlType) {
        this.activeUrlType = activeUrlType;
    }

    @Override
    public String toString() {
        return "ActiveAreaEntity{" +
                "activeImg='" + activeImg + '\'' +
                ", activeUrl='" + activeUrl + '\'' +
                ", activeUrlType='" + activeUrlType + '\'' +
                '}';
    }
}
