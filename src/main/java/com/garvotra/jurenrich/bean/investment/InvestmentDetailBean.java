/*
 * Holds the figures of one investment project as plain fields, each with a getter and setter and
 * no logic between them: text descriptions, expected annual rate and amount ranges as BigDecimal,
 * and dates. Two dates are java.util.Date objects, while the two returned dates are plain long
 * numbers, and the id is a nullable Integer. InvestmentDetailBeanT declares every field of this
 * class under the same name, adds more, and keeps all four dates as long. InvestmentDetailResponse
 * fills that class from JSON, not this one.
 */
package com.garvotra.jurenrich.bean.investment;

import java.math.BigDecimal;
import java.util.Date;

public class InvestmentDetailBean {

    /**
     * Boxed, so it stays null until set; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    private Integer id;

    private String projectName;

    private String assetsRegion;

    private String revenueStartDateAlgorithm;

    /**
     * The min and max rates are independent fields, and neither setter checks that min is not
     * above max.
     */
    private BigDecimal annualizedRevenueRateExpectMin;

    private BigDecimal annualizedRevenueRateExpectMax;

    /**
     * BigDecimal keeps amounts exact. Compare with compareTo rather than equals, because equals
     * also weighs scale, so 100.0 and 100.00 are not equal.
     */
    private BigDecimal totalAvailableInvestmentAmount;

    private BigDecimal investmentStartAmount;

    /**
     * Primitive long: an unset value reads as 0, never null, so 0 cannot be told apart from a date
     * that was not supplied.
     */
    private long returnedExpectDate;

    private long returnedLatestDate;

    private String assetsSource;

    /**
     * A single String; the title/content RecommendReason type declared in InvestmentDetailBeanT is
     * not used here.
     */
    private String recommendReasons;

    private BigDecimal assetsCostPrice;

    private BigDecimal transferAmount;

    private BigDecimal assetsExpectPrice;

    /**
     * Same unchecked pairing as the rate range: nothing keeps investmentAmountMin at or below
     * investmentAmountMax.
     */
    private BigDecimal investmentAmountMin;

    private BigDecimal investmentAmountMax;

    /**
     * java.util.Date is mutable and the getter returns the stored instance itself, so a caller
     * that modifies it changes this bean too.
     */
    private Date revenueStartDate;

    /**
     * Same sharing as revenueStartDate: setting a Date and then changing that Date object also
     * changes what this bean holds.
     */
    private Date onlineDate;

    private String revenueDistributionMode;

    private String riskControlMeasures;

    /**
     * Kept as text; nothing in this class checks that it is a well-formed URL.
     */
    private String riskControlMeasuresUrl;

    /**
     * Returns null when no id was set.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAssetsRegion() {
        return assetsRegion;
    }

    public void setAssetsRegion(String assetsRegion) {
        this.assetsRegion = assetsRegion;
    }

    public String getRevenueStartDateAlgorithm() {
        return revenueStartDateAlgorithm;
    }

    public void setRevenueStartDateAlgorithm(String revenueStartDateAlgorithm) {
        this.revenueStartDateAlgorithm = revenueStartDateAlgorithm;
    }

    public BigDecimal getAnnualizedRevenueRateExpectMin() {
        return annualizedRevenueRateExpectMin;
    }

    public void setAnnualizedRevenueRateExpectMin(BigDecimal annualizedRevenueRateExpectMin) {
        this.annualizedRevenueRateExpectMin = annualizedRevenueRateExpectMin;
    }

    public BigDecimal getAnnualizedRevenueRateExpectMax() {
        return annualizedRevenueRateExpectMax;
    }

    public void setAnnualizedRevenueRateExpectMax(BigDecimal annualizedRevenueRateExpectMax) {
        this.annualizedRevenueRateExpectMax = annualizedRevenueRateExpectMax;
    }

    public BigDecimal getTotalAvailableInvestmentAmount() {
        return totalAvailableInvestmentAmount;
    }

    public void setTotalAvailableInvestmentAmount(BigDecimal totalAvailableInvestmentAmount) {
        this.totalAvailableInvestmentAmount = totalAvailableInvestmentAmount;
    }

    public BigDecimal getInvestmentStartAmount() {
        return investmentStartAmount;
    }

    public void setInvestmentStartAmount(BigDecimal investmentStartAmount) {
        this.investmentStartAmount = investmentStartAmount;
    }

    public long getReturnedExpectDate() {
        return returnedExpectDate;
    }

    public void setReturnedExpectDate(long returnedExpectDate) {
        this.returnedExpectDate = returnedExpectDate;
    }

    public long getReturnedLatestDate() {
        return returnedLatestDate;
    }

    public void setReturnedLatestDate(long returnedLatestDate) {
        this.returnedLatestDate = returnedLatestDate;
    }

    public String getAssetsSource() {
        return assetsSource;
    }

    public void setAssetsSource(String assetsSource) {
        this.assetsSource = assetsSource;
    }

    public String getRecommendReasons() {
        return recommendReasons;
    }

    public void setRecommendReasons(String recommendReasons) {
        this.recommendReasons = recommendReasons;
    }

    public BigDecimal getAssetsCostPrice() {
        return assetsCostPrice;
    }

    public void setAssetsCostPrice(BigDecimal assetsCostPrice) {
        this.assetsCostPrice = assetsCostPrice;
    }

    public BigDecimal getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(BigDecimal transferAmount) {
        this.transferAmount = transferAmount;
    }

    public BigDecimal getAssetsExpectPrice() {
        return assetsExpectPrice;
    }

    public void setAssetsExpectPrice(BigDecimal assetsExpectPrice) {
        this.assetsExpectPrice = assetsExpectPrice;
    }

    public BigDecimal getInvestmentAmountMin() {
        return investmentAmountMin;
    }

    public void setInvestmentAmountMin(BigDecimal investmentAmountMin) {
        this.investmentAmountMin = investmentAmountMin;
    }

    public BigDecimal getInvestmentAmountMax() {
        return investmentAmountMax;
    }

    public void setInvestmentAmountMax(BigDecimal investmentAmountMax) {
        this.investmentAmountMax = investmentAmountMax;
    }

    public Date getRevenueStartDate() {
        return revenueStartDate;
    }

    public void setRevenueStartDate(Date revenueStartDate) {
        this.revenueStartDate = revenueStartDate;
    }

    public Date getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(Date onlineDate) {
        this.onlineDate = onlineDate;
    }

    public String getRevenueDistributionMode() {
        return revenueDistributionMode;
    }

    public void setRevenueDistributionMode(String revenueDistributionMode) {
        this.revenueDistributionMode = revenueDistributionMode;
    }

    public String getRiskControlMeasures() {
        return riskControlMeasures;
    }

    public void setRiskControlMeasures(String riskControlMeasures) {
        this.riskControlMeasures = riskControlMeasures;
    }

    public String getRiskControlMeasuresUrl() {
        return riskControlMeasuresUrl;
    }

    public void setRiskControlMeasuresUrl(String riskControlMeasuresUrl) {
        this.riskControlMeasuresUrl = riskControlMeasuresUrl;
    }
}
