package com.mivaro.service.ebuy.service.sale;

import com.mivaro.service.ebuy.service.base.SuningService;

/**
 * Where the current sale comes from: the trace id of the page flow that leads to an order, the
 * channel type, store and first-level source sent with it.
 */
public class SaleService implements SuningService {

    private String mTraceId = "";
    private String mChannelType = "";
    private String mStoreId = "";
    private String mOneLevelSource = "";

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId == null ? "" : traceId;
    }

    public String getChannelType() {
        return mChannelType;
    }

    public void setChannelType(String channelType) {
        mChannelType = channelType == null ? "" : channelType;
    }

    public void setStoreId(String storeId) {
        mStoreId = storeId == null ? "" : storeId;
    }

    public String getStoreId() {
        return mStoreId;
    }

    public String getOneLevelSource() {
        return mOneLevelSource;
    }

    public void setOneLevelSource(String oneLevelSource) {
        mOneLevelSource = oneLevelSource == null ? "" : oneLevelSource;
    }
}
