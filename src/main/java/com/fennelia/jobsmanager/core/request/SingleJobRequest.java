/*
 * Wraps one job with its priority, cancel flag and listeners. executeOn hands the request itself
 * to the executor. executeJob runs the job, and deliverResponse or deliverError pass the outcome
 * to every listener held by SingleJobListenerManager.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.IJobExecutor;
import com.fennelia.jobsmanager.interfaces.IJobRequestExecutionContext;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.request.ISingleJobRequest;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

public class SingleJobRequest<O> implements ISingleJobRequest<O> {
    private SingleJobListenerManager<O> mListenerManager;
    private final IJob<O> mJob;
    private int mPriority;
    private boolean mIsCanceled;

    SingleJobRequest(IJob<O> job, IJobExecutionListener<O> listener) {
        mListenerManager = new SingleJobListenerManager<>();
        mListenerManager.addListener(listener);
        mJob = job;
        mPriority = 0;
        mIsCanceled = false;
    }

    public void addListener(IJobExecutionListener<O> listener) {
        mListenerManager.addListener(listener);
    }

    @Override
    public int getPriority() {
        return mPriority;
    }

    @Override
    public void setPriority(int priority) {
        mPriority = priority;
    }

    @Override
    public synchronized void cancel() {
        // Only sets the flag; nothing here interrupts a running job, and the flag has effect only
        // where isCanceled is checked.
        mIsCanceled = true;
    }

    @Override
    public synchronized boolean isCanceled() {
        return mIsCanceled;
    }

    @Override
    public synchronized void executeOn(IJobExecutor executor) {
        // The request passes itself, so the executor reaches the job, priority and cancel flag
        // through this object.
        executor.execute(this);
    }

    @Override
    public O executeJob() throws Throwable {
        // Any exception thrown by the job propagates to the caller.
        return mJob.execute();
    }

    @Override
    public void deliverResponse(O response) {
        mListenerManager.deliverResponse(response);
    }

    @Override
    public void deliverError(JobExecutionError error) {
        mListenerManager.deliverError(error);
    }

    @Override
    public void onExecutionContextUpdated(IJobRequestExecutionContext executionContext) {
        // Listeners that ask for a refresh are rebuilt through a constructor taking the new
        // context, or dropped if none fits.
        mListenerManager.onExecutionContextUpdated(executionContext);

    }
}
