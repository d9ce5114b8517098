/*
 * Groups question entries into six lists that Gson decodes from a JSON object keyed REGISTER,
 * CHARGE, SECURITY, INVEST, COMMON and OTHER.
 */
package com.garvotra.jurenrich.bean.home;

import java.util.List;

public class ProblemListBean {

    /**
     * Gson matches these uppercase names against the JSON keys case-sensitively, so renaming a
     * field to camel case leaves its list null.
     */
    private List<ProblemBean> REGISTER;

    private List<ProblemBean> CHARGE;

    private List<ProblemBean> SECURITY;

    private List<ProblemBean> INVEST;

    private List<ProblemBean> COMMON;

    /**
     * A category missing from the payload stays null rather than empty, so callers need a null
     * check before iterating.
     */
    private List<ProblemBean> OTHER;

    public List<ProblemBean> getREGISTER() {
        return REGISTER;
    }

    public void setREGISTER(List<ProblemBean> REGISTER) {
        this.REGISTER = REGISTER;
    }

    public List<ProblemBean> getCHARGE() {
        return CHARGE;
    }

    public void setCHARGE(List<ProblemBean> CHARGE) {
        this.CHARGE = CHARGE;
    }

    public List<ProblemBean> getSECURITY() {
        return SECURITY;
    }

    public void setSECURITY(List<ProblemBean> SECURITY) {
        this.SECURITY = SECURITY;
    }

    public List<ProblemBean> getINVEST() {
        return INVEST;
    }

    public void setINVEST(List<ProblemBean> INVEST) {
        this.INVEST = INVEST;
    }

    public List<ProblemBean> getCOMMON() {
        return COMMON;
    }

    public void setCOMMON(List<ProblemBean> COMMON) {
        this.COMMON = COMMON;
    }

    public List<ProblemBean> getOTHER() {
        return OTHER;
    }

    public void setOTHER(List<ProblemBean> OTHER) {
        this.OTHER = OTHER;
    }

    @Override
    public String toString() {
        // Null lists print as null; other lists print through List.toString, which calls each
        // ProblemBean's toString.
        return "ProblemListBean{" +
                "REGISTER=" + REGISTER +
                ", CHARGE=" + CHARGE +
                ", SECURITY=" + SECURITY +
                ", INVEST=" + INVEST +
                ", COMMON=" + COMMON +
                ", OTHER=" + OTHER +
                '}';
    }
}
