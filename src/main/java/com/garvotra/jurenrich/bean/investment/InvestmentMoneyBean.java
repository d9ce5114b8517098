/*
 * Holds the investable and completed amounts of a project with its currency unit and state
 * strings. InvestmentMoneyResponse fills it through Gson field-name binding.
 */
package com.garvotra.jurenrich.bean.investment;

import java.math.BigDecimal;

public class InvestmentMoneyBean {
    /**
     * Two BigDecimal amounts with no relation checked between them.
     */
    private BigDecimal investableMoney;
    private BigDecimal completedMoney;
    private String currencyUnit;
    private String projectState;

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

    public BigDecimal getInvestableMoney() {
        return investableMoney;
    }

    public void setInvestableMoney(BigDecimal investableMoney) {
        this.investableMoney = investableMoney;
    }

    public BigDecimal getCompletedMoney() {
        return completedMoney;
    }

    public void setCompletedMoney(BigDecimal completedMoney) {
        this.completedMoney = completedMoney;
    }

    /**
     * Wraps the two strings in single quotes but not the amounts, so a missing currencyUnit prints
     * as 'null' and a missing amount as bare null.
     */
    @Override
    public String toString() {
        return "InvestmentMoneyBean{" +
                "investableMoney=" + investableMoney +
                ", completedMoney=" + completedMoney +
                ", currencyUnit='" + currencyUnit + '\'' +
                ", projectState='" + projectState + '\'' +
                '}';
    }
}
