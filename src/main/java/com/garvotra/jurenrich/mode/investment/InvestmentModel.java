/*
 * Issues the project and investment requests through NetRequest, most as GETs whose path embeds a
 * project id. Placing an investment and setting the trade password are POSTs. Each call forwards
 * the caller's map, tag and callback, and cancellation works only per tag through cancleRequest.
 */
package com.garvotra.jurenrich.mode.investment;

import com.garvotra.jurenrich.mode.IBaseModel;
import com.garvotra.jurenrich.network.BaseCallBack;
import com.garvotra.jurenrich.network.NetRequest;
import com.garvotra.jurenrich.network.ReqUrls;

import java.util.Map;

public class InvestmentModel implements IBaseModel {

    private NetRequest netRequest;

    public InvestmentModel() {
        // The instance is taken once per model, so all calls from this model use the same
        // NetRequest that cancleRequest later asks to cancel.
        netRequest = NetRequest.getInstance();
    }

    public void requestInvestmentList(Map<String, String> paramsMap, long requestTag,
                                      BaseCallBack callback) {
        netRequest.asynGet(ReqUrls.BASE_URL+"/project/listProject", paramsMap, requestTag, callback);
    }

    public void requestInvestmentDetail(String projectId, Map<String, String> paramsMap, long requestTag,
                                        BaseCallBack callback) {
        // String.format puts the id into the path: projectId "42" gives BASE_URL +
        // "/project/42/investmentDetails", and a null id becomes the text "null" in the path.
        netRequest.asynGet(ReqUrls.BASE_URL+ String.format("/project/%s/investmentDetails", projectId), paramsMap,
                requestTag, callback);

    }

    public void requestAssetIntroduce(String projectId, Map<String, String> paramsMap, long requestTag,
                                      BaseCallBack callback) {
        netRequest.asynGet(ReqUrls.BASE_URL+String.format("/project/%s/assetIntroduce", projectId),
                paramsMap, requestTag, callback);
    }

    public void requestBiddingSituation(String projectId, Map<String, String> paramsMap,
                                        long requestTag, BaseCallBack callback) {
        netRequest.asynGet(ReqUrls.BASE_URL+ String.format("/project/%s/investorInfo", projectId),
                paramsMap, requestTag, callback);
    }

    public void requestInvesmentMoney(String projectId, Map<String, String> paramsMap, long requestTag,
                                      BaseCallBack callback) {
        netRequest.asynGet(ReqUrls.BASE_URL+ String.format("/project/%s/investmentMoneyInfo", projectId),
                paramsMap, requestTag, callback);
    }

    public void requestNewsFeed(String projectId, Map<String, String> paramsMap, long requestTag,
                                BaseCallBack callback) {
        // News uses the /projectNews prefix rather than /project, with the id in the same middle
        // position.
        netRequest.asynGet(ReqUrls.BASE_URL+ String.format("/projectNews/%s/getProjectNews", projectId),
                paramsMap, requestTag, callback);
    }

    public void requestInvestmentMinMaxAmount(String projectId, Map<String, String> paramsMap,
                                              long requestTag, BaseCallBack callback) {
        netRequest.asynGet(ReqUrls.BASE_URL+ String.format("/project/%s/limitNumber", projectId), paramsMap,
                requestTag, callback);
    }

    public void requestInvestment(Map<String, String> paramsMap, long requestTag, BaseCallBack callback) {
        // The investment is sent as a POST to /invest; the project and amount travel in paramsMap
        // rather than the path.
        netRequest.asynPost(ReqUrls.BASE_URL+ "/invest", paramsMap, requestTag, callback);
    }

    //设置交易密码
    public void requestSettingPayPassword(Map<String, String> paramsMap, long requestTag,
                                          BaseCallBack callback) {
        // This is the only call here built on BASE_URL_LOGIN, not BASE_URL.
        netRequest.asynPost(ReqUrls.BASE_URL_LOGIN+"/user/setPayPsw", paramsMap, requestTag, callback);
    }

    @Override
    public void cancleRequest(long requestTag) {
        netRequest.cancelTagRequest(requestTag);
    }

    /**
     * The empty body cancels nothing; stop outstanding requests one tag at a time.
     */
    @Override
    public void cancleAllRequest() {

    }
}
