package com.garvotra.jurenrich.bean.my;

/**
 * Card-bin lookup result of /bankcard/queryCardBin.
 */
public class CardBean {
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
