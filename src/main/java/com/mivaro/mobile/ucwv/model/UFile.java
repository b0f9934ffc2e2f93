/*
 * Mutable holder for one file to upload. The gallery activity fills form name "images", the URI's
 * last path segment and the bytes, then passes a list to UploadUtils.uploadFile. Fields that are
 * never set stay null.
 */
package com.mivaro.mobile.ucwv.model;

/**
 * 上传的一个文件：表单字段名，文件名与内容
 */
public class UFile {

    private String formName;

    private String fileName;

    private byte[] data;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
