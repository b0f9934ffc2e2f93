/*
 * Holds one node of a category tree as plain data: display and navigation strings, a list of ad
 * beans and a list of child nodes of the same type, so a first-level node nests its lower levels
 * recursively. Every field is read through a getter, and children is the only field that also has
 * a setter, so the subtree can be replaced while every other value stays as received.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现－品类（一、二、三级），下级品类在 children 里；一级品类带顶部广告和底部大图。
 */
public class CategoryInfoBean implements Serializable {
    /**
     * Category depth; the class comment describes levels one to three, but nothing here checks
     * that range.
     */
    private int level;
    private String dirName;
    private String portalName;
    private String title;
    private String sellingPoint;
    private String color;
    private String imgApp;
    private String bigPicture;
    private String gotoApp;
    private String categoryGoto;
    private String showType;
    private String pcCi;
    private String seoCf;
    /**
     * Neither list has an initial value, so callers must handle null as well as an empty list.
     */
    private List<AdvtsBean> advts;
    private List<CategoryInfoBean> children;

    public int getLevel() {
        return level;
    }

    public String getDirName() {
        return dirName;
    }

    public String getPortalName() {
        return portalName;
    }

    public String getTitle() {
        return title;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public String getColor() {
        return color;
    }

    public String getImgApp() {
        return imgApp;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getGotoApp() {
        return gotoApp;
    }

    /**
     * @return "1"：跳 gotoApp 的地址
     */
    public String getCategoryGoto() {
        return categoryGoto;
    }

    /**
     * @return "2"：以大图楼层展示
     */
    public String getShowType() {
        return showType;
    }

    public String getPcCi() {
        return pcCi;
    }

    public String getSeoCf() {
        return seoCf;
    }

    public List<AdvtsBean> getAdvts() {
        return advts;
    }

    public List<CategoryInfoBean> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryInfoBean> children) {
        this.children = children;
    }
}
