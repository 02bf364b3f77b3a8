/*
 * Synchronous variant of MultiParallelJobRequest that registers an AsyncMultiResultFuture as the
 * multi-job listener. getSyncResult reads the result from that future, which may throw
 * JobExecutionError or JobExecutionTimeoutError as its signature declares.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.request.ISyncJobRequest;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionTimeoutError;

import java.util.Map;

public class Sync_MultiParallelJobRequest extends MultiParallelJobRequest implements ISyncJobRequest<IMultiResponse> {
    private final AsyncMultiResultFuture mResultFuture;

    static Sync_MultiParallelJobRequest newRequest(Map<Object, IJob> requestMap) {
        // Default of 10 passed as timeoutSec.
        return newRequest(requestMap, 10);
    }

    static Sync_MultiParallelJobRequest newRequest(Map<Object, IJob> requestMap, int timeoutSec) {
        AsyncMultiResultFuture resultFuture = new AsyncMultiResultFuture(timeoutSec);
        return new Sync_MultiParallelJobRequest(requestMap, resultFuture);
    }

    private Sync_MultiParallelJobRequest(Map<Object, IJob> requestMap,
                                         AsyncMultiResultFuture resultFuture) {
        // The future becomes the first listener added by the superclass constructor; more can
        // still be added with addListener.
        super(requestMap, resultFuture);
        mResultFuture = resultFuture;
    }

    @Override
    public IMultiResponse getSyncResult() throws JobExecutionError, JobExecutionTimeoutError {
        return mResultFuture.getResult();
    }

    @Override
    public void cancel() {
        // Only delegates: the submitted sub-requests are canceled, and the combined response is
        // not delivered if the last job finishes after this.
        super.cancel();
    }
}
