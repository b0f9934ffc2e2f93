/*
 * Holds the title that PinHomeMenuIndicator.TopMenu asks for; it stays null until set.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

/**
 * 拼购首页顶部分类菜单的一项
 */
public class PinTopMenuItem implements PinHomeMenuIndicator.TopMenu {
    private String title;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
