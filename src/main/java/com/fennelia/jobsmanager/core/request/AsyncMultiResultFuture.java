/*
 * Turns the completion of a multi-job request into a blocking call. The finish callback puts the
 * response into a one-slot queue, and getResult waits up to the given number of seconds to take
 * it.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.request.IMultiJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionTimeoutError;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

class AsyncMultiResultFuture implements IMultiJobExecutionListener {

    /**
     * Has a capacity of one, so add throws IllegalStateException if a second response arrives
     * before the first was taken.
     */
    private final BlockingQueue<IMultiResponse> responseQueue = new ArrayBlockingQueue<>(1);

    private int mTimeoutInSeconds;

    public AsyncMultiResultFuture(int timeoutInSeconds) {
        mTimeoutInSeconds = timeoutInSeconds;
    }

    /**
     * A null from poll means no response came within the timeout; with 0 seconds, for example, it
     * succeeds only if the response is already queued. An interruption is wrapped in a
     * JobExecutionError.
     */
    public IMultiResponse getResult() throws JobExecutionError, JobExecutionTimeoutError {
        try {
            IMultiResponse iMultiResponse = responseQueue.poll(mTimeoutInSeconds, TimeUnit.SECONDS);
            if (iMultiResponse == null)
                throw new JobExecutionTimeoutError();

            return iMultiResponse;
        } catch (InterruptedException e) {
            throw new JobExecutionError(e);
        }
    }

    @Override
    public void onExecutionFinished(IMultiResponse result) {
        responseQueue.add(result);
    }

    @Override
    public boolean refreshOnContextUpdated() {
        return false;
    }
}
