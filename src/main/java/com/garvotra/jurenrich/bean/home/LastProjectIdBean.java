package com.garvotra.jurenrich.bean.home;

/**
 * Both ids are Integer, so MainActivity's int comparisons unbox them and compare by value.
 */
public class LastProjectIdBean {
    private Integer lastProjectId;
    private Integer lastTransferId;

    public Integer getLastProjectId() {
        return lastProjectId;
    }

    public void setLastProjectId(Integer lastProjectId) {
        this.lastProjectId = lastProjectId;
    }

    public Integer getLastTransferId() {
        return lastTransferId;
    }

    public void setLastTransferId(Integer lastTransferId) {
        this.lastTransferId = lastTransferId;
    }
}
