/*
 * Data tree for the trading-area list, built by Gson in TransferAreaListResponse.parseChild. The
 * top object carries counts and a currency unit, pageInfos holds paging totals, and its list holds
 * one ListBean per row. Gson maps each JSON key to the field of the same name, so renaming a field
 * stops that key from being read. Absent keys leave numbers at 0 and objects or lists at null. The
 * nested classes are static, which lets Gson create them without an outer instance.
 */
package com.garvotra.jurenrich.bean.transfer;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交易区数据结果
 */

public class TransferAreaListBean {
    /**
     * Null when the body has no pageInfos key, so callers reaching into getPageInfos().getList()
     * must check both levels.
     */
    private PageInfosBean pageInfos;

    /**
     * 交易区总数
     */
    private int allCount;
    /**
     * 转让中总数
     */
    private int transferCount;
    /**
     * Top-level currency unit; each ListBean also carries its own currencyUnit, and the two are
     * read independently.
     */
    private String currencyUnit;

    public PageInfosBean getPageInfos() {
        return pageInfos;
    }

    public void setPageInfos(PageInfosBean pageInfos) {
        this.pageInfos = pageInfos;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    /**
     * Paging wrapper whose totalRow and totalPage are taken from the body as sent and are not
     * checked against list.size() here.
     */
    public static class PageInfosBean {
        private int totalRow;
        private int totalPage;
        /**
         * Null when the key is absent and empty when the JSON array is empty, so callers should
         * treat both as having no rows.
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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list. It shares most field names and types with GetTransferBean, but it
         * adds clickNo and has no revenueExpect, so a revenueExpect key in a row is ignored.
         */
        public static class ListBean {
            private String currencyUnit;
            /**
             * Int count read as sent; defaults to 0 when absent.
             */
            private int clickNo;
            /**
             * Kept as long values as sent, with no date conversion in this class; 0 when the key
             * is missing.
             */
            private long revenueStartDate;
            private long returnedExpectDate;

            /**
             * Prices and amounts are BigDecimal so decimal values like 0.01 stay exact; compare
             * them with compareTo, because equals treats 1.0 and 1.00 as different.
             */
            private BigDecimal transferPrice;
            private int investmentId;
            private int projectId;
            private String name;
            /**
             * 标的类型
             */
            private String assetsType;
            private String revenueStartDateAlgorithm;
            /**
             * Rates come as JSON number arrays; the list is null when the key is absent or null,
             * so check it before indexing.
             */
            private List<BigDecimal> rateGive;
            /**
             * 起售投资金额
             */
            private BigDecimal investmentAmount;

            /**
             * Amount read as BigDecimal, null when absent, unlike the int fields, which default to
             * 0.
             */
            private BigDecimal transferAmount;
            /**
             * 持有期限
             */
            private int investmentDays;
            /**
             * 已付利润
             */
            private BigDecimal profitAmount;
            /**
             * 已持有天数
             */
            private int profitDays;
            /**
             * Same shape as rateGive: a list of BigDecimal rates, null when absent.
             */
            private List<BigDecimal> rateExpect;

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

            public List<BigDecimal> getRateExpect() {
                return rateExpect;
            }

            public void setRateExpect(List<BigDecimal> rateExpect) {
                this.rateExpect = rateExpect;
            }
        }
    }
}
