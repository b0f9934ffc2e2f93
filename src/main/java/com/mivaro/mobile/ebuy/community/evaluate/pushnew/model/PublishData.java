/*
 * Serializable container for the items still to be reviewed: one EvaluatePrepareInfo plus a list
 * of PublishWaitItem created with the object. getPublishWaitItems returns that same list, so
 * callers fill it directly.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.model;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 未评价商品列表
 */

public class PublishData implements Serializable {

    private EvaluatePrepareInfo mPrepareInfo;
    private ArrayList<PublishWaitItem> mpublishWaitItem = new ArrayList<>();

    public EvaluatePrepareInfo getPrepareInfo() {
        return mPrepareInfo;
    }


    public void setPrepareInfo(EvaluatePrepareInfo prepareInfo) {
        mPrepareInfo = prepareInfo;
    }

    public ArrayList<PublishWaitItem> getPublishWaitItems() {
        return mpublishWaitItem;
    }

}
