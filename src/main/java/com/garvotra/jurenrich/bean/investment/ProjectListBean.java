/*
 * Models a paged project-list reply as three nested levels that Gson fills by field name. The
 * outer bean carries counts, a currency unit and a state. PageInfosBean carries row and page
 * totals plus the item list, and ListBean describes one project. Callers read getPageInfos(), then
 * getList(), then each item's getters; any level is null when its key is missing. No method
 * computes anything, and each accessor only returns or replaces one field.
 */
package com.garvotra.jurenrich.bean.investment;

import java.math.BigDecimal;
import java.util.List;

/**
 * Field names must equal the JSON keys, because Gson maps by name and no annotations rename
 * anything here; renaming a field leaves it at its default with no error.
 */
public class ProjectListBean {

    /**
     * Null when the reply has no pageInfos key, so check it before reading totals or the list.
     */
    private PageInfosBean pageInfos;
    /**
     * The int counts default to 0 when their key is absent, so a 0 cannot be told apart from a
     * missing value.
     */
    private int sellCount;
    private int selloutCount;
    private int returnCount;
    /**
     * Free text as received; no set of allowed units or states is enforced.
     */
    private String currencyUnit;
    private String state;
    private int allCount;
    private int transferCount;

    public int getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    public PageInfosBean getPageInfos() {
        return pageInfos;
    }

    public void setPageInfos(PageInfosBean pageInfos) {
        this.pageInfos = pageInfos;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public int getSelloutCount() {
        return selloutCount;
    }

    public void setSelloutCount(int selloutCount) {
        this.selloutCount = selloutCount;
    }

    public int getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(int returnCount) {
        this.returnCount = returnCount;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    /**
     * Static so Gson can create it without an enclosing ProjectListBean instance; an inner,
     * non-static class would need one.
     */
    public static class PageInfosBean {

        /**
         * Both totals are taken from the reply as given; nothing derives one from the other or
         * from the list, so they need not match list.size() on a single page.
         */
        private int totalRow;
        private int totalPage;
        /**
         * annualizedRevenueRate : 6.66
         * annualizedRevenueRateExpectMin : 1.11
         * assetsLatitude : 12.3214
         * assetsLongitude : 132.54232
         * assetsRegion : 北京市
         * assetsSource : 保险资管
         * assetsType : 类固定收益
         * currencyUnit : 人民币
         * expectRevenueDays : 12
         * giveRate : [1.23]
         * historyMonths : 12
         * id : 4
         * investmentAmountMin : 5000
         * name : 北京时代广场债权投资计划
         * onLineTime : 1471253076000
         * projectState : 收益中
         * returnedDate : 1471253076000
         * returnedExpectDate : 1471253076000
         * revenueDays : 12
         * revenueStartDateAlgorithm : 起息日：投资人认购并交付投资款的工作日（以T+N日为准：T为投资人成功认购、交付投资款并通过第三方支付机构校验的工作日，N为系统工单处理日期）
         * totalAvailableInvestmentAmount : 20000
         * transferMoney : 20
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
         * Returns the stored list itself, or null when the key is absent; the sample above shows
         * the keys one element carries.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One project entry. Unlike ProjectBean, it uses name rather than projectName, String
         * coordinates, an int id and long time values, so the same JSON fills the two beans
         * differently.
         */
        public static class ListBean {
            private BigDecimal annualizedRevenueRate;
            private BigDecimal annualizedRevenueRateExpectMin;
            /**
             * Coordinates are text, e.g. "12.3214", and must be parsed before any arithmetic,
             * whereas ProjectBean stores them as BigDecimal.
             */
            private String assetsLatitude;
            private String assetsLongitude;
            private String assetsRegion;
            private String assetsSource;
            private String assetsType;
            private String currencyUnit;
            /**
             * Whole-number fields; a value with a fraction, such as 12.5, cannot be held in an
             * int.
             */
            private int expectRevenueDays;
            private int historyMonths;
            private int id;
            private BigDecimal investmentAmountMin;
            private String name;
            /**
             * The three time fields are raw long numbers, e.g. 1471253076000 in the sample, and no
             * conversion to Date happens here.
             */
            private long onLineTime;
            private String projectState;
            private long returnedDate;
            private long returnedExpectDate;
            private int revenueDays;
            private String revenueStartDateAlgorithm;
            private BigDecimal totalAvailableInvestmentAmount;
            /**
             * Unlike the BigDecimal amounts above, this is an int, so only whole values such as
             * the sample's 20 fit.
             */
            private int transferMoney;
            /**
             * A list because one item may carry several rates, e.g. [1.23]; it is null when the
             * key is absent, so check before iterating.
             */
            private List<BigDecimal> giveRate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAssetsRegion() {
                return assetsRegion;
            }

            public void setAssetsRegion(String assetsRegion) {
                this.assetsRegion = assetsRegion;
            }

            public String getAssetsType() {
                return assetsType;
            }

            public void setAssetsType(String assetsType) {
                this.assetsType = assetsType;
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

            public BigDecimal getAnnualizedRevenueRate() {
                return annualizedRevenueRate;
            }

            public void setAnnualizedRevenueRate(BigDecimal annualizedRevenueRate) {
                this.annualizedRevenueRate = annualizedRevenueRate;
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

            public long getOnLineTime() {
                return onLineTime;
            }

            public void setOnLineTime(long onLineTime) {
                this.onLineTime = onLineTime;
            }

            public String getAssetsSource() {
                return assetsSource;
            }

            public void setAssetsSource(String assetsSource) {
                this.assetsSource = assetsSource;
            }

            public String getCurrencyUnit() {
                return currencyUnit;
            }

            public void setCurrencyUnit(String currencyUnit) {
                this.currencyUnit = currencyUnit;
            }

            public String getProjectState() {
                return projectState;
            }

            public void setProjectState(String projectState) {
                this.projectState = projectState;
            }

            public int getTransferMoney() {
                return transferMoney;
            }

            public void setTransferMoney(int transferMoney) {
                this.transferMoney = transferMoney;
            }

            public int getRevenueDays() {
                return revenueDays;
            }

            public void setRevenueDays(int revenueDays) {
                this.revenueDays = revenueDays;
            }

            public int getExpectRevenueDays() {
                return expectRevenueDays;
            }

            public void setExpectRevenueDays(int expectRevenueDays) {
                this.expectRevenueDays = expectRevenueDays;
            }


            /**
             * Returns the stored list itself, so changes a caller makes to it show up in this
             * bean.
             */
            public List<BigDecimal> getGiveRate() {
                return giveRate;
            }

            public void setGiveRate(List<BigDecimal> giveRate) {
                this.giveRate = giveRate;
            }


            public int getHistoryMonths() {
                return historyMonths;
            }

            public void setHistoryMonths(int historyMonths) {
                this.historyMonths = historyMonths;
            }
        }
    }
}
