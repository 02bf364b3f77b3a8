package com.fennelia.jobsmanager.core.executor;

/**
 * Interface for resolving the requests execution results TO the target and the errors
 */

public interface IRequestResultThreadManager {

    /**
     * Runs the given runnable on the thread where request results and errors are delivered.
     */
    public abstract void execute(Runnable runnable);
}
