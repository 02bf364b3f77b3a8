/*
 * Works as a blocking bridge for a single job. onSuccess or onError wraps the outcome in an
 * AsyncResultInfo and queues it. getResult waits up to the timeout, then returns the result or
 * throws the stored error.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionTimeoutError;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

class AsyncResultFuture<O> implements IJobExecutionListener<O> {

    /**
     * Holds one outcome at most, so a second callback before getResult makes add throw
     * IllegalStateException.
     */
    private final BlockingQueue<AsyncResultInfo<O>> responseQueue = new ArrayBlockingQueue<>(1);

    private int mTimeoutInSeconds;

    public AsyncResultFuture(int timeoutInSeconds) {
        mTimeoutInSeconds = timeoutInSeconds;
    }

    /**
     * Any failure while waiting, interruption included, becomes a JobExecutionError, and an empty
     * poll becomes a timeout. A stored error is rethrown as it is.
     */
    public O getResult() throws JobExecutionError, JobExecutionTimeoutError {
        AsyncResultInfo<O> info;
        try {
            info = responseQueue.poll(mTimeoutInSeconds, TimeUnit.SECONDS);
        } catch (final Throwable t) {
            throw new JobExecutionError(t);
        }
        if (info == null)
            throw new JobExecutionTimeoutError();

        if (info.isFailed()) {
            throw info.getError();
        }

        return info.getResult();
    }

    @Override
    public void onSuccess(O result) {
        AsyncResultInfo<O> info = new AsyncResultInfo<>(result);
        responseQueue.add(info);
    }

    @Override
    public void onError(JobExecutionError executionError) {
        AsyncResultInfo<O> info = new AsyncResultInfo<>(executionError);
        responseQueue.add(info);
    }


    @Override
    public boolean refreshOnContextUpdated() {
        return false;
    }

    /**
     * Holds either a result or an error. Failure is judged only by a non-null error, so a
     * successful null result is returned as null.
     */
    class AsyncResultInfo<O> {

        private O mResult;

        private JobExecutionError mError;

        AsyncResultInfo(JobExecutionError error) {
            mError = error;
        }

        AsyncResultInfo(O result) {
            mResult = result;
        }

        public O getResult() {
            return mResult;
        }

        public JobExecutionError getError() {
            return mError;
        }

        public boolean isFailed() {
            return mError != null;
        }
    }
}
