/*
 * Pairs each bill kind with a Chinese display label and a code string; getDescString maps a code
 * back to its label.
 */
package com.garvotra.jurenrich.bean.my;

public enum BillType {
    RECHARGE("充值","RECHARGE"),
    WITHDRAW("提现","WITHDRAWALS"),
    INVEST("投资", "INVEST"),
    RETURNED("回款", "RETURNED"),
    REDEEM("赎回", "REDEEM"),
    TRANSFER("转让", "TRANSFER"),
    ALIENEE("受让", "ALIENEE"),
    PAYMENT("付款", "PAYMENT");

    private String desc;
    private String name;


    BillType(String desc, String name) {
        this.desc = desc;
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Enum constants are single shared instances, so any setter here changes the value for every
     * user of that constant.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive match on the code. Returns null for an unknown or null code.
     */
    public static String getDescString(String code) {
        // Linear scan over the eight constants, matching the name field rather than the constant
        // name. getDescString("WITHDRAWALS") returns WITHDRAW's label, while "WITHDRAW" matches
        // nothing and returns null.
        for (BillType billType:BillType.values()) {
            if (billType.getName().equals(code)){
                return billType.getDesc();
            }

        }
        return null;
    }
}
