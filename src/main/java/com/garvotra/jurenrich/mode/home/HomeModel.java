/*
 * Issues the home screen's GET requests through NetRequest, each with a caller tag and callback.
 * Only requestHeadBars and requestRecommendProject forward a parameter map, both to /columns. The
 * others pass null for the map and differ only in path. cancleRequest forwards the tag, and
 * cancleAllRequest has an empty body.
 */
package com.garvotra.jurenrich.mode.home;

import com.garvotra.jurenrich.mode.IBaseModel;
import com.garvotra.jurenrich.network.BaseCallBack;
import com.garvotra.jurenrich.network.NetRequest;
import com.garvotra.jurenrich.network.ReqUrls;

import java.util.Map;

public class HomeModel implements IBaseModel {

    private NetRequest netRequest = NetRequest.getInstance();

    public HomeModel() {}

    public void requestHeadBars(Map<String, String> paramsMap, long requestTag, BaseCallBack callback){
        netRequest.asynGet(ReqUrls.BASE_URL+"/columns",paramsMap,requestTag,callback);
    }

    public void requestRecommendProject(Map<String, String> paramsMap, long requestTag, BaseCallBack callback){
        // Same /columns endpoint as requestHeadBars; the two calls differ only in the parameters
        // the caller puts in the map.
        netRequest.asynGet(ReqUrls.BASE_URL+"/columns",paramsMap,requestTag,callback);
    }

    public void requestAllIncome(long requestTag, BaseCallBack callback){
        // No query parameters are forwarded here, as in requestFaqInfos and requestLastProjectId.
        netRequest.asynGet(ReqUrls.BASE_URL+"/index/statistics",null,requestTag,callback);
    }

    public void requestFaqInfos(long requestTag, BaseCallBack callBack){
        netRequest.asynGet(ReqUrls.BASE_URL+"/user/getFaqInfos", null, requestTag, callBack);
    }

    public void requestLastProjectId(long requestTag, BaseCallBack callBack){
        netRequest.asynGet(ReqUrls.BASE_URL+"/project/getLastProjectId", null, requestTag, callBack);
    }

    @Override
    public void cancleRequest(long requestTag) {
        netRequest.cancelTagRequest(requestTag);
    }

    @Override
    public void cancleAllRequest() {

    }
}
