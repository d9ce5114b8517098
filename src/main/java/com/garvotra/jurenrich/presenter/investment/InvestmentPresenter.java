/*
 * Sends the investment screens' requests through an InvestmentModel and passes each parsed reply
 * to the view. Each doRequest method forwards its arguments to the model method of the same stem,
 * with a CommonCallback wrapping a new response object of the matching type. onResponse casts the
 * result back and calls view.getData; onError runs the base handler, logs with the response type's
 * name, and calls view.getData(null). setModel must run first, because model starts null and is
 * used unchecked. Every reply and every failure goes to the one getData method, so the view tells
 * them apart by runtime type and by null.
 */
package com.garvotra.jurenrich.presenter.investment;

import android.util.Log;

import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.investment.AssetIntroduceResponse;
import com.garvotra.jurenrich.bean.investment.InvestmentDetailResponse;
import com.garvotra.jurenrich.bean.investment.InvestmentMinMaxResponse;
import com.garvotra.jurenrich.bean.investment.InvestmentMoneyResponse;
import com.garvotra.jurenrich.bean.investment.InvestmentResultResponse;
import com.garvotra.jurenrich.bean.investment.InvestorListResponse;
import com.garvotra.jurenrich.bean.investment.ProjectListResponse;
import com.garvotra.jurenrich.bean.investment.ProjectNewsResponse;
import com.garvotra.jurenrich.bean.investment.SettingPayPwdResponse;
import com.garvotra.jurenrich.mode.investment.InvestmentModel;
import com.garvotra.jurenrich.network.CommonCallback;
import com.garvotra.jurenrich.presenter.BasePresenter;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.Map;

import okhttp3.Call;

/**
 * 投资
 */
public class InvestmentPresenter extends BasePresenter {

    /**
     * Null until setModel runs. It can also be replaced later; each request uses whatever model is
     * set when it is made.
     */
    private InvestmentModel model;

    public InvestmentPresenter(IBaseView view) {
        super(view);
    }

    /**
     * Returns the model in use, which may still be null.
     */
    public InvestmentModel getModel() {
        return model;
    }

    public void setModel(InvestmentModel model) {
        this.model = model;
    }

    /**
     * Passes map and tag straight to the model; no project id is involved.
     */
    public void doRequestInvestmentList(Map<String, String> map, long tag) {
        // A new ProjectListResponse per call keeps overlapping list requests from sharing one
        // response object.
        model.requestInvestmentList(map, tag, new CommonCallback(new ProjectListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                ProjectListResponse mResponse = (ProjectListResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: ProjectListResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * projectId goes to the model as its own argument, apart from map; this method and the next
     * five follow that shape.
     */
    public void doRequestInvestmentDetail(String projectId, Map<String, String> map, long tag) {
        model.requestInvestmentDetail(projectId, map, tag, new CommonCallback(new InvestmentDetailResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The cast relies on CommonCallback delivering an InvestmentDetailResponse; any
                // other type throws ClassCastException before the view sees it.
                InvestmentDetailResponse mResponse = (InvestmentDetailResponse) response;
                // Both checks must pass; a null response is dropped silently instead of reaching
                // the view as a failure.
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super runs first, so base error handling happens before the log and the view
                // call.
                super.onError(call, e, id);
                Log.e(TAG, "onError: InvestmentDetailResponse error", e);
                // The view receives null here, the same failure signal every request in this class
                // uses.
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * Delivers an AssetIntroduceResponse, or null on failure.
     */
    public void doRequestAssetIntroduce(String projectId, Map<String, String> map, long tag) {
        model.requestAssetIntroduce(projectId, map, tag, new CommonCallback(new AssetIntroduceResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                AssetIntroduceResponse mResponse = (AssetIntroduceResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: AssetIntroduceResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * The bidding list comes back as an InvestorListResponse, not a type named after bidding.
     */
    public void doRequestBiddingSituation(String projectId, Map<String, String> map, long tag) {
        model.requestBiddingSituation(projectId, map, tag, new CommonCallback(new InvestorListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                InvestorListResponse mResponse = (InvestorListResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: InvestorListResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * Delivers an InvestmentMoneyResponse for the given project.
     */
    public void doRequestInvesmentMoney(String projectId, Map<String, String> map, long tag) {
        model.requestInvesmentMoney(projectId, map, tag, new CommonCallback(new InvestmentMoneyResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                InvestmentMoneyResponse mResponse = (InvestmentMoneyResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: InvestmentMoneyResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * The news feed arrives as a ProjectNewsResponse.
     */
    public void doRequestNewsFeed(String projectId, Map<String, String> map, long tag) {
        model.requestNewsFeed(projectId, map, tag, new CommonCallback(new ProjectNewsResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                ProjectNewsResponse mResponse = (ProjectNewsResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: ProjectNewsResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * Delivers an InvestmentMinMaxResponse for the given project.
     */
    public void doRequestInvestmentMinMaxAmount(String projectId, Map<String, String> map, long tag) {
        model.requestInvestmentMinMaxAmount(projectId, map, tag, new CommonCallback(new InvestmentMinMaxResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                InvestmentMinMaxResponse mResponse = (InvestmentMinMaxResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: InvestmentMinMaxResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * Unlike the six project methods, this takes no projectId; only map and tag reach the model.
     */
    public void doRequestInvestment(Map<String, String> map, long tag) {
        model.requestInvestment(map, tag, new CommonCallback(new InvestmentResultResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Success and failure both go through view.getData, so a view handling several of
                // these requests must check the runtime type, here InvestmentResultResponse.
                InvestmentResultResponse mResponse = (InvestmentResultResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: InvestmentResultResponse error", e);
                // Each onError repeats this null delivery; changing the failure signal means
                // changing all nine.
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * Sends map and tag to requestSettingPayPassword and delivers a SettingPayPwdResponse, or null
     * on failure.
     */
    public void doRequestSettingPayPassword(Map<String, String> map, long tag) {
        model.requestSettingPayPassword(map, tag, new CommonCallback(new SettingPayPwdResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                SettingPayPwdResponse mResponse = (SettingPayPwdResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The log tag comes from the inherited TAG; the message names the response type so
                // failures can be told apart in the log.
                Log.e(TAG, "onError: SettingPayPwdResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }
}
