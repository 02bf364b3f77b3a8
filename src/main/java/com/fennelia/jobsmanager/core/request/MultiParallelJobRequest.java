/*
 * Runs a set of keyed jobs in parallel and reports one combined response. executeOn turns every
 * map entry into a SingleJobRequest whose listener routes the result back under its key. onSuccess
 * and onError record that result in the shared MultiResponse and count down. When the count
 * reaches zero the registered multi-job listeners receive the response, unless the request was
 * canceled.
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

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MultiParallelJobRequest implements IJobRequest {
    private MultiJobListenerManager mListenerManager;
    private final IMultiResponse mResponse;
    /**
     * Private copy of the caller's map, so jobs added to a builder after construction are not
     * picked up.
     */
    private final Map<Object, IJob> mRequestMap;
    private final Collection<ISingleJobRequest> mSubmittedRequests;
    /**
     * Outstanding callbacks: starts at the number of jobs and drops by one per success or error.
     * Example: 3 jobs with two successes and one error go 3, 2, 1, 0, and only the third callback
     * fires onExecutionFinished.
     */
    private AtomicInteger mCount;
    private int mPriority;
    /**
     * Set by cancel and read by executeOn and the completion callbacks, all of which synchronize
     * on this instance.
     */
    private boolean mIsCanceled;

    MultiParallelJobRequest(Map<Object, IJob> requestMap, IMultiJobExecutionListener listener) {
        mListenerManager = new MultiJobListenerManager();
        mListenerManager.addListener(listener);
        mRequestMap = new HashMap<>(requestMap);
        mCount = new AtomicInteger(requestMap.size());
        mResponse = new MultiResponse();
        mPriority = 0;
        mIsCanceled = false;
        mSubmittedRequests = new LinkedList<>();
    }

    public void addListener(IMultiJobExecutionListener listener) {
        mListenerManager.addListener(listener);
    }

    @Override
    public synchronized void executeOn(IJobExecutor executor) {
        if (!mIsCanceled) {
            // Sub-requests are built here, so they take the priority in effect now; setPriority
            // afterwards does not reach them. They are kept so that cancel can reach them.
            mSubmittedRequests.addAll(getAllRequestsToSubmit());
            for (ISingleJobRequest request : mSubmittedRequests) {
                executor.execute(request);
            }
            // With no jobs, no callback ever runs to count down, so completion is reported at once
            // with an empty response.
            if (mRequestMap.isEmpty()) {
                mListenerManager.onExecutionFinished(mResponse);
            }
        }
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
        mIsCanceled = true;
        // Only requests already submitted by executeOn are here; cancel before executeOn just sets
        // the flag, which then makes executeOn do nothing.
        for (ISingleJobRequest request : mSubmittedRequests) {
            request.cancel();
        }
    }

    public Collection<ISingleJobRequest> getAllRequestsToSubmit() {
        List<ISingleJobRequest> requests = new LinkedList<>();
        for (Object key : mRequestMap.keySet()) {
            IJob job = mRequestMap.get(key);
            // Each job gets its own listener bound to its key, which is how results from
            // concurrent executions land under the right entry.
            ISingleJobRequest request = new SingleJobRequest<>(job, getListener(key));
            request.setPriority(getPriority());
            requests.add(request);
        }
        return requests;
    }

    private IJobExecutionListener getListener(final Object key) {
        return new IJobExecutionListener() {
            @Override
            public void onSuccess(Object response) {
                MultiParallelJobRequest.this.onSuccess(key, response);
            }

            @Override
            public void onError(JobExecutionError error) {
                MultiParallelJobRequest.this.onError(key, error);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        };
    }

    /**
     * Synchronized so the response write and the zero check happen together; whichever callback
     * brings the count to zero delivers the response.
     */
    private synchronized void onSuccess(Object key, Object response) {
        mResponse.setExecutionSuccess(key, response);
        if (mCount.decrementAndGet() == 0) {
            if (!mIsCanceled) {
                mListenerManager.onExecutionFinished(mResponse);
            }
        }
    }

    /**
     * Counts like onSuccess: a failed job still counts as finished, and its error is stored under
     * its key.
     */
    private synchronized void onError(Object key, JobExecutionError error) {
        mResponse.setExecutionFailed(key, error);
        if (mCount.decrementAndGet() == 0) {
            if (!mIsCanceled) {
                mListenerManager.onExecutionFinished(mResponse);
            }
        }
    }

    @Override
    public synchronized void onExecutionContextUpdated(IJobRequestExecutionContext executionContext) {
        mListenerManager.onExecutionContextUpdated(executionContext);
    }
}
