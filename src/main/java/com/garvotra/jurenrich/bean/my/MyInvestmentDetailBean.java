/*
 * Data holder for one investment's details, which Gson fills in MyInvestmentDetailResponse by
 * matching JSON keys to field names; renaming a field therefore silently stops it from being
 * filled. Amounts and rates are BigDecimal and stay null when their key is absent. The int, long
 * and boolean fields fall back to 0 or false, which cannot be told apart from a real zero or
 * false. Two nested types describe list entries: ReceivablesInfoBean for receivablesInfo, and
 * TransferListBean for transferList, which holds many loosely typed Object fields.
 */
package com.garvotra.jurenrich.bean.my;

import java.math.BigDecimal;
import java.util.List;

public class MyInvestmentDetailBean {
    /**
     * Whole number kept as an int; a missing key gives 0, and a fractional JSON number makes Gson
     * throw.
     */
    private int historyMonths;

    public int getHistoryMonths() {
        return historyMonths;
    }

    public void setHistoryMonths(int historyMonths) {
        this.historyMonths = historyMonths;
    }

    /**
     * BigDecimal keeps the JSON number's exact digits, so 1000.50 stays 1000.50 with scale 2; the
     * field is null when the key is absent.
     */
    private BigDecimal holdAmount;

    public BigDecimal getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(BigDecimal holdAmount) {
        this.holdAmount = holdAmount;
    }

    /**
     * 投资id
     */
    private int investmentId;

    /**
     * The id is an int, so a JSON value above 2147483647 makes Gson throw instead of wrapping
     * around.
     */
    public int getInvestmentId() {
        return investmentId;
    }

    public void setInvestmentId(int investmentId) {
        this.investmentId = investmentId;
    }

    /**
     * 项目id
     */
    private int projectId;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    /**
     * Null when the key is absent; nothing here checks for an empty string.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 赠送利率
     */
    private BigDecimal giveRate;

    public BigDecimal getGiveRate() {
        return giveRate;
    }

    public void setGiveRate(BigDecimal giveRate) {
        this.giveRate = giveRate;
    }

    /**
     * 项目年化利率
     */
    private BigDecimal annualizedRevenueRate;

    public BigDecimal getAnnualizedRevenueRate() {
        return annualizedRevenueRate;
    }

    public void setAnnualizedRevenueRate(BigDecimal annualizedRevenueRate) {
        this.annualizedRevenueRate = annualizedRevenueRate;
    }

    /**
     * 预期收益
     */
    private BigDecimal revenueExpect;

    public BigDecimal getRevenueExpect() {
        return revenueExpect;
    }

    public void setRevenueExpect(BigDecimal revenueExpect) {
        this.revenueExpect = revenueExpect;
    }

    /**
     * 实际收益
     */
    private BigDecimal revenueActual;

    public BigDecimal getRevenueActual() {
        return revenueActual;
    }

    public void setRevenueActual(BigDecimal revenueActual) {
        this.revenueActual = revenueActual;
    }

    /**
     * 预计还款时间
     */
    private long returnedExpectDate;

    /**
     * Treat 0 as "not provided" when formatting this value, since a missing key and an explicit 0
     * both end up as 0 here. The same goes for the other long date getters.
     */
    public long getReturnedExpectDate() {
        return returnedExpectDate;
    }

    public void setReturnedExpectDate(long returnedExpectDate) {
        this.returnedExpectDate = returnedExpectDate;
    }

    /**
     * 实际还款时间
     */
    private long returnedDate;

    public long getReturnedDate() {
        return returnedDate;
    }

    public void setReturnedDate(long returnedDate) {
        this.returnedDate = returnedDate;
    }

    /**
     * Count of days kept as an int, unlike actualCycle which is a BigDecimal; 0 when the key is
     * absent.
     */
    private int revenueDays;

    public int getRevenueDays() {
        return revenueDays;
    }

    public void setRevenueDays(int revenueDays) {
        this.revenueDays = revenueDays;
    }

    /**
     * 投资状态
     */
    private String investmentStatus;

    /**
     * Status strings are stored as sent, with no check against a fixed set of values; null when
     * absent.
     */
    public String getInvestmentStatus() {
        return investmentStatus;
    }

    public void setInvestmentStatus(String investmentStatus) {
        this.investmentStatus = investmentStatus;
    }

    /**
     * 项目状态
     */
    private String projectStatus;

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    /**
     * 投资金额
     */
    private BigDecimal investmentAmount;

    public BigDecimal getInvestmentAmount() {
        return investmentAmount;
    }

    public void setInvestmentAmount(BigDecimal investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    /**
     * 已缴纳金额
     */
    private BigDecimal paidAmount;

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * 已还款金额
     */
    private BigDecimal returnedAmount;

    public BigDecimal getReturnedAmount() {
        return returnedAmount;
    }

    public void setReturnedAmount(BigDecimal returnedAmount) {
        this.returnedAmount = returnedAmount;
    }

    /**
     * 投资日期
     */
    private long investmentDate;

    public long getInvestmentDate() {
        return investmentDate;
    }

    public void setInvestmentDate(long investmentDate) {
        this.investmentDate = investmentDate;
    }

    /**
     * 起息日期
     */
    private long revenueStartDate;

    public long getRevenueStartDate() {
        return revenueStartDate;
    }

    public void setRevenueStartDate(long revenueStartDate) {
        this.revenueStartDate = revenueStartDate;
    }

    /**
     * 货币单位
     */
    private String currencyUnit;

    /**
     * Unit string kept apart from the amounts; nothing in this class applies it to them.
     */
    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    /**
     * 预期周期
     */
    private int expectedCycle;

    public int getExpectedCycle() {
        return expectedCycle;
    }

    public void setExpectedCycle(int expectedCycle) {
        this.expectedCycle = expectedCycle;
    }

    /**
     * 实际周期
     */
    private BigDecimal actualCycle;

    /**
     * BigDecimal, unlike the int expectedCycle, so it can hold a fractional value such as 2.5.
     * Comparing the two needs a conversion, for example new
     * BigDecimal(expectedCycle).compareTo(actualCycle).
     */
    public BigDecimal getActualCycle() {
        return actualCycle;
    }

    public void setActualCycle(BigDecimal actualCycle) {
        this.actualCycle = actualCycle;
    }

    /**
     * 项目动态
     */
    private String projectNews;

    public String getProjectNews() {
        return projectNews;
    }

    public void setProjectNews(String projectNews) {
        this.projectNews = projectNews;
    }

    /**
     * 是否可转让
     */
    private boolean transfer;

    /**
     * Returns false both when the key is absent and when the data sends false.
     */
    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    /**
     * List of BigDecimal rates in JSON array order, null when absent. The getter returns the list
     * itself, so changes made through it show in this bean.
     */
    private List<BigDecimal> rateExpect;

    public List<BigDecimal> getRateExpect() {
        return rateExpect;
    }

    public void setRateExpect(List<BigDecimal> rateExpect) {
        this.rateExpect = rateExpect;
    }

    /**
     * 应收款
     */
    private List<ReceivablesInfoBean> receivablesInfo;

    /**
     * Entries parsed into TransferListBean; null when the key is absent.
     */
    private List<TransferListBean> transferList;

    public List<ReceivablesInfoBean> getReceivablesInfo() {
        return receivablesInfo;
    }

    public void setReceivablesInfo(List<ReceivablesInfoBean> receivablesInfo) {
        this.receivablesInfo = receivablesInfo;
    }

    public List<TransferListBean> getTransferList() {
        return transferList;
    }

    /**
     * Stores the given reference, null included, without copying.
     */
    public void setTransferList(List<TransferListBean> transferList) {
        this.transferList = transferList;
    }

    /**
     * One entry of receivablesInfo: a text, an exact BigDecimal amount, and a long date that is 0
     * when absent.
     */
    public static class ReceivablesInfoBean {

        private String matters;
        private BigDecimal amount;
        private long receivablesDate;

        public String getMatters() {
            return matters;
        }

        public void setMatters(String matters) {
            this.matters = matters;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public long getReceivablesDate() {
            return receivablesDate;
        }

        public void setReceivablesDate(long receivablesDate) {
            this.receivablesDate = receivablesDate;
        }
    }

    /**
     * One entry of transferList. Its Object fields take whatever Gson's default Object handling
     * builds: a String for a JSON string, a Double for any JSON number, a map for an object, a
     * list for an array, or null. Only transferAmount, transferPrice, profitAmount, profitDays,
     * transferDate, investmentStatus and clickNo have a fixed type.
     */
    public static class TransferListBean {

        /**
         * Unlike the outer int investmentId, a JSON 12 arrives here as the Double 12.0, so casting
         * getInvestmentId() to Integer throws ClassCastException; convert it through Number
         * instead.
         */
        private Object investmentId;
        private Object projectId;
        private Object name;
        private Object assetsType;
        private Object revenueStartDateAlgorithm;
        private Object rateGive;
        /**
         * Same key as the outer List<BigDecimal> rateExpect but typed Object here. A JSON array
         * becomes a list of Double, so a value such as 0.1 is held only as the nearest double.
         */
        private Object rateExpect;
        private Object investmentAmount;
        private Object currencyUnit;
        private Object revenueStartDate;
        private Object returnedExpectDate;
        /**
         * transferAmount, transferPrice and profitAmount are BigDecimal, so they keep exact
         * decimal digits; each is null when its key is absent.
         */
        private BigDecimal transferAmount;
        private BigDecimal transferPrice;
        private Object investmentDays;
        private BigDecimal profitAmount;
        /**
         * 0 when the key is absent; a fractional JSON number makes Gson throw.
         */
        private int profitDays;
        private Object revenueExpect;
        /**
         * Plain long value; 0 when the key is absent.
         */
        private long transferDate;
        private String investmentStatus;

        public Object getInvestmentId() {
            return investmentId;
        }

        public void setInvestmentId(Object investmentId) {
            this.investmentId = investmentId;
        }

        public Object getProjectId() {
            return projectId;
        }

        public void setProjectId(Object projectId) {
            this.projectId = projectId;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public Object getAssetsType() {
            return assetsType;
        }

        public void setAssetsType(Object assetsType) {
            this.assetsType = assetsType;
        }

        public Object getRevenueStartDateAlgorithm() {
            return revenueStartDateAlgorithm;
        }

        public void setRevenueStartDateAlgorithm(Object revenueStartDateAlgorithm) {
            this.revenueStartDateAlgorithm = revenueStartDateAlgorithm;
        }

        public Object getRateGive() {
            return rateGive;
        }

        public void setRateGive(Object rateGive) {
            this.rateGive = rateGive;
        }

        public Object getRateExpect() {
            return rateExpect;
        }

        public void setRateExpect(Object rateExpect) {
            this.rateExpect = rateExpect;
        }

        public Object getInvestmentAmount() {
            return investmentAmount;
        }

        public void setInvestmentAmount(Object investmentAmount) {
            this.investmentAmount = investmentAmount;
        }

        public Object getCurrencyUnit() {
            return currencyUnit;
        }

        public void setCurrencyUnit(Object currencyUnit) {
            this.currencyUnit = currencyUnit;
        }

        public Object getRevenueStartDate() {
            return revenueStartDate;
        }

        public void setRevenueStartDate(Object revenueStartDate) {
            this.revenueStartDate = revenueStartDate;
        }

        public Object getReturnedExpectDate() {
            return returnedExpectDate;
        }

        public void setReturnedExpectDate(Object returnedExpectDate) {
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

        public Object getInvestmentDays() {
            return investmentDays;
        }

        public void setInvestmentDays(Object investmentDays) {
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

        public Object getRevenueExpect() {
            return revenueExpect;
        }

        public void setRevenueExpect(Object revenueExpect) {
            this.revenueExpect = revenueExpect;
        }

        /**
         * Declared among the methods but still a field that Gson fills from a clickNo key; 0 when
         * absent.
         */
        private int clickNo;

        public int getClickNo() {
            return clickNo;
        }

        public void setClickNo(int clickNo) {
            this.clickNo = clickNo;
        }

        public String getInvestmentStatus() {
            return investmentStatus;
        }

        public void setInvestmentStatus(String investmentStatus) {
            this.investmentStatus = investmentStatus;
        }

        public long getTransferDate() {
            return transferDate;
        }

        public void setTransferDate(long transferDate) {
            this.transferDate = transferDate;
        }
    }
}
