/*
 * Wraps an HTTP job so that running it yields a parsed XML model. The wrapped job runs first, and
 * its status must be 200. Its bytes are then read by the given Persister into the output class.
 * Any other status is thrown as a JMSimpleXmlJobExecutionError that carries the raw response, and
 * JMSimpleXmlJobListener turns that error into a status-code callback.
 */
package com.fennelia.jobsmanager.http.simplexml.request;

import com.fennelia.jobsmanager.http.interfaces.request.builder.IHttpJob;
import com.fennelia.jobsmanager.http.interfaces.response.IHttpJobResponse;
import com.fennelia.jobsmanager.http.simplexml.response.exception.JMSimpleXmlJobExecutionError;
import com.fennelia.jobsmanager.interfaces.IJob;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.simpleframework.xml.core.Persister;

public class JMSimpleXmlHttpJob<XML_OUTPUT> implements IJob<XML_OUTPUT> {

    private final IHttpJob mWrappedJob;
    private final Class<XML_OUTPUT> mOutputClass;
    private final Persister mPersister;
    private final boolean mStrictMode;

    public JMSimpleXmlHttpJob(IHttpJob wrappedJob, Class<XML_OUTPUT> outputClass, Persister persister, boolean strictMode) {
        mWrappedJob = wrappedJob;
        mOutputClass = outputClass;
        mPersister = persister;
        mStrictMode = strictMode;
    }

    @Override
    public XML_OUTPUT execute() throws Throwable {
        IHttpJobResponse rawResponse = mWrappedJob.execute();
        byte[] data = rawResponse.getResponseData();
        int statusCode = rawResponse.getStatusCode();
        // Only 200 counts as success, so a 201 or a 204 also throws, with the code in the message.
        if (statusCode != HttpURLConnection.HTTP_OK) {
            throw new JMSimpleXmlJobExecutionError(new RuntimeException("Network call is failed with code = " + statusCode), rawResponse);
        }
        // A null or empty body skips parsing and returns null, so a successful call can still give
        // a null result.
        if (data != null && data.length > 0) {
            InputStream inputStream = new ByteArrayInputStream(data);
            return mPersister.read(mOutputClass, inputStream, mStrictMode);
        }
        return null;

    }
}
