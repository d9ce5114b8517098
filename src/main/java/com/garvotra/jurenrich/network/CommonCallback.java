/*
 * Turns an OkHttp response into a BaseResponse by passing the body text to a template object
 * supplied at construction, and records failures on that same object.
 */
package com.garvotra.jurenrich.network;

import android.util.Log;

import com.garvotra.jurenrich.bean.BaseResponse;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CommonCallback extends BaseCallBack<BaseResponse> {
  public  String TAG = "CommonCallback";
    /**
     * When this template is null, parsing returns null and onError changes nothing.
     */
    private BaseResponse baseResponse;

    public CommonCallback(BaseResponse baseResponse) {
        this.baseResponse = baseResponse;
    }

    @Override
    public BaseResponse parseNetworkResponse(Response response, int id) throws Exception {
        super.parseNetworkResponse(response, id);
        BaseResponse baseResponse = null;
        if(this.baseResponse != null){
            // string() reads the whole body, and OkHttp allows a body to be consumed only once.
            String msg = response.body().string();
            Log.i(TAG, "parseNetworkResponse: msg = " + msg);
            baseResponse = this.baseResponse.parseIt(msg);
        }
        return baseResponse;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if(this.baseResponse != null){
            // The error is written onto the template itself, so any holder of that instance sees
            // success false and error code -1.
            this.baseResponse.setSuccess(false);
            this.baseResponse.setErrorMessage(e.toString());
            this.baseResponse.setErrorCode("-1");
            Log.e(TAG, "onError: error",e );
        }
    }


}
