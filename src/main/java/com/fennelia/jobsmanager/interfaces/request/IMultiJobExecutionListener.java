package com.fennelia.jobsmanager.interfaces.request;

import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;

/**
 * Generic interface for Object whose purpose is to listen for Multi Job Execution result
 * <P>
 * It returns Multi Response to the caller which contains all individual Job Requests result
 *
 */
public interface IMultiJobExecutionListener {

    /**
     * This is called when multi job execution finished
     *
     * @param multiResponse Multi Response containing execution result
     */
    void onExecutionFinished(IMultiResponse multiResponse);

    /**
     * A query the listener answers, like IJobExecutionListener.refreshOnContextUpdated, not a
     * completion callback.
     */
    boolean refreshOnContextUpdated();

}
