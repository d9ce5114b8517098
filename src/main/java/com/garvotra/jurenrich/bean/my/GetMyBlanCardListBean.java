/*
 * Holds one bound bank card; only the card number and name have setters.
 */
package com.garvotra.jurenrich.bean.my;

/**
 * One bound bank card of /bankcard/myCard; authCode identifies the binding.
 */
public class GetMyBlanCardListBean {
    /**
     * Has no setter, so code can read it but not change it.
     */
    private String authCode;
    private String bankcardNo;
    private String bankcardName;

    public String getAuthCode() {
        return authCode;
    }

    public String getBankcardNo() {
        return bankcardNo;
    }

    public void setBankcardNo(String bankcardNo) {
        this.bankcardNo = bankcardNo;
    }

    public String getBankcardName() {
        return bankcardName;
    }

    public void setBankcardName(String bankcardName) {
        this.bankcardName = bankcardName;
    }
}
