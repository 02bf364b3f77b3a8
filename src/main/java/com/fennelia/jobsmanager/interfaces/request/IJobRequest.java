package com.fennelia.jobsmanager.interfaces.request;

import com.fennelia.jobsmanager.interfaces.IJobExecutor;
import com.fennelia.jobsmanager.interfaces.IJobRequestExecutionContext;

/**
 * Generic interface for Job Request
 *
 */
public interface IJobRequest {

    /**
     * Cancels Job Request
     */
    void cancel();

    /**
     * Executes Job Request with provided Executor
     *
     * @param jobRequestExecutor Executor used for executing Job Requests
     */
    void executeOn(IJobExecutor jobRequestExecutor);

    /**
     * @param executionContext Job Request execution context
     */
    void onExecutionContextUpdated(IJobRequestExecutionContext executionContext);

    /**
     * @return Prioriy of the Job Request
     */
    int getPriority();

    /**
     * @param priority Priority that should be set for a current Job Request
     */
    void setPriority(int priority);
}
