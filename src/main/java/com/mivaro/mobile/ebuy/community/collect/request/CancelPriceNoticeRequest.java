/*
 * Reuses the arrival-notice cancel request with only two changes: the removeProdPriceNotice path
 * and a false isArrivalNotice flag, which makes parseResult report under the price-notice error
 * key.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

public class CancelPriceNoticeRequest extends CancelArrivalNoticeRequest {

    public CancelPriceNoticeRequest(String shopId, String partnumber) {
        super(shopId, partnumber);
    }

    @Override
    protected String getApiPath() {
        return "api/price/removeProdPriceNotice.do";
    }

    @Override
    protected boolean isArrivalNotice() {
        return false;
    }

}
