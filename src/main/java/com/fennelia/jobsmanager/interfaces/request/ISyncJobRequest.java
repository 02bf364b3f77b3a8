package com.fennelia.jobsmanager.interfaces.request;

/**
 * Generic interface for Sync Job Request
 *
 */
public interface ISyncJobRequest<O> extends IJobRequest {

    /**
     * Executes Job Request directly and returns Job Execution result
     *
     * @return Job Execution Results
     * @throws Throwable any implementation-specific exception
     */
    O getSyncResult() throws Throwable;

}
