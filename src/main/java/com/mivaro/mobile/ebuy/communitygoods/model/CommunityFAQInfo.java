/*
 * Groups question entries with a question count kept as text. The list starts empty rather than
 * null, but setFaqContents stores whatever list it is given, null included.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 群智问大家solr室实体类
 */
public class CommunityFAQInfo {
    private List<CommunityFAQContent> faqContents = new ArrayList<CommunityFAQContent>();//内容集合
    private String faqNumber;//问题条数


    public List<CommunityFAQContent> getFaqContents() {
        return faqContents;
    }

    public String getFaqNumber() {
        return faqNumber;
    }

    public void setFaqContents(List<CommunityFAQContent> faqContents) {
        this.faqContents = faqContents;
    }

    public void setFaqNumber(String faqNumber) {
        this.faqNumber = faqNumber;
    }
}
