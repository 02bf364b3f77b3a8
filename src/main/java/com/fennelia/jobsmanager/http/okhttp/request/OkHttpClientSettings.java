/*
 * Mutable holder for the cookie jar and timeouts that JMOkHttpJob applies each time it builds its
 * client.
 */
package com.fennelia.jobsmanager.http.okhttp.request;

import okhttp3.CookieJar;

public class OkHttpClientSettings {
    private CookieJar mCookieJar;
    private long mConnectionTimeout;
    private long mReadTimeout;

    public OkHttpClientSettings() {
        mCookieJar = CookieJar.NO_COOKIES;
        // Defaults are no cookies and a 30000 ms read timeout, with the connection timeout left at
        // 0, which OkHttp treats as no timeout.
        mReadTimeout = 30 * 1000;
    }

    public void setConnectionTimeout(long timeout) {
        mConnectionTimeout = timeout;
    }

    public void setCookieJar(CookieJar cookieJar) {
        mCookieJar = cookieJar;
    }

    public void setReadTimeout(long timeout) {
        mReadTimeout = timeout;
    }

    public CookieJar getCookieJar() {
        return mCookieJar;
    }

    public long getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public long getReadTimeout() {
        return mReadTimeout;
    }

}
