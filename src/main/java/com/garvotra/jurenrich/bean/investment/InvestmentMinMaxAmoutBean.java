/*
 * Holds four BigDecimal amounts that InvestmentMinMaxResponse fills from JSON by matching field
 * names: a step, a lower and an upper limit, and a balance.
 */
package com.garvotra.jurenrich.bean.investment;

import java.math.BigDecimal;

public class InvestmentMinMaxAmoutBean {

    /**
     * No check ties the limits together or to the step, and a key missing from the JSON leaves its
     * field null.
     */
    private BigDecimal investmentStep;

    private BigDecimal limitMoneyMin;

    private BigDecimal limitMoneyMax;

    private BigDecimal balance;

    public BigDecimal getInvestmentStep() {
        return investmentStep;
    }

    public void setInvestmentStep(BigDecimal investmentStep) {
        this.investmentStep = investmentStep;
    }

    public BigDecimal getLimitMoneyMin() {
        return limitMoneyMin;
    }

    public void setLimitMoneyMin(BigDecimal limitMoneyMin) {
        this.limitMoneyMin = limitMoneyMin;
    }

    public BigDecimal getLimitMoneyMax() {
        return limitMoneyMax;
    }

    public void setLimitMoneyMax(BigDecimal limitMoneyMax) {
        this.limitMoneyMax = limitMoneyMax;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
