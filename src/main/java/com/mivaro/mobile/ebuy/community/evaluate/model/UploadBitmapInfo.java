/*
 * Serializable pair of a file path and raw image bytes; both are public and null until set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

/**
 * 待上传的一张图片
 */
public class UploadBitmapInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String path;
    public byte[] bitmapByte;
}
