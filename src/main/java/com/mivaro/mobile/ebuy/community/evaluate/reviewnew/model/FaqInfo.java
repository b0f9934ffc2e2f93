/*
 * Holds a product's question count and question list. getFaqList and getItems return the same
 * list.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品问答：问题总数与问题列表
 */
public class FaqInfo {
    private String questionCount;
    /**
     * Starts as an empty list, but setQuestionList can replace it with any list, null included.
     */
    private List<FaqItem> questionList = new ArrayList<FaqItem>();

    public String getTotalCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public List<FaqItem> getFaqList() {
        return questionList;
    }

    public List<FaqItem> getItems() {
        return questionList;
    }

    public void setQuestionList(List<FaqItem> questionList) {
        this.questionList = questionList;
    }
}
