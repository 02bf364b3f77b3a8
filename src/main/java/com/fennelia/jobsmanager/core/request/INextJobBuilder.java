/*
 * Supplies the job for the next cascade step, built from the previous step's output on success or
 * from its error on failure.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

public interface INextJobBuilder<PREVIOUS_OUTPUT, NEW_OUTPUT> {

    IJob<NEW_OUTPUT> getJobOnSuccess(final PREVIOUS_OUTPUT previousOutput);

    IJob<NEW_OUTPUT> getJobOnError(final JobExecutionError executionError);
}
