/*
 * Response wrapper listing a product's service labels, each identified only by its label code.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean;

import java.util.List;

/**
 * 商品服务标签（如运费险 SL00000053、SL00000054）
 */
public class CmmdtyInsureBean {
    public List<LabelBean> labels;

    public static class LabelBean {
        public String labelCode;
    }
}
