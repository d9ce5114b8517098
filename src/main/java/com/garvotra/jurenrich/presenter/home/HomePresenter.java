/*
 * Sends the home screen's requests through a HomeModel and hands each parsed reply to the view.
 * Every doRequest method builds a CommonCallback around a fresh response object, which onResponse
 * casts back and passes to view.getData. On failure it calls the base handler, logs, and passes
 * null, so the view can tell failure from data. setMode must run before any request, since the
 * model field starts null.
 */
package com.garvotra.jurenrich.presenter.home;

import android.util.Log;

import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.home.HeadBarsResponse;
import com.garvotra.jurenrich.bean.home.IncomeStatisticsResponse;
import com.garvotra.jurenrich.bean.home.LastProjectIdResponse;
import com.garvotra.jurenrich.bean.home.ProblemListResponse;
import com.garvotra.jurenrich.bean.home.RecommendInfosResponse;
import com.garvotra.jurenrich.mode.home.HomeModel;
import com.garvotra.jurenrich.network.CommonCallback;
import com.garvotra.jurenrich.presenter.BasePresenter;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.Map;

import okhttp3.Call;

/**
 * 首页
 */
public class HomePresenter extends BasePresenter {

    /**
     * Null until setMode is called; every doRequest method dereferences it without a check.
     */
    private HomeModel model;

    public HomePresenter(IBaseView view) {
        super(view);
    }

    public HomeModel getMode() {
        return model;
    }

    public void setMode(HomeModel model) {
        this.model = model;
    }

    /**
     * map and tag go to the model unchanged; tag is passed along with the request and not used
     * here.
     */
    public void doRequestHeadBars(Map<String, String> map, long tag) {
        // A new response object per call, so overlapping requests never hand the same instance to
        // CommonCallback.
        model.requestHeadBars(map, tag, new CommonCallback(new HeadBarsResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The cast holds only while CommonCallback delivers the type it was given; any
                // other type throws ClassCastException here.
                HeadBarsResponse mResponse = (HeadBarsResponse) response;
                // view may be null, so it is checked before each use; a null response is dropped
                // rather than passed on.
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super runs first so the base error handling happens before the view hears of the
                // failure.
                super.onError(call, e, id);
                Log.e(TAG, "onError: HeadBarsResponse error", e);
                // Null marks failure; the view must treat a null argument as an error from any of
                // these requests.
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * Same flow as doRequestHeadBars, with a RecommendInfosResponse.
     */
    public void doRequestRecommendProject(Map<String, String> map, long tag) {
        model.requestRecommendProject(map, tag, new CommonCallback(new RecommendInfosResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                RecommendInfosResponse mResponse = (RecommendInfosResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: RecommendInfosResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    public void doRequestAllIncome(Map<String, String> map, long tag) {
        // The statistics endpoint takes no parameters, so map is not sent.
        model.requestAllIncome(tag, new CommonCallback(new IncomeStatisticsResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                IncomeStatisticsResponse mResponse = (IncomeStatisticsResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: IncomeStatisticsResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * Takes no map; only the tag reaches the model.
     */
    public void doRequestFaqInfos(long tag) {
        model.requestFaqInfos(tag, new CommonCallback(new ProblemListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                ProblemListResponse mResponse = (ProblemListResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: ProblemListResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * Likewise takes only a tag, and delivers a LastProjectIdResponse or null.
     */
    public void doRequestLastProjectId(long tag) {
        model.requestLastProjectId(tag, new CommonCallback(new LastProjectIdResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                LastProjectIdResponse mResponse = (LastProjectIdResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: LastProjectIdResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }
}
