/*
 * Mutable row model for the upload list: setters fill it, and the getters expose the same fields
 * under display-oriented names.
 */
package com.mivaro.accountunfreeze.model;

import java.io.File;

/**
 * 上传列表中的一行: 风险code决定图片类型, 选中的图片文件
 */
public class UploadItem {

    private boolean normalApply;
    private boolean editable;
    private String riskType;
    private String code;
    private String description;
    private File file;

    public void setNormalApply(boolean normalApply) {
        this.normalApply = normalApply;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Never returns null: a missing code yields an empty string, so callers can compare or
     * concatenate without a null check.
     */
    public String getImageType() {
        return code == null ? "" : code;
    }

    public String getCheatType() {
        return riskType;
    }

    public String getHint() {
        return description;
    }

    /**
     * 标准申请的行带示例底图
     */
    public boolean hasImageBackground() {
        return normalApply;
    }

    /**
     * 可编辑的行带添加图片的遮罩
     */
    public boolean hasLayerBackground() {
        return editable;
    }

    /**
     * Stays null until a picture is chosen through setFile.
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
