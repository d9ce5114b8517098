// Stands in for okhttputils' RequestCall: runs a built request through OkHttp 3. parseNetworkResponse runs on
// OkHttp's thread; onResponse and onError are delivered on the Android main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Callable<Request> request;
    private final int id;

    public RequestCall(Callable<Request> request, int id) {
        this.request = request;
        this.id = id;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Call call;
        try {
            call = utils.getOkHttpClient().newCall(request.call());
        } catch (final Exception e) {
            sendError(utils, null, e, callback);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call reports IOException("Canceled!") here, while okhttputils passes
                // on OkHttp's own failure exception.
                sendError(utils, c, c.isCanceled() ? new IOException("Canceled!") : e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        sendError(utils, c, new IOException("Canceled!"), callback);
                    } else if (!response.isSuccessful()) {
                        sendError(utils, c, new IOException("request failed , reponse's code is : " + response.code()), callback);
                    } else if (callback != null) {
                        final Object result = callback.parseNetworkResponse(response, id);
                        utils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    }
                } catch (Exception e) {
                    sendError(utils, c, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendError(OkHttpUtils utils, final Call call, final Exception e, final Callback callback) {
        if (callback == null) {
            return;
        }
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
