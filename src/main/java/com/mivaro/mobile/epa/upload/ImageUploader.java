package com.mivaro.mobile.epa.upload;

/**
 * 上传图片, 与 FileUploader 相同
 */
public class ImageUploader extends FileUploader {

    private ImageUploader() {
    }
}
