/*
 * Receives whether token registration succeeded, as a plain boolean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view;

public interface ITokenView {
    void addToken(boolean addToken);
}
