/*
 * Holds a sub-code query result: message and code strings plus a list of SubCodeDataBean entries.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class SubCodeInfosBean {
    /**
     * msg : success
     * code : SNE00000
     */

    public String msg;
    public String code;
    public List<SubCodeDataBean> data;
}
