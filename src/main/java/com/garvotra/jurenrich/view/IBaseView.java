package com.garvotra.jurenrich.view;

import com.garvotra.jurenrich.bean.BaseResponse;

/** 视图层接口总类
 * */
public interface IBaseView {
    /** 请求数据
     * */
    void requestData();

    /**
     * @param response 请求结果, null 表示请求失败
     * */
    void getData(BaseResponse response);
}
