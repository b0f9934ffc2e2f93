/*
 * Holds one membership level's name and its rule text as parsed strings, exposed only through
 * getters.
 */
package com.mivaro.mobile.cshop.cshop.model.vipgift;

import java.io.Serializable;

/**
 * 店铺会员等级规则：等级名称与达到该等级的条件
 */
public class QueryMemRuleModule implements Serializable {

    private String levelName;
    private String levelRule;

    public String getLevelName() {
        return levelName;
    }

    public String getLevelRule() {
        return levelRule;
    }
}
