/*
 * OrmLite row of the login_phone_history table, keyed by phone number, with the time of login.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 手机号登录历史：登录成功的phone及登录时间
 */
@DatabaseTable(tableName = "login_phone_history")
public class LoginPhoneHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Phone is the id column, so one phone number maps to one row.
     */
    @DatabaseField(id = true)
    private String phone;

    @DatabaseField(columnName = "logintime")
    private long loginTime;

    public LoginPhoneHistory() {
    }

    /**
     * Stamps loginTime with the current time in epoch milliseconds.
     */
    public LoginPhoneHistory(String phone) {
        this.phone = phone;
        this.loginTime = System.currentTimeMillis();
    }
}
