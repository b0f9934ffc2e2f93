/*
 * Holds one product entry for the collection reward feature: name, price text, image, two codes
 * and a relation value. Every value is a String, and the class only stores and returns them
 * without validating or converting anything.
 */
package com.mivaro.mobile.cshop.cshop.model.collect;

import java.io.Serializable;

/**
 * SCollectionPolite body
 */
public class CollectionPoliteBody implements Serializable {
    private String pname;
    /**
     * Stored as a String, so any sum or comparison of prices has to parse it first.
     */
    private String priceTxt;
    private String pimg;
    private String pcode;
    private String pscode;
    /**
     * Stored and returned exactly as given; nothing in this class interprets it.
     */
    private String relation;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPriceTxt() {
        return priceTxt;
    }

    public void setPriceTxt(String priceTxt) {
        this.priceTxt = priceTxt;
    }

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getPscode() {
        return pscode;
    }

    public void setPscode(String pscode) {
        this.pscode = pscode;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    @Override
    public String toString() {
        // Prints every field, so logging an instance shows the whole entry.
        return "CollectionPoliteBody{" +
                "pname='" + pname + '\'' +
                ", priceTxt='" + priceTxt + '\'' +
                ", pimg='" + pimg + '\'' +
                ", pcode='" + pcode + '\'' +
                ", pscode='" + pscode + '\'' +
                ", relation='" + relation + '\'' +
                '}';
    }
}
