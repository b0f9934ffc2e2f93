/*
 * Serializable record of one unfreeze picture. Code and description are fixed at construction,
 * while fileId has a setter so it can be filled in after the object is created.
 */
package com.mivaro.accountunfreeze.model;

import java.io.Serializable;

/**
 * 一张解冻资料图片: 风险code, 上传后的文件id, 说明
 */
public class PictureBean implements Serializable {

    private String code;
    private String fileId;
    private String description;

    public PictureBean(String code, String fileId, String description) {
        this.code = code;
        this.fileId = fileId;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getDescription() {
        return description;
    }
}
