/*
 * Serializable submit outcome holding a success message and a list of ReviewItemModel created with
 * the object. There is no list setter, so callers add entries to the list that getItemModel
 * returns.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitResult implements Serializable {

    private static final long serialVersionUID = 1L;
    private String successDoc;//成功说明
    private ArrayList<ReviewItemModel> itemModel = new ArrayList<>();//成功的其中一项

    public ArrayList<ReviewItemModel> getItemModel() {
        return itemModel;
    }

    public void setSuccessDoc(String successDoc) {
        this.successDoc = successDoc;
    }

    public String getSuccessDoc() {
        return successDoc;
    }

}
