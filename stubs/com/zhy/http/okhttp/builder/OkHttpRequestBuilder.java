// Stands in for okhttputils' OkHttpRequestBuilder: the members shared by every request builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    /** The request is made when the call is executed, so a bad url ends in the callback's onError. */
    public RequestCall build() {
        return new RequestCall(new Callable<Request>() {
            @Override
            public Request call() throws Exception {
                Request.Builder builder = new Request.Builder().url(requestUrl()).tag(tag);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
                return finish(builder);
            }
        }, id);
    }

    protected String requestUrl() {
        return url;
    }

    /** Sets the method and body. */
    protected abstract Request finish(Request.Builder builder) throws Exception;
}
