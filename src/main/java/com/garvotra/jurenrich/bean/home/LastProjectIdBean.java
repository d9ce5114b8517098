package com.garvotra.jurenrich.bean.home;

import java.math.BigDecimal;

/**
 * Both ids are BigDecimal, so large numeric ids parse without the rounding a double would bring.
 */
public class LastProjectIdBean {
    private BigDecimal lastProjectId;
    private BigDecimal lastTransferId;

    public BigDecimal getLastProjectId() {
        return lastProjectId;
    }

    public void setLastProjectId(BigDecimal lastProjectId) {
        this.lastProjectId = lastProjectId;
    }

    public BigDecimal getLastTransferId() {
        return lastTransferId;
    }

    public void setLastTransferId(BigDecimal lastTransferId) {
        this.lastTransferId = lastTransferId;
    }
}
