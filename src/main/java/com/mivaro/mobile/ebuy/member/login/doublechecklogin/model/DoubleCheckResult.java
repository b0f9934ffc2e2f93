/*
 * Immutable holder for a third-party ticket lookup: whether the account is the user's own, the
 * ticket, and whether binding is needed, all set in the constructor and exposed only through
 * getters.
 */
package com.mivaro.mobile.ebuy.member.login.doublechecklogin.model;

/**
 * 第三方票据查询结果
 */
public class DoubleCheckResult {

    /**
     * 是否本人账号
     */
    private boolean isOwn;
    /**
     * 登录票据或绑定票据
     */
    private String ticket;
    /**
     * 是否需要绑定
     */
    private boolean needBind;

    public DoubleCheckResult(boolean isOwn, String ticket, boolean needBind) {
        this.isOwn = isOwn;
        this.ticket = ticket;
        this.needBind = needBind;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public String getTicket() {
        return ticket;
    }

    public boolean isNeedBind() {
        return needBind;
    }
}
