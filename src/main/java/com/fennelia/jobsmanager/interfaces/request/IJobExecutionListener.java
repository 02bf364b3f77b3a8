package com.fennelia.jobsmanager.interfaces.request;

import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

/**
 * Generic interface for Class whose purpose is to listen for Job Execution result
 *
 * <T> Object/Result retrieved from Job Execution
 *
 */
public interface IJobExecutionListener<T> {

    /**
     * Is called when Job Execution has finished successfully
     *
     * @param result Job Execution result
     */
    void onSuccess(T result);

    /**
     * Is called when Job Execution errors out
     *
     * @param jobExecutionError Job Execution error info
     */
    void onError(JobExecutionError jobExecutionError);

    /**
     * A query the listener answers, not a callback; its name pairs it with
     * IJobRequest.onExecutionContextUpdated.
     */
    boolean refreshOnContextUpdated();
}
