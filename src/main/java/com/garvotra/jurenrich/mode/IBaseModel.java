package com.garvotra.jurenrich.mode;

/** 数据层接口总类
 * */
public interface IBaseModel {
    /**
     * @param requestTag 取消某个请求
     * */
    void cancleRequest(long requestTag);

    /** 取消全部请求
     * */
    void cancleAllRequest();
}
