/*
 * Job error that carries the HTTP response alongside its cause, so handlers can read the status
 * code or the body of a failed call.
 */
package com.fennelia.jobsmanager.http.simplexml.response.exception;

import com.fennelia.jobsmanager.http.interfaces.response.IHttpJobResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

public class JMSimpleXmlJobExecutionError extends JobExecutionError {

    /**
     * Set by either constructor. JMSimpleXmlHttpJob passes the non-200 response here, and the
     * listener reads its status code.
     */
    private IHttpJobResponse mHttpJobResponse;

    public JMSimpleXmlJobExecutionError(Throwable throwable, IHttpJobResponse httpJobResponse) {
        super(throwable);
        this.mHttpJobResponse = httpJobResponse;
    }

    public JMSimpleXmlJobExecutionError(String detailMessage, Throwable throwable, IHttpJobResponse httpJobResponse) {
        super(detailMessage, throwable);
        mHttpJobResponse = httpJobResponse;
    }

    public IHttpJobResponse getHttpJobResponse() {
        return mHttpJobResponse;
    }
}
