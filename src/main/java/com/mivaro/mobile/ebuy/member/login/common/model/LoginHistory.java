/*
 * OrmLite row of the login_history table, keyed by account, with the time of login.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 帐号登录历史：登录成功的account及登录时间
 */
@DatabaseTable(tableName = "login_history")
public class LoginHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Account is the id column, so rows are keyed by account and one account maps to one row.
     */
    @DatabaseField(id = true)
    private String account;

    @DatabaseField(columnName = "logintime")
    private long loginTime;

    /**
     * OrmLite needs this no-argument constructor to build rows when reading.
     */
    public LoginHistory() {
    }

    /**
     * Stamps loginTime with the current time in epoch milliseconds.
     */
    public LoginHistory(String account) {
        this.account = account;
        this.loginTime = System.currentTimeMillis();
    }

    public String getAccount() {
        return account;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
