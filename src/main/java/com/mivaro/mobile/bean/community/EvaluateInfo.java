/*
 * Serializable record of one published product evaluation, filled by direct field assignment;
 * evaPicPath stays null, not empty, until a picture array is assigned.
 */
package com.mivaro.mobile.bean.community;

import java.io.Serializable;

/**
 * 一条已发表的商品评价：内容、晒图、时间与所属订单行
 */
public class EvaluateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 评价编号 */
    public String productReviewId;
    /** 评价内容 */
    public String evaContent;
    /** 晒图地址 */
    public String[] evaPicPath;
    /** 发表时间 */
    public String productReviewTime;
    /** 订单行号 */
    public String omsOrderItemId;
    /** 商品编码 */
    public String productCode;
}
