/*
 * Splits job errors into two callbacks: HTTP status failures go to onNetworkError with the status
 * code, and every other error goes to onExceptionOccurred.
 */
package com.fennelia.jobsmanager.http.simplexml.request;

import com.fennelia.jobsmanager.http.interfaces.response.IHttpJobResponse;
import com.fennelia.jobsmanager.http.simplexml.response.exception.JMSimpleXmlJobExecutionError;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

public abstract class JMSimpleXmlJobListener<XML_OUTPUT> implements IJobExecutionListener<IHttpJobResponse> {

    public abstract void onExceptionOccurred(JobExecutionError jobExecutionError);

    public abstract void onNetworkError(int networkErrorCode);

    @Override
    public final void onError(JobExecutionError jobExecutionError) {
        // Rethrowing lets the catch clauses dispatch on the runtime type. For example, a
        // JMSimpleXmlJobExecutionError holding a 404 response calls onNetworkError(404). A null
        // error makes the throw raise NullPointerException, which reaches
        // onExceptionOccurred(null).
        try {
            throw jobExecutionError;
        } catch (JMSimpleXmlJobExecutionError jobExecutionError1) {
            onNetworkError(jobExecutionError1.getHttpJobResponse().getStatusCode());
        } catch (Throwable throwable) {
            onExceptionOccurred(jobExecutionError);
        }
    }
}
