package com.garvotra.jurenrich.bean.my;

/**
 * Payment-gateway reply: retCode "1000" is success, otherwise retMsg says why. token and transNo
 * are sent back with the confirming call.
 */
public class PayReturnBean {
    private String retCode;
    private String retMsg;
    private String token;
    private String transNo;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getToken() {
        return token;
    }

    public String getTransNo() {
        return transNo;
    }

    @Override
    public String toString() {
        return "PayReturnBean{" +
                "retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", token='" + token + '\'' +
                ", transNo='" + transNo + '\'' +
                '}';
    }
}
