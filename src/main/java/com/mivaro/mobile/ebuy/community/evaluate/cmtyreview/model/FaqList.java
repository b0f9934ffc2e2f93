/*
 * Groups FAQ entries with a count string into a ViewTypeItem that reports view type 7. The entry
 * list starts empty and non-null, and setFaqContents replaces it with the given list by reference,
 * so a null argument would leave getFaqContents returning null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.ViewTypeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FaqList implements ViewTypeItem, Serializable{
    private String faqNumber;
    private List<FaqContent> faqContents = new ArrayList<>();


    @Override
    public int getViewType() {
        return 7;
    }

    public void setFaqNumber(String faqNumber) {
        this.faqNumber = faqNumber;
    }

    public void setFaqContents(List<FaqContent> faqContents) {
        this.faqContents = faqContents;
    }

    public List<FaqContent> getFaqContents() {
        return faqContents;
    }

    public String getFaqNumber() {
        return faqNumber;
    }
}
