/*
 * Connects the discover, video and live screens to DiscoverModel network requests. Each public
 * doRequest method passes the caller's parameter map and tag unchanged to a matching model method,
 * along with an anonymous CommonCallback, and that callback pushes the result to the inherited
 * view through getData. The model must be injected with setModel before any request, because every
 * request method dereferences it. There are two delivery rules. The video, comment, favorite, live
 * list and live start/stop methods forward any non-null response, while the PPT and live
 * authorization methods forward only responses whose isSuccess() is true. In every onError the
 * view receives getData(null), so views must accept null and tell results apart by runtime type.
 */
package com.garvotra.jurenrich.presenter.discover;

import android.util.Log;

import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.discover.CancelFavoriteVideoResponse;
import com.garvotra.jurenrich.bean.discover.CommitCommentResponse;
import com.garvotra.jurenrich.bean.discover.CommitReplyResponse;
import com.garvotra.jurenrich.bean.discover.FavoriteVideoResponse;
import com.garvotra.jurenrich.bean.discover.GetCommentsResponse;
import com.garvotra.jurenrich.bean.discover.GetFavoriteVideoResponse;
import com.garvotra.jurenrich.bean.discover.GetPlayCountResponse;
import com.garvotra.jurenrich.bean.discover.GetPptPageResponse;
import com.garvotra.jurenrich.bean.discover.LiveAuthResponse;
import com.garvotra.jurenrich.bean.discover.LiveListResponse;
import com.garvotra.jurenrich.bean.discover.LivePlayPptResponse;
import com.garvotra.jurenrich.bean.discover.LivePptListResponse;
import com.garvotra.jurenrich.bean.discover.LiveStartResponse;
import com.garvotra.jurenrich.bean.discover.LiveStopResponse;
import com.garvotra.jurenrich.bean.discover.PlayAuthResponse;
import com.garvotra.jurenrich.bean.discover.PlayVideoResponse;
import com.garvotra.jurenrich.bean.discover.SetPptPageResponse;
import com.garvotra.jurenrich.bean.discover.UpdatePlayCountResponse;
import com.garvotra.jurenrich.bean.discover.VideoBlocksResponse;
import com.garvotra.jurenrich.bean.discover.VideosListResponse;
import com.garvotra.jurenrich.mode.discover.DiscoverModel;
import com.garvotra.jurenrich.network.CommonCallback;
import com.garvotra.jurenrich.presenter.BasePresenter;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.Map;

import okhttp3.Call;

/**
 * 描述:探索Presenter
 */
public class DiscoverPresenter extends BasePresenter {
    /**
     * The data source used by every request method. The constructor does not create it, so it
     * stays null until setModel is called, and a request issued before that throws
     * NullPointerException at the model call.
     */
    private DiscoverModel model;

    public DiscoverModel getModel() {
        return model;
    }

    /**
     * Only affects requests issued after the call. Each request method reads this field at the
     * moment it runs, so a callback already handed to the earlier model keeps reporting through
     * this presenter's view.
     */
    public void setModel(DiscoverModel model) {
        this.model = model;
    }

    /**
     * The view goes to BasePresenter. The callbacks below read the inherited view field when they
     * run, not when the request is sent, so if it is null by then, results and errors are dropped
     * apart from the error log.
     */
    public DiscoverPresenter(IBaseView view) {
        super(view);
    }

    /**
     * 请求获取区块信息
     */
    public void doRequestGetVideoBlocks(Map<String,String> params, long tag){
        // A fresh empty VideoBlocksResponse is handed to CommonCallback for each request, and
        // onResponse casts the BaseResponse it receives back to that class. If an object of
        // another type were delivered, the cast would throw ClassCastException before the null
        // check is reached.
        model.requestGetVideoBlocks(params, tag, new CommonCallback(new VideoBlocksResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final VideoBlocksResponse videoBlocksResponse = (VideoBlocksResponse) response;
                // A null response is dropped without notifying the view, unlike onError, which
                // sends null, so in that case the view gets no callback at all. A non-null
                // response is forwarded even when it reports failure, leaving status checks to the
                // view.
                if(videoBlocksResponse != null && view != null){
                    view.getData(videoBlocksResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError runs first, so CommonCallback's own error handling completes
                // before the log line and before the view is told.
                super.onError(call, e, id);
                Log.e(TAG, "onError: VideoBlocksResponse error", e);
                if(view != null){
                    // The view gets the same bare null from every request method on failure, so a
                    // view with several requests in flight cannot tell from this call which one
                    // failed.
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 请求获取直播列表
     */
    public void doRequestGetLives(Map<String,String> params, long tag){
        // Follows the block request pattern: params and tag reach the model unchanged, and a
        // non-null LiveListResponse is forwarded whatever its success flag.
        model.requestGetLives(params, tag, new CommonCallback(new LiveListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final LiveListResponse liveListResponse = (LiveListResponse) response;
                if(liveListResponse != null && view != null){
                    view.getData(liveListResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Base error handling first, then the log, then null to the view, the same order
                // as every other request method here.
                super.onError(call, e, id);
                Log.e(TAG, "onError: VideoBlocksResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 请求播放视频
     */
    public void doRequestPlayVideo(Map<String,String> params, long tag){
        // PlayVideoResponse is also the type doRequestGetLivePlayAuth delivers, so a view that
        // issues both must remember which request it sent to interpret the object it gets.
        model.requestPlayVideo(params, tag, new CommonCallback(new PlayVideoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final PlayVideoResponse playVideoResponse = (PlayVideoResponse) response;
                if(playVideoResponse != null && view != null){
                    view.getData(playVideoResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: PlayVideoResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 请求获取视频列表
     */
    public void doRequestGetVideos(Map<String,String> params, long tag){
        // The cast target matches the VideosListResponse instance passed to CommonCallback,
        // keeping onResponse's cast and the callback's response type in step; changing one without
        // the other breaks the cast.
        model.requestGetVideos(params, tag, new CommonCallback(new VideosListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final VideosListResponse videosListResponse = (VideosListResponse) response;
                if(videosListResponse != null && view != null){
                    view.getData(videosListResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: VideosListResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取视频播放凭证
     */
    public void doRequestGetPlayAuth(Map<String,String> params, long tag){
        // Fetches playback credentials. Any non-null PlayAuthResponse is forwarded, so the view
        // must check success itself before using the credentials.
        model.requestGetPlayAuth(params, tag, new CommonCallback(new PlayAuthResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final PlayAuthResponse playAuthResponse = (PlayAuthResponse) response;
                if(playAuthResponse != null && view != null){
                    view.getData(playAuthResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: PlayAuthResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取视频播放次数
     */
    public void doRequestGetPlayCount(Map<String,String> params, long tag){
        // The play count read follows the forward-any-non-null rule, so an unsuccessful count
        // response still reaches getData.
        model.requestGetPlayCount(params, tag, new CommonCallback(new GetPlayCountResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final GetPlayCountResponse getPlayCountResponse = (GetPlayCountResponse) response;
                if(getPlayCountResponse != null && view != null){
                    view.getData(getPlayCountResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: GetPlayCountResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 上传视频播放次数
     */
    public void doRequestUpdatePlayCount(Map<String,String> params, long tag){
        // Even though this request writes a count, the view is still called with the
        // UpdatePlayCountResponse on return and with null on failure, so views that ignore the
        // result must still tolerate both calls.
        model.requestUpdatePlayCount(params, tag, new CommonCallback(new UpdatePlayCountResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final UpdatePlayCountResponse updatePlayCountResponse = (UpdatePlayCountResponse) response;
                if(updatePlayCountResponse != null && view != null){
                    view.getData(updatePlayCountResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: UpdatePlayCountResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 点赞视频
     */
    public void doRequestFavoriteVideo(Map<String,String> params, long tag){
        // Liking goes through the model's requestFavoriteViodeo. The FavoriteVideoResponse,
        // success or not, is delivered to the view, and an onError delivers null.
        model.requestFavoriteViodeo(params, tag, new CommonCallback(new FavoriteVideoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final FavoriteVideoResponse favoriteVideoResponse = (FavoriteVideoResponse) response;
                if(favoriteVideoResponse != null && view != null){
                    view.getData(favoriteVideoResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: FavoriteVideoResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 取消视频点赞
     */
    public void doRequestCancelFavoriteVideo(Map<String,String> params, long tag){
        // Undoing a like goes through requestCancleFavoriteViodeo and delivers a
        // CancelFavoriteVideoResponse, a distinct type from the like result, so a view can tell
        // the two outcomes apart by type.
        model.requestCancleFavoriteViodeo(params, tag, new CommonCallback(new CancelFavoriteVideoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final CancelFavoriteVideoResponse cancelFavoriteVideoResponse = (CancelFavoriteVideoResponse) response;
                if(cancelFavoriteVideoResponse != null && view != null){
                    view.getData(cancelFavoriteVideoResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: FavoriteVideoResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取我点赞的视频
     */
    public void doRequestGetFavoriteVideo(Map<String,String> params, long tag){
        // Lists the videos the user has liked. The result arrives as GetFavoriteVideoResponse, the
        // same class the purchased-video request uses below.
        model.requestGetFavoriteViodeo(params, tag, new CommonCallback(new GetFavoriteVideoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final GetFavoriteVideoResponse getFavoriteVideoResponse = (GetFavoriteVideoResponse) response;
                if(getFavoriteVideoResponse != null && view != null){
                    view.getData(getFavoriteVideoResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: GetFavoriteVideoResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取购买视频列表
     */
    public void doRequestGetPurchasedVideo(Map<String,String> params, long tag){
        // The callback is built with GetFavoriteVideoResponse, so a purchased list reaches the
        // view as the same runtime type as the liked-video list. A view that issues both requests
        // cannot tell them apart by type alone.
        model.requestGetPurchasedVideo(params, tag, new CommonCallback(new GetFavoriteVideoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final GetFavoriteVideoResponse getFavoriteVideoResponse = (GetFavoriteVideoResponse) response;
                if(getFavoriteVideoResponse != null && view != null){
                    view.getData(getFavoriteVideoResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: PlayAuthResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 提交视频评论
     */
    public void doRequestCommitComment(Map<String,String> params, long tag){
        // Posting a comment returns a CommitCommentResponse. A view that wants the new comment
        // shown typically has to issue doRequestGetVideoComment afterwards, since nothing here
        // refreshes the list.
        model.requestCommitComment(params, tag, new CommonCallback(new CommitCommentResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final CommitCommentResponse commitCommentResponse = (CommitCommentResponse) response;
                if(commitCommentResponse != null && view != null){
                    view.getData(commitCommentResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: CommitCommentResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取视频评论
     */
    public void doRequestGetVideoComment(Map<String,String> params, long tag){
        // The model method here is requestGetCommitComments, and the cast target is
        // GetCommentsResponse, matching the instance passed to CommonCallback.
        model.requestGetCommitComments(params, tag, new CommonCallback(new GetCommentsResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final GetCommentsResponse getCommentsResponse = (GetCommentsResponse) response;
                if(getCommentsResponse != null && view != null){
                    view.getData(getCommentsResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: GetCommentsResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 提交回复
     */
    public void doRequestCommitReply(Map<String,String> params, long tag){
        // Posting a reply delivers a CommitReplyResponse, separate from the comment type, so
        // comment and reply results can be told apart in getData.
        model.requestCommitReply(params, tag, new CommonCallback(new CommitReplyResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final CommitReplyResponse commitReplyResponse = (CommitReplyResponse) response;
                if(commitReplyResponse != null && view != null){
                    view.getData(commitReplyResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: GetCommentsResponse error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 开始直播
     */
    public void doRequestStartLive(Map<String,String> params, long tag){
        // Starting a live session forwards a non-null LiveStartResponse whether or not it reports
        // success, so the view decides whether the stream actually began.
        model.requestStartLive(params, tag, new CommonCallback(new LiveStartResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final LiveStartResponse liveStartResponse = (LiveStartResponse) response;
                if(liveStartResponse != null && view != null){
                    view.getData(liveStartResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: doRequestStartLive error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 停止直播
     */
    public void doRequestStopLive(Map<String,String> params, long tag){
        // Stopping a live session follows the same rules as starting one: a non-null response is
        // forwarded, and an error sends null.
        model.requestStopLive(params, tag, new CommonCallback(new LiveStopResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final LiveStopResponse liveStopResponse = (LiveStopResponse) response;
                if(liveStopResponse != null && view != null){
                    view.getData(liveStopResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: doRequestStopLive error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取ppt列表
     */
    public void doRequestPttList(Map<String,String> params, long tag){
        // The PPT list is the last request using the forward-any-non-null rule. The PPT and
        // authorization methods after it only forward successful responses.
        model.requestPptList(params, tag, new CommonCallback(new LivePptListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                final LivePptListResponse livePptListResponse = (LivePptListResponse) response;
                if(livePptListResponse != null && view != null){
                    view.getData(livePptListResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: doRequestPttList error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 设置当前ppt第几页
     */
    public void doRequestSetPptPage(Map<String,String> params, long tag){
        // The callback receives a SetPptPageResponse template, but onResponse forwards the
        // BaseResponse without casting, so the view must cast it itself.
        model.requestSetCurPage(params, tag, new CommonCallback(new SetPptPageResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The && short-circuit checks null before calling isSuccess(), so a null response
                // never throws. When isSuccess() is false, the response is dropped: a server reply
                // marked unsuccessful leaves the view with no callback at all, whereas a network
                // failure still gives getData(null).
                if(response != null && response.isSuccess() && view != null){
                    view.getData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: doRequestSetPptPage error", e);
                // This is the only path by which the view learns that a page change failed,
                // because unsuccessful replies are filtered out in onResponse.
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取ppt
     */
    public void doRequestPpt(Map<String,String> params, long tag){
        // Fetches the PPT under the success-only rule. The object delivered is the
        // LivePlayPptResponse built for the callback, passed on as BaseResponse.
        model.requestPpt(params, tag, new CommonCallback(new LivePlayPptResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The filter is the same as for setting the page: a null or unsuccessful reply is
                // swallowed, and only an error reaches the view as null.
                if(response != null && response.isSuccess() && view != null){
                    view.getData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: doRequestPpt error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取当前ppt页数
     */
    public void doRequestPptCurPage(Map<String,String> params, long tag){
        // Reads the current PPT page. Only a successful GetPptPageResponse is delivered, so a view
        // polling for the page sees silence rather than a stale or failed value when the server
        // reports failure.
        model.requestPptCurPage(params, tag, new CommonCallback(new GetPptPageResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // A failed read produces no view call at all, so a view waiting for the page must
                // not assume every request yields exactly one getData call.
                if(response != null && response.isSuccess() && view != null){
                    view.getData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: doRequestPptCurPage error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取直播视频Auth播放地址
     */
    public void doRequestGetLivePlayAuth(Map<String,String> params, long tag){
        // Uses the model's requestetLivePlayAuth and builds the callback with PlayVideoResponse,
        // the same type doRequestPlayVideo delivers, so a live play address reaches the view
        // indistinguishable by type from an on-demand one.
        model.requestetLivePlayAuth(params, tag, new CommonCallback(new PlayVideoResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Unlike doRequestPlayVideo, an unsuccessful live play reply is not forwarded, so
                // the same response type arrives under two different filtering rules depending on
                // which method issued it.
                if(response != null && response.isSuccess() && view != null){
                    view.getData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: doRequestetLivePlayAuth error", e);
                if(view != null){
                    view.getData(null);
                }
            }
        });
    }

    /**
     * 获取直播鉴权
     */
    public void doRequestGetLiveAuth(Map<String,String> params, long tag){
        // Live authorization is the last success-only request. A successful LiveAuthResponse
        // reaches the view as BaseResponse, and an unsuccessful one is dropped.
        model.requestLiveAuth(params, tag, new CommonCallback(new LiveAuthResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // With this filter the view gets either a successful authorization or, on onError,
                // null. A reply the server marks as failed produces no call, so any timeout
                // handling belongs to the view.
                if(response != null && response.isSuccess() && view != null){
                    view.getData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: doRequestGetLiveAuth error", e);
                if(view != null){
                    // Null after the log is the only failure signal, matching every other request
                    // method.
                    view.getData(null);
                }
            }
        });
    }

}
