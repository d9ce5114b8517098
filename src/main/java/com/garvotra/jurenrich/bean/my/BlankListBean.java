package com.garvotra.jurenrich.bean.my;

/**
 * A bank of the bank list (BlankListResponse). No caller reads a field.
 */
public class BlankListBean {
}
