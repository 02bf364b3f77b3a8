/*
 * Fluent builder that fills an OkHttp Request.Builder plus a client settings object and produces a
 * JMOkHttpJob. URL, headers, method and body go to the OkHttp builder, while the cookie jar and
 * timeouts go to the settings. build freezes the request at that moment but hands over the same
 * settings instance, so later cookie or timeout changes on this builder still reach jobs already
 * built.
 */
package com.fennelia.jobsmanager.http.okhttp.request.builder;

import com.fennelia.jobsmanager.http.interfaces.request.builder.IHttpJobBuilder;
import com.fennelia.jobsmanager.http.okhttp.request.JMOkHttpJob;
import com.fennelia.jobsmanager.http.okhttp.request.OkHttpClientSettings;

import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class JMOkHttpJobBuilder implements IHttpJobBuilder {
    private final Request.Builder mOkHttpBuilder;
    private final OkHttpClientSettings mHttpClientSettings;

    public JMOkHttpJobBuilder(Request.Builder okHttpBuilder) {
        mOkHttpBuilder = okHttpBuilder;
        mHttpClientSettings = new OkHttpClientSettings();
    }

    public static JMOkHttpJobBuilder newRequest() {
        Request.Builder okHttpBuilder = new Request.Builder();
        return new JMOkHttpJobBuilder(okHttpBuilder);
    }

    public JMOkHttpJobBuilder addHttpHeader(String name, String value) {
        // header replaces any existing value with the same name, so repeated calls keep only the
        // last value.
        mOkHttpBuilder.header(name, value);
        return this;
    }

    public JMOkHttpJobBuilder addHttpHeaders(Map<String, String> headers) {
        // Each entry goes through addHttpHeader, so a map key overrides an earlier header of the
        // same name.
        for (String key : headers.keySet()) {
            addHttpHeader(key, headers.get(key));
        }

        return this;
    }

    public JMOkHttpJobBuilder setCookieJar(CookieJar cookieJar) {
        mHttpClientSettings.setCookieJar(cookieJar);
        return this;
    }

    public JMOkHttpJobBuilder setGetMethod() {
        mOkHttpBuilder.get();
        return this;
    }

    @Override
    public JMOkHttpJob build() {
        // OkHttp's build throws if no endpoint was set.
        Request okHttpRequest = mOkHttpBuilder.build();
        return new JMOkHttpJob(okHttpRequest, mHttpClientSettings);
    }

    public JMOkHttpJobBuilder setEndpoint(String endPoint) {
        mOkHttpBuilder.url(endPoint);
        return this;
    }

    /**
     * Values are milliseconds, matching how JMOkHttpJob reads them.
     */
    public JMOkHttpJobBuilder setConnectTimeout(int timeout) {
        mHttpClientSettings.setConnectionTimeout(timeout);
        return this;
    }

    public JMOkHttpJobBuilder setReadTimeout(int timeout) {
        mHttpClientSettings.setReadTimeout(timeout);
        return this;
    }

    @Override
    public JMOkHttpJobBuilder setHttpJobBody(String mediaTypeString, String content) {
        setPostMethod(mediaTypeString, content);
        return this;
    }

    public JMOkHttpJobBuilder setPostMethod(String mediaTypeString, String content) {
        // MediaType.parse returns null for a string it cannot parse, and the body is then created
        // without a content type.
        RequestBody body = RequestBody.create(MediaType.parse(mediaTypeString), content);
        mOkHttpBuilder.post(body);
        return this;
    }

    public JMOkHttpJobBuilder setDeleteMethod(String mediaTypeString, String content) {
        RequestBody body = RequestBody.create(MediaType.parse(mediaTypeString), content);
        mOkHttpBuilder.delete(body);
        return this;
    }

    /**
     * Sends a DELETE without a body.
     */
    public JMOkHttpJobBuilder setDeleteMethod() {
        mOkHttpBuilder.delete();
        return this;
    }

    public JMOkHttpJobBuilder setPostMethod(RequestBody postBody) {
        mOkHttpBuilder.post(postBody);
        return this;
    }
}
