package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class StrangerGroupListBean {

    /**
     * msg : 返回结果成功
     * code : 0000
     * v : 1.0.0.9
     * api : suning.buying.task.group.query
     */

    public String msg;
    /**
     * code is text, so leading zeros survive; data uses the same element type as GroupBasicBean.
     */
    public String code;
    public String v;
    public String api;
    /**
     * endTime : 2017-03-15 11:47:43
     * groupQuota : 8
     * groupId : d9d10ba63ad394392877507bb039326a
     */

    public List<DataGroupBasicBean> data;


}
