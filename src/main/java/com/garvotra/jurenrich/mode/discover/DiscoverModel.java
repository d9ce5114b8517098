/*
 * Maps each remote operation to a fixed path under one of three base URLs, mostly BASE_URL_VIDEO,
 * with comment calls under BASE_URL_COMMENT and one call under BASE_URL. Reads use
 * NetRequest.asynGet and state changes such as play counts, favorites, comments, replies, live
 * start and stop and the current slide page use asynPost. Every method passes the caller's
 * parameter map, request tag and callback through unchanged, so results reach the caller only
 * through the callback. A caller that keeps the tag can later stop that request with
 * cancleRequest.
 */
package com.garvotra.jurenrich.mode.discover;

import com.garvotra.jurenrich.mode.IBaseModel;
import com.garvotra.jurenrich.network.BaseCallBack;
import com.garvotra.jurenrich.network.NetRequest;
import com.garvotra.jurenrich.network.ReqUrls;

import java.util.Map;

public class DiscoverModel implements IBaseModel{

    /**
     * Every request method and cancleRequest go through this one NetRequest obtained at
     * construction, so a tag given to a request method is the value cancleRequest needs later.
     */
    private NetRequest netRequest = NetRequest.getInstance();

    public DiscoverModel() {
    }

    public void requestGetVideoBlocks(Map<String, String> paramsMap, long requestTag, BaseCallBack callback) {
        // The URL is a plain concatenation: a base of "X" gives "X/getVideoBlocks", so the base
        // must not end with a slash.
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getVideoBlocks", paramsMap, requestTag, callback);
    }

    public void requestPlayVideo(Map<String, String> paramsMap, long requestTag, BaseCallBack callback){
        netRequest.asynPost(ReqUrls.BASE_URL_VIDEO+"/obtainPlayAuth", paramsMap, requestTag, callback);
    }

    public void requestGetVideos(Map<String, String> paramsMap, long requestTag, BaseCallBack callback){
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getVideos", paramsMap, requestTag, callback);
    }


    public void requestGetPlayAuth(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack){
        // This is the only method here built on BASE_URL rather than a video or comment base;
        // requestPlayVideo obtains play auth by POST to a different path.
        netRequest.asynGet(ReqUrls.BASE_URL+"/playAuth", paramsMap, requestTag, callBack);
    }

    public void requestGetPlayCount(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getPlayCount", paramsMap, requestTag, callBack);
    }

    public void requestUpdatePlayCount(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_VIDEO+"/updatePlayCount", paramsMap, requestTag, callBack);
    }

    public void requestFavoriteViodeo(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_VIDEO+"/favoriteVideo", paramsMap, requestTag, callBack);
    }

    public void requestCancleFavoriteViodeo(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_VIDEO+"/cancelFavoriteVideo", paramsMap, requestTag, callBack);
    }

    public void requestGetFavoriteViodeo(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getFavoriteVideo", paramsMap, requestTag, callBack);
    }

    public void requestGetPurchasedVideo(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getPurchasedVideo", paramsMap, requestTag, callBack);
    }

    public void requestCommitComment(Map<String, String> paramsMap, long requestTag,
                                     BaseCallBack callBack) {
        // Comment posting and fetching, and replies, use BASE_URL_COMMENT; the fetch goes to
        // /getVideoComments.
        netRequest.asynPost(ReqUrls.BASE_URL_COMMENT+"/commitComment", paramsMap, requestTag, callBack);
    }

    public void requestGetCommitComments(Map<String, String> paramsMap, long requestTag,
                                         BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_COMMENT+"/getVideoComments", paramsMap,
                requestTag, callBack);
    }

    public void requestCommitReply(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_COMMENT+"/commitReply", paramsMap, requestTag, callBack);
    }

    /**直播相关请求**/
    public void requestGetLives(Map<String, String> paramsMap, long requestTag, BaseCallBack callback) {
        // The live calls share BASE_URL_VIDEO: listing and the two auth reads are GETs, while
        // starting and stopping a live stream are POSTs.
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getLives", paramsMap, requestTag, callback);
    }

    public void requestStartLive(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_VIDEO+"/startLive", paramsMap, requestTag, callBack);
    }


    public void requestStopLive(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynPost(ReqUrls.BASE_URL_VIDEO+"/stopLive", paramsMap, requestTag, callBack);
    }

    public void requestPptList(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getPptList", paramsMap, requestTag, callBack);
    }

    public void requestSetCurPage(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        // Pairs with requestPptCurPage: this POST stores the current slide page, the other reads
        // it back by GET from /getCurPage.
        netRequest.asynPost(ReqUrls.BASE_URL_VIDEO+"/setCurPage", paramsMap, requestTag, callBack);
    }

    public void requestPpt(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getPpt", paramsMap, requestTag, callBack);
    }

    public void requestPptCurPage(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getCurPage", paramsMap, requestTag, callBack);
    }

    public void requestetLivePlayAuth(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        // Reads /getLivePlayAuth, a different path from requestLiveAuth's /getLiveAuth.
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getLivePlayAuth", paramsMap, requestTag, callBack);
    }

    public void requestLiveAuth(Map<String, String> paramsMap, long requestTag, BaseCallBack callBack) {
        netRequest.asynGet(ReqUrls.BASE_URL_VIDEO+"/getLiveAuth", paramsMap, requestTag, callBack);
    }

    @Override
    public void cancleRequest(long requestTag) {
        // Cancels only requests registered under this tag.
        netRequest.cancelTagRequest(requestTag);
    }

    /**
     * The body is empty, so nothing is cancelled here; requests have to be stopped tag by tag
     * through cancleRequest.
     */
    @Override
    public void cancleAllRequest() {

    }
}
