/*
 * Real-time marketing result; rewards reuses EnterShopPrizeList, the same prize type the member
 * welfare claim returns, and flag is compared with "Y" as a string.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;
import java.util.List;

/**
 * 实时营销执行结果：flag为"Y"时rewards为本次获得的奖励
 */
public class RealTimeMarketExecuteResult implements Serializable {
    private String flag;
    private List<EnterShopPrizeList> rewards;

    public String getFlag() {
        return flag;
    }

    public List<EnterShopPrizeList> getRewards() {
        return rewards;
    }
}
