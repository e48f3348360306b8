/*
 * Sets fixed headers on each OkHttp request: the Builder gathers pairs in insertion order, build()
 * hands its map over, and intercept copies the request, sets each pair and passes the copy on.
 */
package com.welretor.net.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the same header parameters to every request. */
public class BasicParamsInterceptor implements Interceptor {
    private final Map<String, String> headerParams;

    private BasicParamsInterceptor(Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> param : headerParams.entrySet()) {
            // header() replaces any value the request already has for that name instead of adding
            // a second one.
            builder.header(param.getKey(), param.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final Map<String, String> headerParams = new LinkedHashMap<>();

        public Builder addHeaderParam(String key, String value) {
            // A null value is kept as an empty string, so the header is still sent.
            headerParams.put(key, value == null ? "" : value);
            return this;
        }

        public BasicParamsInterceptor build() {
            return new BasicParamsInterceptor(headerParams);
        }
    }
}
