package com.mivaro.fundunfreeze.model;

/**
 * 资金解冻流程的结果类型
 */
public class LoginTypes {

    public enum LoginType {
        /** 解冻成功 */
        SUCCESS,
        /** 解冻失败 */
        FAILURE,
        /** 已提交, 人工审核中 */
        UNDER_REVIEW,
        /** 用户中途退出 */
        CANCEL,
        /** 未登录, 需宿主登录 */
        NEED_LOGIN
    }
}
