/*
 * Holds per-currency income figures decoded from JSON: four currency slots, each an object with
 * the same seven BigDecimal figures, all filled by one Gson call in the response class. The three
 * nested classes are identical field for field, so a figure added to one must be added to the
 * others by hand if every currency is to carry it. There are no checks or defaults here, and the
 * getters return whatever the payload gave.
 */
package com.garvotra.jurenrich.bean.home;

import java.math.BigDecimal;

/**
 * Gson maps the JSON keys aud, usd, cny and jpy onto these fields by name, so renaming a field changes
 * the key it expects. A currency missing from the payload stays null, so check each one before
 * use.
 */
public class IncomeStatisticsBean {
    private AudBean aud;
    private UsdBean usd;
    private CnyBean cny;
    /**
     * jpy reuses the CnyBean shape rather than a class of its own, so changing CnyBean's fields
     * also changes what is read for this key.
     */
    private CnyBean jpy;

    public AudBean getAud() {
        return aud;
    }

    /**
     * Setters replace a whole currency object; they do not merge figures into the one already
     * held.
     */
    public void setAud(AudBean aud) {
        this.aud = aud;
    }

    public UsdBean getUsd() {
        return usd;
    }

    public void setUsd(UsdBean usd) {
        this.usd = usd;
    }

    public CnyBean getCny() {
        return cny;
    }

    public void setCny(CnyBean cny) {
        this.cny = cny;
    }

    /**
     * jpy has no setter. Gson writes fields directly by reflection, so decoding still fills it,
     * but code outside that path can only read it.
     */
    public CnyBean getJpy() {
        return jpy;
    }

    /**
     * Figures are BigDecimal, so Gson keeps the decimal digits as sent instead of rounding through
     * double. Compare them with compareTo, because equals also compares scale and treats 1.0 and
     * 1.00 as different.
     */
    public static class AudBean {
        private BigDecimal userTotalRevenue;
        private BigDecimal totalTransferAmount;
        private BigDecimal totalReturnedAmount;
        /**
         * The max/min pairs are stored as sent; nothing here checks that the max is not below the
         * min.
         */
        private BigDecimal maxAnnualizedRevenueRate;
        private BigDecimal minAnnualizedRevenueRate;
        private BigDecimal maxReturnedCycle;
        /**
         * These names must match the keys inside each currency object exactly, because Gson
         * matches them case-sensitively.
         */
        private BigDecimal minReturnedCycle;

        /**
         * Returns null when the payload omits the key, and BigDecimal arithmetic on that null
         * throws NullPointerException.
         */
        public BigDecimal getUserTotalRevenue() {
            return userTotalRevenue;
        }

        public void setUserTotalRevenue(BigDecimal userTotalRevenue) {
            this.userTotalRevenue = userTotalRevenue;
        }

        public BigDecimal getTotalTransferAmount() {
            return totalTransferAmount;
        }

        public void setTotalTransferAmount(BigDecimal totalTransferAmount) {
            this.totalTransferAmount = totalTransferAmount;
        }

        public BigDecimal getTotalReturnedAmount() {
            return totalReturnedAmount;
        }

        public void setTotalReturnedAmount(BigDecimal totalReturnedAmount) {
            this.totalReturnedAmount = totalReturnedAmount;
        }

        public BigDecimal getMaxAnnualizedRevenueRate() {
            return maxAnnualizedRevenueRate;
        }

        public void setMaxAnnualizedRevenueRate(BigDecimal maxAnnualizedRevenueRate) {
            this.maxAnnualizedRevenueRate = maxAnnualizedRevenueRate;
        }

        public BigDecimal getMinAnnualizedRevenueRate() {
            return minAnnualizedRevenueRate;
        }

        public void setMinAnnualizedRevenueRate(BigDecimal minAnnualizedRevenueRate) {
            this.minAnnualizedRevenueRate = minAnnualizedRevenueRate;
        }

        public BigDecimal getMaxReturnedCycle() {
            return maxReturnedCycle;
        }

        public void setMaxReturnedCycle(BigDecimal maxReturnedCycle) {
            this.maxReturnedCycle = maxReturnedCycle;
        }

        public BigDecimal getMinReturnedCycle() {
            return minReturnedCycle;
        }

        public void setMinReturnedCycle(BigDecimal minReturnedCycle) {
            this.minReturnedCycle = minReturnedCycle;
        }
    }

    /**
     * Carries the same seven figures as AudBean, read from the usd object.
     */
    public static class UsdBean {
        private BigDecimal userTotalRevenue;
        private BigDecimal totalTransferAmount;
        private BigDecimal totalReturnedAmount;
        private BigDecimal maxAnnualizedRevenueRate;
        private BigDecimal minAnnualizedRevenueRate;
        /**
         * The returned-cycle bounds are BigDecimal too, so a fractional cycle in the payload is
         * kept rather than truncated.
         */
        private BigDecimal maxReturnedCycle;
        private BigDecimal minReturnedCycle;

        public BigDecimal getUserTotalRevenue() {
            return userTotalRevenue;
        }

        public void setUserTotalRevenue(BigDecimal userTotalRevenue) {
            this.userTotalRevenue = userTotalRevenue;
        }

        public BigDecimal getTotalTransferAmount() {
            return totalTransferAmount;
        }

        public void setTotalTransferAmount(BigDecimal totalTransferAmount) {
            this.totalTransferAmount = totalTransferAmount;
        }

        public BigDecimal getTotalReturnedAmount() {
            return totalReturnedAmount;
        }

        public void setTotalReturnedAmount(BigDecimal totalReturnedAmount) {
            this.totalReturnedAmount = totalReturnedAmount;
        }

        public BigDecimal getMaxAnnualizedRevenueRate() {
            return maxAnnualizedRevenueRate;
        }

        public void setMaxAnnualizedRevenueRate(BigDecimal maxAnnualizedRevenueRate) {
            this.maxAnnualizedRevenueRate = maxAnnualizedRevenueRate;
        }

        public BigDecimal getMinAnnualizedRevenueRate() {
            return minAnnualizedRevenueRate;
        }

        public void setMinAnnualizedRevenueRate(BigDecimal minAnnualizedRevenueRate) {
            this.minAnnualizedRevenueRate = minAnnualizedRevenueRate;
        }

        public BigDecimal getMaxReturnedCycle() {
            return maxReturnedCycle;
        }

        public void setMaxReturnedCycle(BigDecimal maxReturnedCycle) {
            this.maxReturnedCycle = maxReturnedCycle;
        }

        public BigDecimal getMinReturnedCycle() {
            return minReturnedCycle;
        }

        public void setMinReturnedCycle(BigDecimal minReturnedCycle) {
            this.minReturnedCycle = minReturnedCycle;
        }
    }

    /**
     * Shared by the cny and jpy slots; both keys decode into this class.
     */
    public static class CnyBean {
        private BigDecimal userTotalRevenue;
        private BigDecimal totalTransferAmount;
        private BigDecimal totalReturnedAmount;
        private BigDecimal maxAnnualizedRevenueRate;
        private BigDecimal minAnnualizedRevenueRate;
        private BigDecimal maxReturnedCycle;
        private BigDecimal minReturnedCycle;

        public BigDecimal getUserTotalRevenue() {
            return userTotalRevenue;
        }

        public void setUserTotalRevenue(BigDecimal userTotalRevenue) {
            this.userTotalRevenue = userTotalRevenue;
        }

        public BigDecimal getTotalTransferAmount() {
            return totalTransferAmount;
        }

        public void setTotalTransferAmount(BigDecimal totalTransferAmount) {
            this.totalTransferAmount = totalTransferAmount;
        }

        public BigDecimal getTotalReturnedAmount() {
            return totalReturnedAmount;
        }

        /**
         * For example, a payload value of 1234.50 comes back as 1234.50 with scale 2, not as
         * 1234.5.
         */
        public void setTotalReturnedAmount(BigDecimal totalReturnedAmount) {
            this.totalReturnedAmount = totalReturnedAmount;
        }

        public BigDecimal getMaxAnnualizedRevenueRate() {
            return maxAnnualizedRevenueRate;
        }

        public void setMaxAnnualizedRevenueRate(BigDecimal maxAnnualizedRevenueRate) {
            this.maxAnnualizedRevenueRate = maxAnnualizedRevenueRate;
        }

        public BigDecimal getMinAnnualizedRevenueRate() {
            return minAnnualizedRevenueRate;
        }

        public void setMinAnnualizedRevenueRate(BigDecimal minAnnualizedRevenueRate) {
            this.minAnnualizedRevenueRate = minAnnualizedRevenueRate;
        }

        public BigDecimal getMaxReturnedCycle() {
            return maxReturnedCycle;
        }

        public void setMaxReturnedCycle(BigDecimal maxReturnedCycle) {
            this.maxReturnedCycle = maxReturnedCycle;
        }

        /**
         * Like every getter here, this returns the stored BigDecimal itself; BigDecimal is
         * immutable, so callers cannot change the bean through it.
         */
        public BigDecimal getMinReturnedCycle() {
            return minReturnedCycle;
        }

        public void setMinReturnedCycle(BigDecimal minReturnedCycle) {
            this.minReturnedCycle = minReturnedCycle;
        }
    }
}
