/*
 * Holds the user's profile as read-only fields with no setters.
 */
package com.garvotra.jurenrich.bean.my;

/**
 * The user's details of /user/info.
 */
public class UserInfo {
    /**
     * Strings stay null when absent.
     */
    private String realName;
    private String identityNo;
    private String phone;
    private String email;
    /**
     * A primitive, so an absent value reads as false rather than null.
     */
    private boolean payPsw;
    private String nickName;

    public String getRealName() {
        return realName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public boolean isPayPsw() {
        return payPsw;
    }

    public String getNickName() {
        return nickName;
    }
}
