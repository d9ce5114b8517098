/*
 * Holds one parsed list-of-investments reply: top-level totals and counts, plus a page object
 * whose list carries one entry per investment row. MyInvestmentListInfoResponse fills it with a
 * default Gson from the reply's data text, and callers read it back through the getters. Nothing
 * here computes, checks or links values, so every number is exactly what the reply held. Gson
 * matches JSON keys to field names exactly as written, so each field name is part of the wire
 * format. The setters let code build or change an instance by hand, and no call order is required.
 */
package com.garvotra.jurenrich.bean.my;

import java.math.BigDecimal;
import java.util.List;

/**
 * When a key is absent from the JSON, Gson leaves BigDecimal, String and object fields null and
 * int fields 0, so readers must null-check the BigDecimal totals before doing arithmetic on them.
 */
public class MyInvestmentListInfoBean {
    /**
     * Amounts are BigDecimal, so Gson reads them from the JSON number text without binary
     * rounding; for example, 0.1 stays exactly 0.1, which a double cannot hold.
     */
    private BigDecimal allExpectMaxRev;
    private BigDecimal allExpectMinRev;
    /**
     * The key must match this spelling exactly. If the field were renamed, Gson would ignore the
     * unmatched key and silently leave the field null.
     */
    private BigDecimal allRevinue;
    /**
     * Counts are primitive ints, so a missing key and a real zero both read as 0 and cannot be
     * told apart.
     */
    private int handInCount;
    /**
     * Kept as raw text; no allowed values are checked or mapped here.
     */
    private String investmentState;
    private String currencyUnit;
    private int allCount;
    private BigDecimal allHold;
    private BigDecimal allTransfer;
    private int partBckCount;
    private int returnCount;
    /**
     * Paging data and the per-investment rows sit in this nested object rather than at the top
     * level; it is null when the reply has no pages key.
     */
    private PagesBean pages;
    private BigDecimal allReturned;
    private BigDecimal allInvestment;

    /**
     * Getters return the stored reference as is. Because BigDecimal is immutable, callers cannot
     * change the bean through a returned amount, only through the setters.
     */
    public BigDecimal getAllHold() {
        return allHold;
    }

    public void setAllHold(BigDecimal allHold) {
        this.allHold = allHold;
    }

    public BigDecimal getAllTransfer() {
        return allTransfer;
    }

    public void setAllTransfer(BigDecimal allTransfer) {
        this.allTransfer = allTransfer;
    }

    public int getPartBckCount() {
        return partBckCount;
    }

    public void setPartBckCount(int partBckCount) {
        this.partBckCount = partBckCount;
    }

    public PagesBean getPages() {
        return pages;
    }

    public void setPages(PagesBean pages) {
        this.pages = pages;
    }

    public String getInvestmentState() {
        return investmentState;
    }

    public void setInvestmentState(String investmentState) {
        this.investmentState = investmentState;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getHandInCount() {
        return handInCount;
    }

    public void setHandInCount(int handInCount) {
        this.handInCount = handInCount;
    }

    public int getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(int returnCount) {
        this.returnCount = returnCount;
    }

    public BigDecimal getAllInvestment() {
        return allInvestment;
    }

    public void setAllInvestment(BigDecimal allInvestment) {
        this.allInvestment = allInvestment;
    }

    public BigDecimal getAllReturned() {
        return allReturned;
    }

    public void setAllReturned(BigDecimal allReturned) {
        this.allReturned = allReturned;
    }

    public BigDecimal getAllRevinue() {
        return allRevinue;
    }

    public void setAllRevinue(BigDecimal allRevinue) {
        this.allRevinue = allRevinue;
    }

    public BigDecimal getAllExpectMaxRev() {
        return allExpectMaxRev;
    }

    public void setAllExpectMaxRev(BigDecimal allExpectMaxRev) {
        this.allExpectMaxRev = allExpectMaxRev;
    }

    public BigDecimal getAllExpectMinRev() {
        return allExpectMinRev;
    }

    public void setAllExpectMinRev(BigDecimal allExpectMinRev) {
        this.allExpectMinRev = allExpectMinRev;
    }

    /**
     * Static nested, so Gson can create it without an enclosing MyInvestmentListInfoBean instance.
     * It models the JSON object under the pages key.
     */
    public static class PagesBean {
        /**
         * Both paging numbers are taken as given. The size of list is not derived from or checked
         * against either of them.
         */
        private int totalRow;
        private int totalPage;
        /**
         * The field declares its generic type, so Gson reads the element type from it and builds
         * ListBean objects instead of untyped maps.
         */
        private List<ListBean> list;

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the same list Gson built, not a copy, so adding or removing items changes this
         * bean. It is null when the reply has no list key.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry per investment row on the page. It is static for the same reason as PagesBean
         * and holds data only, with no logic.
         */
        public static class ListBean {
            private String currencyUnit;
            /**
             * Ids and day counts are int, so a JSON number outside the int range makes Gson throw
             * JsonSyntaxException while parsing, and that exception aborts the whole reply.
             */
            private int investmentDays;
            private int investmentId;
            private int projectId;
            private int profitDays;
            /**
             * Rates and money values keep whatever scale the reply sent. For example, 5 and 5.00
             * are unequal under equals but equal under compareTo, so compare them with compareTo.
             */
            private BigDecimal annualizedRevenueRateExpectMin;
            private BigDecimal invesmentMoney;
            private BigDecimal annualizedRevenueRate;
            private BigDecimal revenueMoney;
            private BigDecimal expectMinRev;
            private BigDecimal expectMaxRev;
            private String projectStatus;
            private String projectName;
            private BigDecimal profitAmount;
            private String investmentStatus;
            private BigDecimal transferAmount;
            private BigDecimal transferPrice;
            private BigDecimal giveRate;

            /**
             * Descriptive text fields are stored without parsing or validation.
             */
            private String assetsSource;
            private String assetsType;
            private String revenueStartDateAlgorithm;
            /**
             * Declared long, so values past the int range still fit; both fields read 0 when their
             * key is missing.
             */
            private long returnedExpectDate;
            private long returnedDate;

            /**
             * Coordinates are kept as strings, so any numeric use needs parsing by the caller,
             * which fails on null or non-numeric text.
             */
            private String assetsLongitude;
            private String assetsLatitude;
            private String assetsRegion;
            /**
             * BigDecimal, so fractional values are kept exactly.
             */
            private BigDecimal historyMonths;
            /**
             * Primitive, so a missing key reads as 0.
             */
            private int clickNo;

            public int getClickNo() {
                return clickNo;
            }

            public void setClickNo(int clickNo) {
                this.clickNo = clickNo;
            }

            public int getInvestmentId() {
                return investmentId;
            }

            public void setInvestmentId(int investmentId) {
                this.investmentId = investmentId;
            }

            public BigDecimal getAnnualizedRevenueRateExpectMin() {
                return annualizedRevenueRateExpectMin;
            }

            public void setAnnualizedRevenueRateExpectMin(BigDecimal annualizedRevenueRateExpectMin) {
                this.annualizedRevenueRateExpectMin = annualizedRevenueRateExpectMin;
            }

            public BigDecimal getInvesmentMoney() {
                return invesmentMoney;
            }

            public void setInvesmentMoney(BigDecimal invesmentMoney) {
                this.invesmentMoney = invesmentMoney;
            }

            public BigDecimal getRevenueMoney() {
                return revenueMoney;
            }

            public void setRevenueMoney(BigDecimal revenueMoney) {
                this.revenueMoney = revenueMoney;
            }

            public BigDecimal getAnnualizedRevenueRate() {
                return annualizedRevenueRate;
            }

            public void setAnnualizedRevenueRate(BigDecimal annualizedRevenueRate) {
                this.annualizedRevenueRate = annualizedRevenueRate;
            }

            public int getProjectId() {
                return projectId;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public String getProjectStatus() {
                return projectStatus;
            }

            public void setProjectStatus(String projectStatus) {
                this.projectStatus = projectStatus;
            }

            public String getInvestmentStatus() {
                return investmentStatus;
            }

            public void setInvestmentStatus(String investmentStatus) {
                this.investmentStatus = investmentStatus;
            }

            public String getCurrencyUnit() {
                return currencyUnit;
            }

            public void setCurrencyUnit(String currencyUnit) {
                this.currencyUnit = currencyUnit;
            }

            public BigDecimal getExpectMaxRev() {
                return expectMaxRev;
            }

            public void setExpectMaxRev(BigDecimal expectMaxRev) {
                this.expectMaxRev = expectMaxRev;
            }

            public BigDecimal getExpectMinRev() {
                return expectMinRev;
            }

            public void setExpectMinRev(BigDecimal expectMinRev) {
                this.expectMinRev = expectMinRev;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getAssetsSource() {
                return assetsSource;
            }

            public void setAssetsSource(String assetsSource) {
                this.assetsSource = assetsSource;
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

            public long getReturnedExpectDate() {
                return returnedExpectDate;
            }

            public void setReturnedExpectDate(long returnedExpectDate) {
                this.returnedExpectDate = returnedExpectDate;
            }

            public long getReturnedDate() {
                return returnedDate;
            }

            public void setReturnedDate(long returnedDate) {
                this.returnedDate = returnedDate;
            }

            public String getAssetsLongitude() {
                return assetsLongitude;
            }

            public void setAssetsLongitude(String assetsLongitude) {
                this.assetsLongitude = assetsLongitude;
            }

            public String getAssetsLatitude() {
                return assetsLatitude;
            }

            public void setAssetsLatitude(String assetsLatitude) {
                this.assetsLatitude = assetsLatitude;
            }

            public String getAssetsRegion() {
                return assetsRegion;
            }

            public void setAssetsRegion(String assetsRegion) {
                this.assetsRegion = assetsRegion;
            }

            public BigDecimal getGiveRate() {
                return giveRate;
            }

            public void setGiveRate(BigDecimal giveRate) {
                this.giveRate = giveRate;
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

            public BigDecimal getHistoryMonths() {
                return historyMonths;
            }

            public void setHistoryMonths(BigDecimal historyMonths) {
                this.historyMonths = historyMonths;
            }
        }
    }
}
