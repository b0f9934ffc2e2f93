/*
 * Holds one entry-shop prize as a reward type and a reward value, both kept as raw strings;
 * ShopMemberWelfare carries a list of these.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

public class EnterShopPrizeList implements Serializable {
    private String rwdType;
    private String rwdVal;

    public String getRwdType() {
        return rwdType;
    }

    public String getRwdVal() {
        return rwdVal;
    }

    public void setRwdType(String rwdType) {
        this.rwdType = rwdType;
    }

    @Override
    public String toString() {
        // Both values are quoted, so a field that was never set prints as 'null' and an empty one
        // as ''.
        return "EnterShopPrizeList{" +
                "rwdType='" + rwdType + '\'' +
                ", rwdVal='" + rwdVal + '\'' +
                '}';
    }

    public void setRwdVal(String rwdVal) {
        this.rwdVal = rwdVal;
    }
}
