package com.fennelia.jobsmanager.interfaces;

/**
 * A unit of blocking work, run on a JobExecutor pool thread.
 *
 * @param <O> the type of the job's result
 */
public interface IJob<O> {

    /**
     * Runs the job.
     *
     * @return the job's result
     * @throws Throwable anything the work throws; the executor hands it on as a JobExecutionError
     */
    O execute() throws Throwable;
}
