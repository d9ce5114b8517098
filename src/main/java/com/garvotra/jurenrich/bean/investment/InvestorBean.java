package com.garvotra.jurenrich.bean.investment;

import java.math.BigDecimal;

/**
 * One investment in a project's bidding list; date is epoch milliseconds.
 */
public class InvestorBean {
    private String phone;
    private BigDecimal amount;
    private long date;

    public String getPhone() {
        return phone;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public long getDate() {
        return date;
    }
}
