package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 配送方式 dlyTypeInfo 的封装
 */
class Cart2Strategy extends Cart2BaseModel {
    /**
     * 策略类型：
     * 10-普通送货上门
     */
    private String strategy;
    /**
     * 配送时效标
     */
    private String intervalFlag;

    Cart2Strategy(JSONObject _obj) {
        strategy = _obj.optString("strategy");
        intervalFlag = _obj.optString("intervalFlag");
    }

    /**
     * 是否是 指定日期
     *
     * @return true/false
     */
    boolean isSelectedDate() {
        // Four strategy codes count as a selectable date; matching is by exact string.
        return "10".equals(strategy) || "60".equals(strategy) || "61".equals(strategy) || "62".equals(strategy);
    }

    /**
     * 是否 是 商品到达日期
     *
     * @return true/false
     */
    boolean isArrivalDate() {
        return "70".equals(strategy);
    }

    /**
     * 是否支持 苏宁快递
     *
     * @return true/false
     */
    boolean isQuickDel() {
        // Requires both strategy "40" and interval flag "42".
        return "40".equals(strategy) && "42".equals(intervalFlag);
    }

    /**
     * 获取配送时效标识
     *
     * @return intervalFlag 配送时效标识
     */
    String getIntervalFlag() {
        return intervalFlag;
    }
}
