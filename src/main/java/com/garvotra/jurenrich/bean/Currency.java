package com.garvotra.jurenrich.bean;

/**
 * The currencies of the app, in tab order. code is what the server sends and takes as currencyUnit.
 */
public enum Currency {
    CNY("CNY", "元", "¥"),
    AUD("AUD", "澳元", "A$"),
    USD("USD", "美元", "$"),
    JP("JPY", "日元", "JP¥");

    private final String code;
    private final String unit;
    private final String symbol;

    Currency(String code, String unit, String symbol) {
        this.code = code;
        this.unit = unit;
        this.symbol = symbol;
    }

    public String getCode() {
        return code;
    }

    public String getUnit() {
        return unit;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * The currency with this code; null or an unknown code gives CNY.
     */
    public static Currency getCurreny(String code) {
        for (Currency currency : values()) {
            if (currency.code.equals(code)) {
                return currency;
            }
        }
        return CNY;
    }
}
