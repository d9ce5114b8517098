/*
 * Empty class with no fields or methods; InvestmentResultResponse keeps a field of this type.
 */
package com.garvotra.jurenrich.bean.investment;

public class InvestmentResultBean {

}
