/*
 * Holds, for coupon request tasks, the callbacks, an interceptor and the verification input to
 * send. The three credential setters exclude each other: each stores its own value and resets the
 * others to empty strings. After any setter call, at most one of slider token, SMS code, or image
 * code with its uuid is non-empty. The credential fields are protected and therefore visible to
 * subclasses.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;

public abstract class CouponServiceTask extends CartBaseTask {
    /**
     * 短信验证码任务的请求回调接口
     */
    private GetCouponCallback mGetCouponCallback;
    /**
     * 自有券接口回调
     *
     * @see GetCouponCallback
     */
    private GetEbuyCouponCallback mGetEbuyCouponCallback;

    /**
     * 拦截器
     *
     * @see CouponInterceptor
     */
    private CouponInterceptor interceptor;
    /**
     * 短信验证码
     */
    protected String smsCode;
    /**
     * 滑块验证码
     */
    protected String sliderToken;
    /**
     * 图形验证码
     */
    protected String vcsCode;
    /**
     * 图形验证码产生uuid
     */
    protected String uuid;

    /**
     * The resource id is passed straight to CartBaseTask, where -1 leaves statistics off.
     */
    public CouponServiceTask(int emoduel) {
        super(emoduel);
    }

    public GetCouponCallback getCallback() {
        return mGetCouponCallback;
    }

    public void setCallback(GetCouponCallback mGetCouponCallback) {
        this.mGetCouponCallback = mGetCouponCallback;
    }


    public CouponInterceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(CouponInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public GetEbuyCouponCallback getEbuyCouponCallback() {
        return mGetEbuyCouponCallback;
    }

    public void setEbuyCouponCallback(GetEbuyCouponCallback mGetEbuyCouponCallback) {
        this.mGetEbuyCouponCallback = mGetEbuyCouponCallback;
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
     * uuid belongs to the image code and is stored with it; the other two setters clear both.
     */
    public void setVcsCode(String vcsCode, String uuid) {
        this.sliderToken = "";
        this.smsCode = "";
        this.vcsCode = vcsCode;
        this.uuid = uuid;
    }
}
