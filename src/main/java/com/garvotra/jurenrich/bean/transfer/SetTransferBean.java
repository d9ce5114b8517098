package com.garvotra.jurenrich.bean.transfer;

/**
 * 设置转让返回结果
 */

public class SetTransferBean {
}
