/*
 * Plain holder for two boolean flags, both false until set, and printed by toString. A
 * reflection-based mapper such as Gson would match the field names payPsw and isRealNameAuth, not
 * the accessor names.
 */
package com.garvotra.jurenrich.bean.login;

public class LoginBean {
    private boolean payPsw;
    private boolean isRealNameAuth;

    public boolean isRealNameAuth() {
        return isRealNameAuth;
    }

    public void setRealNameAuth(boolean realNameAuth) {
        isRealNameAuth = realNameAuth;
    }

    public boolean isPayPsw() {
        return payPsw;
    }

    public void setPayPsw(boolean payPsw) {
        this.payPsw = payPsw;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "payPsw=" + payPsw +
                ", isRealNameAuth=" + isRealNameAuth +
                '}';
    }
}
