/*
 * Synchronous variant of MultiCascadeJobRequest. The AsyncMultiResultFuture it creates is given to
 * the superclass as its listener, and getSyncResult reads the result from that future.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.request.ISyncJobRequest;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionTimeoutError;

import java.util.List;

public class Sync_MultiCascadeJobRequest extends MultiCascadeJobRequest implements ISyncJobRequest<IMultiResponse> {
    private final AsyncMultiResultFuture mResultFuture;

    static Sync_MultiCascadeJobRequest newRequest(List<MultiCascadeJobRequestStep> steps) {
        // Default of 10 passed as timeoutSec.
        return newRequest(steps, 10);
    }

    static Sync_MultiCascadeJobRequest newRequest(List<MultiCascadeJobRequestStep> steps, int timeoutSec) {
        AsyncMultiResultFuture resultFuture = new AsyncMultiResultFuture(timeoutSec);
        return new Sync_MultiCascadeJobRequest(steps, resultFuture);
    }

    private Sync_MultiCascadeJobRequest(List<MultiCascadeJobRequestStep> steps,
                                        AsyncMultiResultFuture resultFuture) {
        // The same future serves as the superclass listener and as the source for getSyncResult,
        // so both see one result.
        super(steps, resultFuture);
        mResultFuture = resultFuture;
    }

    @Override
    public IMultiResponse getSyncResult() throws JobExecutionError, JobExecutionTimeoutError {
        return mResultFuture.getResult();
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
