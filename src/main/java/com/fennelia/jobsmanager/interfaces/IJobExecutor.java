package com.fennelia.jobsmanager.interfaces;

import com.fennelia.jobsmanager.interfaces.request.ISingleJobRequest;

/**
 * Generic interface for Classes whose purpose is Job execution
 *
 */
public interface IJobExecutor {

    /**
     * Executes Single Job Request.
     *
     * @param jobRequest single Job Request
     */
    void execute(ISingleJobRequest jobRequest);

}
