package com.fennelia.jobsmanager.interfaces.request;

import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

/**
 * Generic interface for a single Job Request
 *
 */
public interface ISingleJobRequest<O> extends IJobRequest {

    /**
     * Underlying execution job
     * <p>
     * This should not be called directly
     *
     * @throws Throwable any implementation-specific exception
     */
    O executeJob() throws Throwable;

    /**
     * Is called when executing job was successful
     *
     * @param result execution result instance
     */
    void deliverResponse(O result);

    /**
     * Is called when executing job encountered an error
     *
     * @param jobExecutionError error class instance
     */
    void deliverError(JobExecutionError jobExecutionError);

    /**
     * @return If the request has been cancelled
     */
    boolean isCanceled();

}
