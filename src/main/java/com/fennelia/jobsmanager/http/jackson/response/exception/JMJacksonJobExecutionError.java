/*
 * An execution error that also carries the HTTP response behind it, so handlers can inspect the
 * status code or body after a failed call.
 */
package com.fennelia.jobsmanager.http.jackson.response.exception;

import com.fennelia.jobsmanager.http.interfaces.response.IHttpJobResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

public class JMJacksonJobExecutionError extends JobExecutionError {
    private IHttpJobResponse mHttpJobResponse;

    public JMJacksonJobExecutionError(Throwable throwable, IHttpJobResponse httpJobResponse) {
        super(throwable);
        mHttpJobResponse = httpJobResponse;
    }

    public JMJacksonJobExecutionError(String detailMessage, Throwable throwable, IHttpJobResponse httpJobResponse) {
        super(detailMessage, throwable);
        mHttpJobResponse = httpJobResponse;
    }

    /**
     * JMJacksonHttpJob passes the non-200 response here, so its body can still be read through
     * this getter.
     */
    public IHttpJobResponse getHttpJobResponse() {
        return mHttpJobResponse;
    }
}
