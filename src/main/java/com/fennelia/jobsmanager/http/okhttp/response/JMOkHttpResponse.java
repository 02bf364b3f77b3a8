/*
 * Adapts an OkHttp response to IHttpJobResponse by reading the body, headers and status code once
 * in the constructor, so the getters return stored values.
 */
package com.fennelia.jobsmanager.http.okhttp.response;

import com.fennelia.jobsmanager.http.interfaces.response.IHttpJobResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class JMOkHttpResponse implements IHttpJobResponse {

    private final byte[] mData;
    private final Map<String, List<String>> mHeaders;
    private final int mStatusCode;

    public JMOkHttpResponse(Response okHttpNetworkResponse) throws IOException {
        // Reads the whole body into memory here, because OkHttp lets a response body be consumed
        // only once.
        mData = okHttpNetworkResponse.body().bytes();
        mHeaders = new HashMap<>(okHttpNetworkResponse.headers().toMultimap());
        mStatusCode = okHttpNetworkResponse.code();
    }

    @Override
    public byte[] getResponseData() throws IOException {
        return mData;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }
}
