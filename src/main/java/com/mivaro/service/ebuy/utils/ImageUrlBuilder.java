package com.mivaro.service.ebuy.utils;

import android.text.TextUtils;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * URLs of product images on the image server. A product code is left-padded with zeros to 18
 * digits; a size gives a square image of that many pixels.
 */
public class ImageUrlBuilder {

    private static String padTo18(String code) {
        if (code == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = code.length(); i < 18; i++) {
            sb.append('0');
        }
        return sb.append(code).toString();
    }

    /**
     * Image number index of a product sold by the platform itself.
     */
    public static String buildImgURI(String productCode, int index, int size) {
        return SuningUrl.IMAGE_SUNING_CN + "b2c/catentries/" + padTo18(productCode) + "_" + index + "_"
                + size + "x" + size + ".jpg";
    }

    /**
     * As buildImgURI, of the given image version.
     */
    public static String buildImgURI(String productCode, int index, int size, String version) {
        return withVersion(buildImgURI(productCode, index, size), version);
    }

    /**
     * Image number index of a product sold by a shop (vendorCode).
     */
    public static String buildImgMoreURI(String productCode, String vendorCode, int index, int size) {
        return SuningUrl.IMAGE_SUNING_CN + "uimg/b2c/newcatentries/" + vendorCode + "-" + padTo18(productCode)
                + "_" + index + ".jpg_" + size + "w_" + size + "h_4e";
    }

    public static String buildImgMoreURI(String productCode, String vendorCode, int index, int size, String version) {
        return withVersion(buildImgMoreURI(productCode, vendorCode, index, size), version);
    }

    private static String withVersion(String url, String version) {
        return TextUtils.isEmpty(version) ? url : url + "?ver=" + version;
    }

    /**
     * The prefix of images the content system names by path.
     */
    public static String getCMSImgPrefixURI() {
        return SuningUrl.IMAGE_SUNING_CN + "uimg/cms/img/";
    }
}
