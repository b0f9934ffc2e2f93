/*
 * Decorated first-level category with public fields: a display name and the list of second-level
 * entries shown under it.
 */
package com.mivaro.mobile.cshop.cshop.model.goodsclassify;

import java.io.Serializable;
import java.util.List;

/**
 * 装修分类的一级类目，secondAssortList 为其下的二级类目；二级类目的 linkType 为点击动作(wapUrl、index、shopdetail、
 * category、listPro、product)，linkValue 为动作的参数
 */
public class GoodsClassifyAssortFristModel implements Serializable {
    public String assortName;
    public List<SecondAssort> secondAssortList;

    /**
     * Each second-level entry carries its own type, code and name plus a linkType and linkValue
     * pair; linkValue is read according to linkType to decide what a tap does.
     */
    public static class SecondAssort implements Serializable {
        public int assortType;
        public String assortCode;
        public String assortName;
        public String linkType;
        public String linkValue;
    }
}
