/*
 * Passes five transfer requests to a TransferModel and hands each result back to the view through
 * its single getData method. Each doRequest method builds an anonymous CommonCallback seeded with
 * a fresh response object of the expected type. It casts the BaseResponse it gets back to that
 * type and forwards it when both it and the view are non-null. On error each callback runs the
 * base handling, logs, and sends null, so the view must accept null as the failure signal and tell
 * the non-null result types apart itself. setMode has to be called before any request, because the
 * model is used without a null check.
 */
package com.garvotra.jurenrich.presenter.transfer;

import android.util.Log;

import com.garvotra.jurenrich.bean.BaseResponse;
import com.garvotra.jurenrich.bean.transfer.BuyTransferResponse;
import com.garvotra.jurenrich.bean.transfer.GetTransferResponse;
import com.garvotra.jurenrich.bean.transfer.SetTransferResponse;
import com.garvotra.jurenrich.bean.transfer.TransferAreaListResponse;
import com.garvotra.jurenrich.bean.transfer.TransferCancelResponse;
import com.garvotra.jurenrich.mode.transfer.TransferModel;
import com.garvotra.jurenrich.network.CommonCallback;
import com.garvotra.jurenrich.presenter.BasePresenter;
import com.garvotra.jurenrich.view.IBaseView;

import java.util.Map;

import okhttp3.Call;

/**
 * 转让
 */
public class TransferPresenter extends BasePresenter {

    /**
     * Stays null until setMode runs; every doRequest method dereferences it directly, so a request
     * made before setMode throws a NullPointerException.
     */
    private TransferModel model;

    public TransferPresenter(IBaseView view) {
        super(view);
    }

    public TransferModel getMode() {
        return model;
    }

    public void setMode(TransferModel model) {
        this.model = model;
    }

    public void doRequestGetTransfer(String investmentId, long tag) {
        // The response object passed here is of the same type the cast in onResponse expects; if
        // the callback delivered another type, that cast would throw a ClassCastException.
        model.requestGetTransfer(investmentId, tag, new CommonCallback(new GetTransferResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                GetTransferResponse mResponse = (GetTransferResponse) response;
                // A null response is dropped without telling the view, unlike the error path,
                // which reports null.
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // CommonCallback's own error handling runs before logging and before the view is
                // notified.
                super.onError(call, e, id);
                Log.e(TAG, "onError: GetTransferResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    public void doRequestSetTransfer(Map<String, String> map, long tag) {
        model.requestSetTransfer(map, tag, new CommonCallback(new SetTransferResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                SetTransferResponse mResponse = (SetTransferResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: SetTransferResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    public void doRequestTransferAreaList(Map<String, String> map, long tag) {
        model.requestTransferAreaList(map, tag, new CommonCallback(new TransferAreaListResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                TransferAreaListResponse mResponse = (TransferAreaListResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: TransferAreaListResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    public void doRequestBuyTransfer(Map<String, String> map, long tag) {
        // The same cast-and-forward pattern as above; only the model method, the response type and
        // the log text differ between the five requests.
        model.requestBuyTranfer(map, tag, new CommonCallback(new BuyTransferResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                BuyTransferResponse mResponse = (BuyTransferResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: BuyTransferResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }

    /**
     * Cancellation errors also reach the view as null, so a null result alone cannot say which of
     * the five requests failed when one view issues several.
     */
    public void doRequestTransferCancel(Map<String, String> map, long tag) {
        model.requestTranferCancel(map, tag, new CommonCallback(new TransferCancelResponse()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                TransferCancelResponse mResponse = (TransferCancelResponse) response;
                if (null != mResponse && null != view) {
                    view.getData(mResponse);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e(TAG, "onError: TransferCancelResponse error", e);
                if (null != view)
                    view.getData(null);
            }
        });
    }
}
