/*
 * Holds one account summary reply: five amounts and a currency text. WaterBillInfoResponse fills
 * it with a default Gson, matching JSON keys to field names exactly. Nothing here computes or
 * checks values, and no amount is derived from the others.
 */
package com.garvotra.jurenrich.bean.my;

import java.math.BigDecimal;

public class WaterBillInfoBean {
    /**
     * Each amount is BigDecimal, so Gson reads it exactly from the JSON text. A missing key leaves
     * it null, so null-check it before doing arithmetic.
     */
    private BigDecimal accountAmount;
    private BigDecimal backAmount;
    private BigDecimal withdrawAmount;
    private BigDecimal rechargeAmount;
    private BigDecimal revenueAmount;
    private String currencyUnit;

    public BigDecimal getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(BigDecimal accountAmount) {
        this.accountAmount = accountAmount;
    }

    public BigDecimal getRevenueAmount() {
        return revenueAmount;
    }

    public void setRevenueAmount(BigDecimal revenueAmount) {
        this.revenueAmount = revenueAmount;
    }

    public BigDecimal getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(BigDecimal withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public BigDecimal getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(BigDecimal backAmount) {
        this.backAmount = backAmount;
    }

    public BigDecimal getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(BigDecimal rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }
}
