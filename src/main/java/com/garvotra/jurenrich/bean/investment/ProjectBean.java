/*
 * Holds one project's details as mutable properties. Name, region, source and the revenue start
 * rule are text. Coordinates, the minimum rate and the amounts are BigDecimal, and the two return
 * dates are java.util.Date. Each getter returns the stored field and each setter replaces it, with
 * no validation or conversion anywhere.
 */
package com.garvotra.jurenrich.bean.investment;

import java.math.BigDecimal;
import java.util.Date;

public class ProjectBean {

    /**
     * The id is text here but an int in ProjectListBean.ListBean, so matching the two needs a
     * conversion such as String.valueOf(4).
     */
    private String id;
    private String projectName;
    private String assetsRegion;
    /**
     * BigDecimal keeps the written decimal digits exactly, e.g. 132.54232 stays 132.54232 rather
     * than a binary approximation as with double. ProjectListBean.ListBean holds the same
     * coordinates as String instead.
     */
    private BigDecimal assetsLongitude;
    private BigDecimal assetsLatitude;
    /**
     * Free text describing the rule, like the sample on ProjectListBean.ListBean; no date is
     * computed from it here.
     */
    private String revenueStartDateAlgorithm;
    /**
     * Rates and amounts use BigDecimal so values such as 1.11 or 5000 keep their exact scale in
     * arithmetic and comparisons.
     */
    private BigDecimal annualizedRevenueRateExpectMin;
    private BigDecimal totalAvailableInvestmentAmount;
    private BigDecimal investmentAmountMin;
    /**
     * Dates are Date objects here, while ListBean keeps time values as long numbers, so moving
     * data between the two beans needs an explicit conversion.
     */
    private Date returnedExpectDate;
    private Date returnedLatestDate;
    private String assetsSource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public BigDecimal getAssetsLongitude() {
        return assetsLongitude;
    }

    public void setAssetsLongitude(BigDecimal assetsLongitude) {
        this.assetsLongitude = assetsLongitude;
    }

    public BigDecimal getAssetsLatitude() {
        return assetsLatitude;
    }

    public void setAssetsLatitude(BigDecimal assetsLatitude) {
        this.assetsLatitude = assetsLatitude;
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

    public BigDecimal getTotalAvailableInvestmentAmount() {
        return totalAvailableInvestmentAmount;
    }

    public void setTotalAvailableInvestmentAmount(BigDecimal totalAvailableInvestmentAmount) {
        this.totalAvailableInvestmentAmount = totalAvailableInvestmentAmount;
    }

    public BigDecimal getInvestmentAmountMin() {
        return investmentAmountMin;
    }

    public void setInvestmentAmountMin(BigDecimal investmentAmountMin) {
        this.investmentAmountMin = investmentAmountMin;
    }

    public Date getReturnedExpectDate() {
        return returnedExpectDate;
    }

    public void setReturnedExpectDate(Date returnedExpectDate) {
        this.returnedExpectDate = returnedExpectDate;
    }

    public Date getReturnedLatestDate() {
        return returnedLatestDate;
    }

    public void setReturnedLatestDate(Date returnedLatestDate) {
        this.returnedLatestDate = returnedLatestDate;
    }

    public String getAssetsSource() {
        return assetsSource;
    }

    public void setAssetsSource(String assetsSource) {
        this.assetsSource = assetsSource;
    }
}
