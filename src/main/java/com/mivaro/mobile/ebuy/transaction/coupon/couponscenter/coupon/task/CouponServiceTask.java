/*
 * Abstract base for coupon network tasks that holds three optional callback objects and one
 * pending verification answer. Callers set the callbacks and a verification value before the task
 * runs, and subclasses read the protected sliderToken, smsCode, vcsCode and uuid fields when they
 * build their request bodies. The three verification setters exclude each other: each stores its
 * own value and blanks the rest to empty strings, so only the most recently chosen kind stays
 * non-empty.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.task;

import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.model.GetCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusCallback;

public abstract class CouponServiceTask extends CartBaseTask {

    private GetCouponCallback mGetCouponCallback;
    private GetEbuyCouponCallback mGetEbuyCouponCallback;
    private QueryECStatusCallback mQueryECStatusCallback;
    /**
     * These four fields are null until a setter or a subclass constructor writes them, and
     * subclasses test them with TextUtils.isEmpty, which treats null and "" alike.
     */
    protected String sliderToken;
    protected String smsCode;
    protected String vcsCode;
    protected String uuid;

    public CouponServiceTask(int methodId) {
        super(methodId);
    }

    public void setCallback(GetCouponCallback mGetCouponCallback) {
        this.mGetCouponCallback = mGetCouponCallback;
    }

    public GetCouponCallback getCallback() {
        return mGetCouponCallback;
    }

    public void setEbuyCouponCallback(GetEbuyCouponCallback mGetEbuyCouponCallback) {
        this.mGetEbuyCouponCallback = mGetEbuyCouponCallback;
    }

    public GetEbuyCouponCallback getEbuyCouponCallback() {
        return mGetEbuyCouponCallback;
    }

    public void setQueryECStatusCallback(QueryECStatusCallback mQueryECStatusCallback) {
        this.mQueryECStatusCallback = mQueryECStatusCallback;
    }

    public QueryECStatusCallback getQueryECStatusCallback() {
        return mQueryECStatusCallback;
    }

    public void setSliderToken(String sliderToken) {
        this.sliderToken = sliderToken;
        this.smsCode = "";
        this.vcsCode = "";
        this.uuid = "";
    }

    public void setSmsCode(String smsCode) {
        this.sliderToken = "";
        this.smsCode = smsCode;
        this.vcsCode = "";
        this.uuid = "";
    }

    /**
     * uuid belongs with vcsCode: it is set here and cleared together with vcsCode by the other two
     * setters.
     */
    public void setVcsCode(String vcsCode, String uuid) {
        this.sliderToken = "";
        this.smsCode = "";
        this.vcsCode = vcsCode;
        this.uuid = uuid;
    }

}
