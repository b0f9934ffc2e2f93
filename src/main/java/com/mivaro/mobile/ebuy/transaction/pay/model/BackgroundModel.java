/*
 * Pairs two image URLs, one for the title area and one for the top area, as public fields.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

public class BackgroundModel {

    public String titleImageUrl;
    public String topImageUrl;

    public BackgroundModel(String titleImageUrl, String topImageUrl) {
        this.titleImageUrl = titleImageUrl;
        this.topImageUrl = topImageUrl;
    }
}
