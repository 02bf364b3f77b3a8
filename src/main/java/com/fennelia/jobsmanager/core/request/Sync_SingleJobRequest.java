/*
 * Synchronous variant of SingleJobRequest. An AsyncResultFuture is registered as the job's
 * listener, and getSyncResult reads the outcome from that future.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.request.ISyncJobRequest;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionTimeoutError;

public class Sync_SingleJobRequest<O> extends SingleJobRequest<O> implements ISyncJobRequest<O> {
    private final AsyncResultFuture<O> mResultFuture;

    static <O> Sync_SingleJobRequest<O> newRequest(IJob<O> job) {
        // Default of 10 passed as timeoutSec.
        return newRequest(job, 10);
    }

    static <O> Sync_SingleJobRequest<O> newRequest(IJob<O> job, int timeoutSec) {
        AsyncResultFuture<O> resultFuture = new AsyncResultFuture<>(timeoutSec);
        return new Sync_SingleJobRequest<>(job, resultFuture);
    }

    private Sync_SingleJobRequest(IJob<O> job, AsyncResultFuture<O> resultFuture) {
        // Passing the future as the listener makes it receive deliverResponse and deliverError
        // like any other listener.
        super(job, resultFuture);
        mResultFuture = resultFuture;
    }

    @Override
    public O getSyncResult() throws JobExecutionError, JobExecutionTimeoutError {
        return mResultFuture.getResult();
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
