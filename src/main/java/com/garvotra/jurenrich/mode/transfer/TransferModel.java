/*
 * Forwards transfer calls (details, list, set, buy and cancel) to the shared NetRequest singleton
 * under ReqUrls.BASE_URL. Each call is tagged with the caller's long so cancleRequest can stop it.
 * Reads are GETs with query parameters. Writes are POSTs whose form fields come straight from the
 * caller's map.
 */
package com.garvotra.jurenrich.mode.transfer;

import com.garvotra.jurenrich.mode.IBaseModel;
import com.garvotra.jurenrich.network.BaseCallBack;
import com.garvotra.jurenrich.network.NetRequest;
import com.garvotra.jurenrich.network.ReqUrls;

import java.util.Map;

/**
 * 转让相关的业务类
 */
public class TransferModel implements IBaseModel {
    private NetRequest netRequest = NetRequest.getInstance();

    /**
     * 请求转让项目详情
     *
     * @param investmentId
     * @param tag
     * @param callBack
     */
    public void requestGetTransfer(String investmentId, long tag, BaseCallBack callBack) {
        // String.format puts the id into the query string as given, and null is passed as args, so
        // asynGet adds no further parameters. For id 42 the URL ends in
        // /transfer/info?investmentId=42.
        netRequest.asynGet(ReqUrls.BASE_URL + String.format("/transfer/info?investmentId=%s", investmentId), null, tag, callBack);
    }


    /**
     * 转让人执行转让操作
     */
    public void requestSetTransfer(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL + "/setTransfer", params, tag, callBack);
    }


    /**
     * 请求转让列表
     *
     * @param params
     * @param tag
     * @param callBack
     */
    public void requestTransferAreaList(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL + "/transfer/list", params, tag, callBack);
    }


    /**
     * 发送请求购买转让
     */
    public void requestBuyTranfer(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL + "/buyTransfer", params, tag, callBack);
    }

    /**
     * 发送请求撤销转让
     */
    public void requestTranferCancel(Map<String, String> params, long tag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL + "/cancel", params, tag, callBack);
    }

    @Override
    public void cancleRequest(long tag) {
        netRequest.cancelTagRequest(tag);
    }

    @Override
    public void cancleAllRequest() {

    }
}
