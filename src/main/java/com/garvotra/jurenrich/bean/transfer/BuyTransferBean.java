package com.garvotra.jurenrich.bean.transfer;

/**
 * 购买转让页面返回结果
 */

public class BuyTransferBean {
}
