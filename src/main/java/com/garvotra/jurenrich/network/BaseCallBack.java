package com.garvotra.jurenrich.network;

import android.text.TextUtils;

import com.garvotra.jurenrich.utils.LoginUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base of the app's callbacks. parseNetworkResponse leaves the body unread (CommonCallback reads it
 * next) and keeps the login token that the server sends in the "token" header.
 */
public abstract class BaseCallBack<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String token = response.header(NetRequest.KEY_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            LoginUtils.setCacheToken(token);
        }
        return null;
    }
}
