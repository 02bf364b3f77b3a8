/*
 * Runs one prepared OkHttp request synchronously and adapts the result to IHttpJobResponse. Each
 * execute call builds a new OkHttpClient from the settings object, so settings changed between
 * calls take effect on the next run.
 */
package com.fennelia.jobsmanager.http.okhttp.request;

import com.fennelia.jobsmanager.http.interfaces.request.builder.IHttpJob;
import com.fennelia.jobsmanager.http.interfaces.response.IHttpJobResponse;
import com.fennelia.jobsmanager.http.okhttp.response.JMOkHttpResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JMOkHttpJob implements IHttpJob {

    private final Request mOkHttpRequest;
    private final OkHttpClientSettings mHttpClientSettings;

    public JMOkHttpJob(Request okHttpRequest, OkHttpClientSettings httpClientSettings) {
        mOkHttpRequest = okHttpRequest;
        mHttpClientSettings = httpClientSettings;
    }

    @Override
    public IHttpJobResponse execute() throws Throwable {
        // Timeouts are read as milliseconds. A connection timeout of zero, the settings default,
        // means OkHttp applies no connect timeout.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(mHttpClientSettings.getCookieJar())
                .connectTimeout(mHttpClientSettings.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(mHttpClientSettings.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();

        Call newCall = okHttpClient.newCall(mOkHttpRequest);
        // Blocks the calling thread. I/O failures propagate as exceptions, while HTTP error
        // statuses still return a response.
        Response okHttpResponse = newCall.execute();
        return new JMOkHttpResponse(okHttpResponse);
    }
}
