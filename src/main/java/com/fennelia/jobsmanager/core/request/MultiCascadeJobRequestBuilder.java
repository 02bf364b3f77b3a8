/*
 * Collects cascade steps in order, each under a unique key. The type parameter keeps the output
 * type of the last step added, so the next step's builder is typed against it. build hands the
 * list to a new MultiCascadeJobRequest, which copies it into its own queue.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.request.IMultiJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.util.HashSet;
import java.util.LinkedList;

public class MultiCascadeJobRequestBuilder<CURRENT_OUTPUT> {

    private final LinkedList<MultiCascadeJobRequestStep> steps = new LinkedList<>();

    /**
     * Keys are compared with equals and hashCode. A duplicate is rejected before anything is
     * added, so a failed next call leaves the builder unchanged.
     */
    private final HashSet mKeys = new HashSet();

    private MultiCascadeJobRequestBuilder() {
    }

    public static <OUTPUT> MultiCascadeJobRequestBuilder<OUTPUT> startWith(final Object key, final IJob<OUTPUT> job) {
        return new MultiCascadeJobRequestBuilder<OUTPUT>().<OUTPUT>next(key, job);
    }

    /**
     * Wraps a plain job so that the step runs the same job whether the previous step succeeded or
     * failed, and ignores the previous output.
     */
    @SuppressWarnings("unchecked")
    public <OUTPUT> MultiCascadeJobRequestBuilder<OUTPUT> next(final Object key, final IJob<OUTPUT> job) {
        if (mKeys.contains(key)) {
            throw new IllegalArgumentException("You have already used the key '" + key + "' for this request");
        }
        mKeys.add(key);
        steps.add(new MultiCascadeJobRequestStep(key, new Job2NextJobBuilder<CURRENT_OUTPUT, OUTPUT>(job)));
        // The cast changes only the generic type used for chaining; the builder object is the
        // same.
        return (MultiCascadeJobRequestBuilder<OUTPUT>) this;
    }

    @SuppressWarnings("unchecked")
    public <OUTPUT> MultiCascadeJobRequestBuilder<OUTPUT> next(final Object key, final INextJobBuilder<CURRENT_OUTPUT, OUTPUT> nextJobBuilder) {
        if (mKeys.contains(key)) {
            throw new IllegalArgumentException("You have already used the key '" + key + "' for this request");
        }
        mKeys.add(key);
        steps.add(new MultiCascadeJobRequestStep(key, nextJobBuilder));
        return (MultiCascadeJobRequestBuilder<OUTPUT>) this;
    }

    /**
     * Can be called again after more next calls. Each request built here gets its own copy of the
     * steps as they are at build time.
     */
    public MultiCascadeJobRequest build(final IMultiJobExecutionListener listener) {
        return new MultiCascadeJobRequest(steps, listener);
    }

    public Sync_MultiCascadeJobRequest build_sync(int timeoutInSeconds) {
        return Sync_MultiCascadeJobRequest.newRequest(steps, timeoutInSeconds);
    }

    public Sync_MultiCascadeJobRequest build_sync() {
        return Sync_MultiCascadeJobRequest.newRequest(steps);
    }

    private class Job2NextJobBuilder<PREVIOUS_OUTPUT, NEW_OUTPUT> implements INextJobBuilder<PREVIOUS_OUTPUT, NEW_OUTPUT> {

        private IJob<NEW_OUTPUT> mJob;

        Job2NextJobBuilder(IJob<NEW_OUTPUT> job) {
            mJob = job;
        }

        @Override
        public IJob<NEW_OUTPUT> getJobOnSuccess(PREVIOUS_OUTPUT previousOutput) {
            return mJob;
        }

        @Override
        public IJob<NEW_OUTPUT> getJobOnError(JobExecutionError executionError) {
            return mJob;
        }
    }
}
