package com.garvotra.jurenrich.bean.my;

import java.math.BigDecimal;

/**
 * One row of the user's bill. updateTime is "yyyy-MM-dd HH:mm:ss"; productCode is a BillType code.
 * Missing amounts read as zero.
 */
public class WaterBillBean {
    private String updateTime;
    private String status;
    private BigDecimal successAmount;
    private BigDecimal payAmount;
    private String productCode;
    // Balance after this entry, as the details list sends it.
    private BigDecimal balance;

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStatus() {
        return status;
    }

    public BigDecimal getBigDecimalSuccessAmount() {
        return successAmount == null ? BigDecimal.ZERO : successAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount == null ? BigDecimal.ZERO : payAmount;
    }

    public String getProductCode() {
        return productCode;
    }

    public BigDecimal getBalance() {
        return balance;
    }
}
