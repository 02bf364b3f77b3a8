/*
 * Runs a list of steps one after another, each as its own SingleJobRequest on the same executor,
 * and gathers each step's outcome in one MultiResponse under that step's key. When a job ends, its
 * callback polls the next step from the shared queue and asks that step's builder for a job, using
 * the result or the error. A missing step or a null job ends the chain. Listeners get the response
 * once, when the chain ends, unless the request was canceled.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.core.response.MultiResponse;
import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.IJobExecutor;
import com.fennelia.jobsmanager.interfaces.IJobRequestExecutionContext;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.request.IJobRequest;
import com.fennelia.jobsmanager.interfaces.request.IMultiJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.request.ISingleJobRequest;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MultiCascadeJobRequest implements IJobRequest {

    /**
     * The queue is consumed as the chain advances, so each step is taken once. Polling happens in
     * executeOn and in the completion callbacks.
     */
    private final ConcurrentLinkedQueue<MultiCascadeJobRequestStep> steps;

    private MultiJobListenerManager mListenerManager;

    private final IMultiResponse mResponse;

    private int mPriority;

    /**
     * Volatile so that a cancel from another thread is seen by the callbacks. It is checked before
     * each next job is built or started and before listeners are told. A job already running
     * finishes, but nothing after it runs and no listener is notified.
     */
    private volatile boolean mIsCanceled;

    MultiCascadeJobRequest(final List<MultiCascadeJobRequestStep> stepList,
                           final IMultiJobExecutionListener listener) {
        this.steps = new ConcurrentLinkedQueue<>(stepList);
        mListenerManager = new MultiJobListenerManager();
        mListenerManager.addListener(listener);
        mResponse = new MultiResponse();
        mPriority = 0;
        mIsCanceled = false;
    }

    public void addListener(final IMultiJobExecutionListener listener) {
        mListenerManager.addListener(listener);
    }

    @Override
    public synchronized void executeOn(final IJobExecutor executor) {
        // The first step has no previous output, so its builder gets null. Requests made through
        // MultiCascadeJobRequestBuilder always have a first step, because startWith adds one.
        if (!mIsCanceled) {
            final MultiCascadeJobRequestStep step = steps.poll();
            createAndExecuteNewRequest(executor, step.getKey(), step.getJobBuilder().getJobOnSuccess(null));
        }
    }


    @SuppressWarnings("unchecked")
    private void createAndExecuteNewRequest(final IJobExecutor executor, final Object key, final IJob job) {
        final ISingleJobRequest request = new SingleJobRequest<>(job,
                new IJobExecutionListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // if we got a result run to the next job in the list or finish
                            mResponse.setExecutionSuccess(key, result);

                            // Example: with steps A, B and C, after A succeeds, B's builder
                            // receives A's result. If it returns null, the chain ends with only A
                            // recorded, and C is never polled.
                            final MultiCascadeJobRequestStep step = steps.poll();
                            if (step != null && !mIsCanceled) {
                                // if we didn't get a next job we assume this was the last one
                                final IJob jobOnSuccess = step.getJobBuilder().getJobOnSuccess(result);
                                if (jobOnSuccess != null && !mIsCanceled) {
                                    createAndExecuteNewRequest(executor, step.getKey(), jobOnSuccess);
                                } else {
                                    onExecutionCompleted();
                                }
                            } else {
                                onExecutionCompleted();
                            }
                        } catch (final Throwable t) {
                            final String errMsg = t.getMessage();
                            final JobExecutionError executionError = new JobExecutionError(
                                    "Error occurred during onSuccess callback of this request: " +
                                            errMsg + ". Please double-check your jobs chain configuration",
                                    t);
                            mResponse.setExecutionFailed(key, executionError);
                            onExecutionCompleted();
                        }
                    }

                    @Override
                    public void onError(JobExecutionError executionError) {
                        try {
                            // if we got an error tell this and run to the next job in the list or finish
                            mResponse.setExecutionFailed(key, executionError);

                            // An error does not stop the chain. For steps made from plain jobs the
                            // next job still runs, because that builder returns the same job for
                            // success and for error.
                            final MultiCascadeJobRequestStep step = steps.poll();
                            if (step != null && !mIsCanceled) {
                                // if we didn't get a next job we assume this was the last one
                                final IJob jobOnError = step.getJobBuilder().getJobOnError(executionError);
                                if (jobOnError != null && !mIsCanceled) {
                                    createAndExecuteNewRequest(executor, step.getKey(), jobOnError);
                                } else {
                                    onExecutionCompleted();
                                }
                            } else {
                                onExecutionCompleted();
                            }
                        } catch (final Throwable t) {
                            final String errMsg = t.getMessage();
                            final JobExecutionError ee = new JobExecutionError(
                                    "Error occurred during onError callback of this request: " +
                                            errMsg + ". Please double-check your jobs chain configuration",
                                    t);
                            mResponse.setExecutionFailed(key, ee);
                            onExecutionCompleted();
                        }
                    }

                    @Override
                    public boolean refreshOnContextUpdated() {
                        return false;
                    }
                });

        // Each step takes the cascade's priority as it is at that moment, so a setPriority during
        // the chain applies only to steps started afterwards.
        request.setPriority(getPriority());
        request.executeOn(executor);
    }

    @Override
    public int getPriority() {
        return mPriority;
    }

    @Override
    public void setPriority(int priority) {
        mPriority = priority;
    }

    /**
     * Only sets the flag; the step that is running is not stopped here.
     */
    @Override
    public synchronized void cancel() {
        mIsCanceled = true;
    }

    /**
     * Forwards to the listener manager, which may replace the listeners that ask to be refreshed.
     */
    @Override
    public void onExecutionContextUpdated(final IJobRequestExecutionContext executionContext) {
        mListenerManager.onExecutionContextUpdated(executionContext);
    }

    /**
     * This is the only place listeners are notified, and it is skipped if the request was
     * canceled.
     */
    private void onExecutionCompleted() {
        if (!mIsCanceled) {
            mListenerManager.onExecutionFinished(mResponse);
        }
    }
}
