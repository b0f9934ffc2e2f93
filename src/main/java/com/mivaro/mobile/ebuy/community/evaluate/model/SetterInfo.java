/*
 * Holds a name, a type code and the label choices; labels starts empty rather than null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 推手的名字、类型（"3" 为其他服务商，其余为商家自有）和可选的评价标签
 */
public class SetterInfo {
    public String setterName;
    public String setterType;
    public List<SetterLabel> labels = new ArrayList<>();
}
