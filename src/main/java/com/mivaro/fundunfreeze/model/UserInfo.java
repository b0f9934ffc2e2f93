/*
 * One static instance shared by the whole process; realName starts null.
 */
package com.mivaro.fundunfreeze.model;

/**
 * 资金解冻流程中的用户: 实名姓名, 流程开始时由入口填入
 */
public class UserInfo {

    public static UserInfo current = new UserInfo();

    public String realName;
}
