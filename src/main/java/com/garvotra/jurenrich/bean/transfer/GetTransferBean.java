/*
 * Plain data holder for one transfer's details, filled by Gson reflection in
 * GetTransferResponse.parseChild and read through its getters. Gson matches JSON keys to field
 * names exactly, so each field name is the wire key. Keys absent from the JSON leave int and long
 * fields at 0 and object fields at null, and keys with no matching field are ignored.
 */
package com.garvotra.jurenrich.bean.transfer;

import java.math.BigDecimal;
import java.util.List;

/**
 * 转让详情返回结果
 */

public class GetTransferBean {
    /**
     * Ids are int, so the JSON values must be whole numbers that fit in 32 bits, otherwise Gson
     * rejects the whole body.
     */
    private int investmentId;
    private int projectId;
    private String name;
    private String assetsType;
    private String revenueStartDateAlgorithm;
    /**
     * Rate lists arrive as JSON arrays of numbers. BigDecimal keeps their decimal digits exactly,
     * unlike double, so 0.1 stays 0.1. A missing array leaves the list null rather than empty.
     */
    private List<BigDecimal> rateGive;
    /**
     * Money amounts are BigDecimal for the same exactness; compare them with compareTo, since
     * equals also weighs scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal investmentAmount;
    private String currencyUnit;
    /**
     * Dates are kept as long values as sent, with no conversion here; a missing key reads back as
     * 0.
     */
    private long revenueStartDate;
    private long returnedExpectDate;
    private BigDecimal transferAmount;
    private BigDecimal transferPrice;


    /**
     * Day counts are int and default to 0 when absent, so a real 0 cannot be told apart from a
     * missing value.
     */
    private int investmentDays;
    private BigDecimal profitAmount;
    private int profitDays;
    private BigDecimal revenueExpect;
    private List<BigDecimal> rateExpect;

    public int getInvestmentId() {
        return investmentId;
    }

    public void setInvestmentId(int investmentId) {
        this.investmentId = investmentId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssetsType() {
        return assetsType;
    }

    public void setAssetsType(String assetsType) {
        this.assetsType = assetsType;
    }

    public String getRevenueStartDateAlgorithm() {
        return revenueStartDateAlgorithm;
    }

    public void setRevenueStartDateAlgorithm(String revenueStartDateAlgorithm) {
        this.revenueStartDateAlgorithm = revenueStartDateAlgorithm;
    }

    public List<BigDecimal> getRateGive() {
        return rateGive;
    }

    public void setRateGive(List<BigDecimal> rateGive) {
        this.rateGive = rateGive;
    }

    public BigDecimal getInvestmentAmount() {
        return investmentAmount;
    }

    public void setInvestmentAmount(BigDecimal investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public long getRevenueStartDate() {
        return revenueStartDate;
    }

    public void setRevenueStartDate(long revenueStartDate) {
        this.revenueStartDate = revenueStartDate;
    }

    public long getReturnedExpectDate() {
        return returnedExpectDate;
    }

    public void setReturnedExpectDate(long returnedExpectDate) {
        this.returnedExpectDate = returnedExpectDate;
    }

    public BigDecimal getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(BigDecimal transferAmount) {
        this.transferAmount = transferAmount;
    }

    public BigDecimal getTransferPrice() {
        return transferPrice;
    }

    public void setTransferPrice(BigDecimal transferPrice) {
        this.transferPrice = transferPrice;
    }

    public int getInvestmentDays() {
        return investmentDays;
    }

    public void setInvestmentDays(int investmentDays) {
        this.investmentDays = investmentDays;
    }

    public BigDecimal getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(BigDecimal profitAmount) {
        this.profitAmount = profitAmount;
    }

    public int getProfitDays() {
        return profitDays;
    }

    public void setProfitDays(int profitDays) {
        this.profitDays = profitDays;
    }

    public BigDecimal getRevenueExpect() {
        return revenueExpect;
    }

    public void setRevenueExpect(BigDecimal revenueExpect) {
        this.revenueExpect = revenueExpect;
    }

    public List<BigDecimal> getRateExpect() {
        return rateExpect;
    }

    public void setRateExpect(List<BigDecimal> rateExpect) {
        this.rateExpect = rateExpect;
    }
}
