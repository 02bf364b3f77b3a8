/*
 * Fluent setup for NetJobFactory in which each setter writes a static field of the factory. These
 * settings are shared by every factory and proxy, including ones created earlier, and apply to
 * calls made after the change. create returns a proxy that implements the given annotated
 * interface.
 */
package com.obvara.android.apps.model.network.factory;

public class NetJobBuilder {

    private NetJobFactory mNetJobFactory;

    public NetJobBuilder() {
        mNetJobFactory = new NetJobFactory();
    }

    public NetJobBuilder setBaseUrl(String baseUrl){
        mNetJobFactory._baseUrl = baseUrl;
        return this;
    }

    public NetJobBuilder setStartPathDelimiter(String delimiterChar){
        mNetJobFactory._startDelimiterChar = delimiterChar;
        return this;
    }
    public NetJobBuilder setEndPathDelimiter(String delimiterChar){
        mNetJobFactory._endDelimiterChar = delimiterChar;
        return this;
    }

    public NetJobBuilder setTimeoutConnect(int timeoutConnect){
        mNetJobFactory._timeOutConnect = timeoutConnect;
        return this;
    }
    public NetJobBuilder setTimeoutRead(int timeoutRead){
        mNetJobFactory._timeOutRead = timeoutRead;
        return this;
    }

    public <T> T create(Class<T> service){
        return mNetJobFactory.create(service);
    }
}
