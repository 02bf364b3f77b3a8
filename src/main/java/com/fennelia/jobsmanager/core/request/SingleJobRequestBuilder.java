package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;

/**
 * Used to create an instance of a {@link SingleJobRequest}
 *
 */
public class SingleJobRequestBuilder<OUTPUT> {
    private IJob<OUTPUT> mJob;

    /**
     * Static entry point. The job set here is shared by every request built from this builder.
     */
    public static <OUTPUT> SingleJobRequestBuilder<OUTPUT> setJob(IJob<OUTPUT> job) {
        SingleJobRequestBuilder<OUTPUT> builder = new SingleJobRequestBuilder<>();
        builder.mJob = job;
        return builder;
    }

    /**
     * Add the desired listener and build the request
     *
     * @return the request
     */
    public SingleJobRequest<OUTPUT> build(IJobExecutionListener<OUTPUT> listener) {
        // The given listener becomes the request's first listener; more can be added on the
        // request itself.
        return new SingleJobRequest<>(mJob, listener);
    }

    /**
     * Build a synchronous request with the default timeout
     *
     * @return the request
     */
    public Sync_SingleJobRequest<OUTPUT> build_sync() {
        // The request registers its result future as its listener and reads the result from it.
        return Sync_SingleJobRequest.newRequest(mJob);
    }

    /**
     * Build a synchronous request with the given timeout
     *
     * @return the request
     */
    public Sync_SingleJobRequest<OUTPUT> build_sync(int timeoutSec) {
        return Sync_SingleJobRequest.newRequest(mJob, timeoutSec);
    }
}
