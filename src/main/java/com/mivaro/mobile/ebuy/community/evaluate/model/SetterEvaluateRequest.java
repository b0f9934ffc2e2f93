/*
 * Plain holder for a service person's review submission. The scores are strings, labels starts as
 * an empty list and setterType starts as an empty string.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表推手（安装、送货上门的服务人员）评价时提交的内容
 */
public class SetterEvaluateRequest {
    public String orderId;
    public String orderItemId;
    public String productCode;
    public String evaluateType;
    public String platform;
    public String content;
    /**
     * Both scores are text, so no range check happens here.
     */
    public String serviceScore;
    public String speedScore;
    public String sourceFlag;
    public String setterId;
    /** 选中的标签，每个是“类型_编号_名称” */
    public List<String> labels = new ArrayList<>();
    /** 推手类型，服务端没给时为空 */
    public String setterType = "";
}
