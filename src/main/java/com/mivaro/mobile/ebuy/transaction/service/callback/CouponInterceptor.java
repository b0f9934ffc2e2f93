/*
 * Each method answers one yes-or-no question, so an implementation can take over any subset of
 * prompts and verification steps independently of the others.
 */
package com.mivaro.mobile.ebuy.transaction.service.callback;

/**
 * 领券过程拦截：返回true时服务不做对应的提示或校验弹窗，交由调用方处理
 */
public interface CouponInterceptor {
    boolean interceptToast();

    boolean interceptSlideVerify();

    boolean interceptImageVerify();

    boolean interceptSMSVerify();

    boolean interceptBindMobile();

    boolean interceptSuperMemberDialog();

    boolean interceptUpSmsVerify();

    boolean interceptEnterpriseMemberVerify();

    boolean interceptPuzzleVerify();
}
