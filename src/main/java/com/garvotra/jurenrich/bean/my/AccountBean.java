/*
 * Holds account totals as BigDecimal values, so decimal amounts keep their exact digits instead of
 * being rounded to binary. Every field is null until it is set or filled from data. The getters
 * and setters pass references straight through with no checks, so null, negative or zero values
 * are stored as given.
 */
package com.garvotra.jurenrich.bean.my;

import java.math.BigDecimal;

public class AccountBean {
    private BigDecimal investNo;
    private BigDecimal investTotalAmount;
    /**
     * minTotalRevenue and maxTotalRevenue are separate values, and nothing here checks that the
     * first is not larger than the second.
     */
    private BigDecimal minTotalRevenue;
    private BigDecimal maxTotalRevenue;
    private BigDecimal totalAssets;
    private BigDecimal amount;
    private BigDecimal jrb;

    public BigDecimal getInvestNo() {
        return investNo;
    }

    public void setInvestNo(BigDecimal investNo) {
        this.investNo = investNo;
    }

    public BigDecimal getInvestTotalAmount() {
        return investTotalAmount;
    }

    public void setInvestTotalAmount(BigDecimal investTotalAmount) {
        this.investTotalAmount = investTotalAmount;
    }

    public BigDecimal getMinTotalRevenue() {
        return minTotalRevenue;
    }

    public void setMinTotalRevenue(BigDecimal minTotalRevenue) {
        this.minTotalRevenue = minTotalRevenue;
    }

    public BigDecimal getMaxTotalRevenue() {
        return maxTotalRevenue;
    }

    public void setMaxTotalRevenue(BigDecimal maxTotalRevenue) {
        this.maxTotalRevenue = maxTotalRevenue;
    }

    public BigDecimal getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(BigDecimal totalAssets) {
        this.totalAssets = totalAssets;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getJrb() {
        return jrb;
    }

    public void setJrb(BigDecimal jrb) {
        this.jrb = jrb;
    }

    /**
     * Leaves out investNo and investTotalAmount, and prints jrb under the label jrbAmount, so the
     * printed labels do not match the field names one to one.
     */
    @Override
    public String toString() {
        return "AccountBean{" +
                "minTotalRevenue=" + minTotalRevenue +
                ", maxTotalRevenue=" + maxTotalRevenue +
                ", totalAssets=" + totalAssets +
                ", amount=" + amount +
                ", jrbAmount=" + jrb +
                '}';
    }
}
