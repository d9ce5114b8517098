// Stands in for okhttputils' GetBuilder: GET with the params in the query string.
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    protected String requestUrl() {
        // A url that HttpUrl cannot parse keeps no params here, while okhttputils appends them
        // through Android's Uri anyway.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Request finish(Request.Builder builder) {
        return builder.get().build();
    }
}
