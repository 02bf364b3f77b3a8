/*
 * Wraps an HTTP job and turns its response into an object of a given class with Jackson. execute
 * runs the wrapped job and rejects any status other than 200 by throwing a
 * JMJacksonJobExecutionError that carries the response. Otherwise it deserializes the body bytes
 * with the mapper chosen at construction.
 */
package com.fennelia.jobsmanager.http.jackson.request;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fennelia.jobsmanager.http.interfaces.request.builder.IHttpJob;
import com.fennelia.jobsmanager.http.interfaces.response.IHttpJobResponse;
import com.fennelia.jobsmanager.http.jackson.configuration.JMJacksonDefaultConfiguration;
import com.fennelia.jobsmanager.http.jackson.response.exception.JMJacksonJobExecutionError;
import com.fennelia.jobsmanager.interfaces.IJob;

public class JMJacksonHttpJob<JSON_OUTPUT> implements IJob<JSON_OUTPUT> {

    private final IHttpJob mWrappedJob;
    private final Class<JSON_OUTPUT> mOutputClass;
    private final ObjectMapper mObjectMapper;

    /**
     * Reads the shared default mapper now, so a later change to the default does not affect this
     * job.
     */
    public JMJacksonHttpJob(IHttpJob httpJob, Class<JSON_OUTPUT> outputClass) {
        this(httpJob, outputClass, JMJacksonDefaultConfiguration.getDefaultObjectMapper());
    }

    public JMJacksonHttpJob(IHttpJob httpJob, Class<JSON_OUTPUT> outputClass, ObjectMapper objectMapper) {
        mWrappedJob = httpJob;
        mOutputClass = outputClass;
        mObjectMapper = objectMapper;
    }

    @Override
    public JSON_OUTPUT execute() throws Throwable {
        IHttpJobResponse httpJobResponse = mWrappedJob.execute();
        int statusCode = httpJobResponse.getStatusCode();
        // Only exactly 200 passes, so 201 or 204 also end up as errors here.
        if (statusCode != 200) {
            throw new JMJacksonJobExecutionError(new RuntimeException("Network call is failed with code = " + statusCode), httpJobResponse);
        }

        byte[] responseData = httpJobResponse.getResponseData();
        // An absent or zero-length body yields null rather than a parse error, so callers must
        // handle a null result even after a 200.
        if (responseData != null && responseData.length > 0) {
            return mObjectMapper.readValue(responseData, mOutputClass);
        }
        return null;
    }
}
