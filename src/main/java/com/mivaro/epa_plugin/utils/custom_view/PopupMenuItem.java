/*
 * Value object for one menu entry: a position and a title fixed at construction, and optional
 * params set through a setter that can be chained.
 */
package com.mivaro.epa_plugin.utils.custom_view;

/**
 * 标题栏右侧菜单的一项
 */
public class PopupMenuItem {

    private int position;
    private String title;
    private String params;

    public PopupMenuItem(int position, String title) {
        this.position = position;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getParams() {
        return params;
    }

    /**
     * Returns this, so addItem(...).setParams(...) can be chained.
     */
    public PopupMenuItem setParams(String params) {
        this.params = params;
        return this;
    }
}
