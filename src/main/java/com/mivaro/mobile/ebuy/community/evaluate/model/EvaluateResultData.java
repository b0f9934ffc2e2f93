/*
 * One page of published reviews plus two notice texts; the list starts empty while the texts start
 * null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 已评价的一页，连同列表上方的提示
 */
public class EvaluateResultData {
    public String noticeText;
    public String subNoticeText;
    public List<EvaluateItem> evaluateList = new ArrayList<>();
}
