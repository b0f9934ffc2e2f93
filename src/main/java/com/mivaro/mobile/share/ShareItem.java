/*
 * Plain holder for one share panel entry, filled through its setters; icon is an int and the
 * fields default to null and 0 until set.
 */
package com.mivaro.mobile.share;

/**
 * 分享面板的一项：标题、图标和分享类型（与 shareWays 中的数字相同）
 */
public class ShareItem {
    private String title;
    private int icon;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
