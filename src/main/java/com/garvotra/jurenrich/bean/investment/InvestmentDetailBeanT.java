/*
 * Receives the full detail of one investment project from JSON. InvestmentDetailResponse hands the
 * whole data object to Gson, which binds each key to the field of the same name and ignores other
 * keys, so renaming a field silently stops it from being filled. It repeats every field of
 * InvestmentDetailBean but stores all dates as long numbers, and it adds rate-step, asset, state
 * and currency fields. The response decodes the giveRateStep string a second time into sorted step
 * beans; everything else is plain getters and setters.
 */
package com.garvotra.jurenrich.bean.investment;

import java.math.BigDecimal;

public class InvestmentDetailBeanT {

    /**
     * Primitive int: if the JSON has no id key it stays 0, so 0 and a missing id look alike.
     */
    private int id;

    private String projectName;

    private String assetsRegion;

    private String revenueStartDateAlgorithm;

    /**
     * Rate range as two independent BigDecimal values. Gson accepts a JSON number or numeric
     * string here, and nothing checks min against max.
     */
    private BigDecimal annualizedRevenueRateExpectMin;

    private BigDecimal annualizedRevenueRateExpectMax;

    private BigDecimal totalAvailableInvestmentAmount;

    /**
     * Also BigDecimal; a JSON null leaves it null, so callers must check before doing arithmetic.
     */
    private BigDecimal investmentStartAmount;

    /**
     * Dates arrive as plain numbers and are kept unconverted; an absent key leaves 0.
     */
    private long returnedExpectDate;

    /**
     * No check keeps returnedExpectDate at or before returnedLatestDate.
     */
    private long returnedLatestDate;

    private String assetsSource;

    /**
     * Typed as String, so Gson takes a JSON string, number or boolean here as text. A JSON array
     * or object under this key makes the whole parse fail with JsonSyntaxException.
     */
    private String recommendReasons;

    private BigDecimal assetsCostPrice;

    private BigDecimal transferAmount;

    /**
     * The cost, transfer and expected prices are separate values, and none is derived from another
     * in this class.
     */
    private BigDecimal assetsExpectPrice;

    private BigDecimal investmentAmountMin;

    private BigDecimal investmentAmountMax;

    /**
     * Kept as a long here, while InvestmentDetailBean types the same name as java.util.Date, so
     * values cannot be copied between the two classes without a conversion.
     */
    private long revenueStartDate;

    private long onlineDate;

    private String revenueDistributionMode;

    /**
     * Primitive int with the same 0-when-absent behaviour as id.
     */
    private int historyMonths;

    private String riskControlMeasures;

    private String riskControlMeasuresUrl;

    /**
     * Raw JSON text, not a nested object. InvestmentDetailResponse decodes it as a map of strings,
     * sorts the keys numerically and builds one GiveRateStepBean per entry, so every key and value
     * must be numeric text, such as {"500":"0.3"}.
     */
    private String giveRateStep;

    private BigDecimal granularityAmount;

    /**
     * Min and max of the give rate are independent fields with no ordering check, like the other
     * ranges.
     */
    private BigDecimal giveRateMin;

    private BigDecimal giveRateMax;

    private String assetsType;

    private BigDecimal decorationCost;

    private BigDecimal rentAnnualized;

    /**
     * State and currency are free strings; InvestmentMoneyBean declares fields with the same two
     * names and types.
     */
    private String projectState;

    private String currencyUnit;

    /**
     * transferPrice sits beside transferAmount with no link between them; each is filled from its
     * own JSON key.
     */
    private BigDecimal transferPrice;

    private BigDecimal revenueExpect;

    private BigDecimal sellAmount;

    public BigDecimal getTransferPrice() {
        return transferPrice;
    }

    public void setTransferPrice(BigDecimal transferPrice) {
        this.transferPrice = transferPrice;
    }

    public BigDecimal getRevenueExpect() {
        return revenueExpect;
    }

    public void setRevenueExpect(BigDecimal revenueExpect) {
        this.revenueExpect = revenueExpect;
    }

    public BigDecimal getSellAmount() {
        return sellAmount;
    }

    public void setSellAmount(BigDecimal sellAmount) {
        this.sellAmount = sellAmount;
    }

    public int getHistoryMonths() {
        return historyMonths;
    }

    public void setHistoryMonths(int historyMonths) {
        this.historyMonths = historyMonths;
    }

    public BigDecimal getGranularityAmount() {
        return granularityAmount;
    }

    public void setGranularityAmount(BigDecimal granularityAmount) {
        this.granularityAmount = granularityAmount;
    }

    public BigDecimal getGiveRateMin() {
        return giveRateMin;
    }

    public void setGiveRateMin(BigDecimal giveRateMin) {
        this.giveRateMin = giveRateMin;
    }

    public BigDecimal getGiveRateMax() {
        return giveRateMax;
    }

    public void setGiveRateMax(BigDecimal giveRateMax) {
        this.giveRateMax = giveRateMax;
    }

    public String getAssetsType() {
        return assetsType;
    }

    public void setAssetsType(String assetsType) {
        this.assetsType = assetsType;
    }

    public BigDecimal getDecorationCost() {
        return decorationCost;
    }

    public void setDecorationCost(BigDecimal decorationCost) {
        this.decorationCost = decorationCost;
    }

    public BigDecimal getRentAnnualized() {
        return rentAnnualized;
    }

    public void setRentAnnualized(BigDecimal rentAnnualized) {
        this.rentAnnualized = rentAnnualized;
    }

    public String getProjectState() {
        return projectState;
    }

    public void setProjectState(String projectState) {
        this.projectState = projectState;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    /**
     * Non-static inner class: each instance needs an enclosing InvestmentDetailBeanT, created as
     * outer.new RecommendReason(), and no field of this class has this type.
     */
    public class RecommendReason{
        private String title;

        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Returns the number exactly as received; any conversion to a date is up to the caller.
     */
    public long getRevenueStartDate() {
        return revenueStartDate;
    }

    public void setRevenueStartDate(long revenueStartDate) {
        this.revenueStartDate = revenueStartDate;
    }

    public long getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(long onlineDate) {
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

    /**
     * Returns the undecoded text; call getGiveRateStepBeanList on the response for the parsed and
     * sorted steps.
     */
    public String getGiveRateStep() {
        return giveRateStep;
    }

    public void setGiveRateStep(String giveRateStep) {
        this.giveRateStep = giveRateStep;
    }
}
