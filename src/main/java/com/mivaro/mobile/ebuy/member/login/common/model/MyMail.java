/*
 * Wraps one mail string, set once in the constructor and never changed.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

public class MyMail {

    private String mail;

    public MyMail(String mail) {
        this.mail = mail;
    }

    public String getMail(){
        return mail;
    }
}
