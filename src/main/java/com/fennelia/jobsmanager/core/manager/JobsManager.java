/*
 * Tracks running requests under string context keys so that they can be canceled together or
 * handed a new execution context. Each execute overload first adds a listener that removes the
 * request from its context when it finishes, then registers the request and passes it to the
 * shared IJobExecutor. Every public method is synchronized on the manager, and so is the removal
 * done from completion callbacks, so the map is never changed by two threads at once.
 */
package com.fennelia.jobsmanager.core.manager;

import com.fennelia.jobsmanager.core.request.MultiCascadeJobRequest;
import com.fennelia.jobsmanager.core.request.MultiParallelJobRequest;
import com.fennelia.jobsmanager.core.request.SingleJobRequest;
import com.fennelia.jobsmanager.interfaces.IJobExecutor;
import com.fennelia.jobsmanager.interfaces.IJobRequestExecutionContext;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.request.IJobRequest;
import com.fennelia.jobsmanager.interfaces.request.IMultiJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class JobsManager {

    /**
     * Maps a context key to the requests started under it. A collection can stay mapped while
     * empty after its requests finish, until cancelAllRequest removes the key.
     */
    private final Map<String, Collection<IJobRequest>> mContext2requestMap;

    private final IJobExecutor mJobExecutor;

    public JobsManager(final IJobExecutor jobExecutor) {
        mJobExecutor = jobExecutor;
        mContext2requestMap = new HashMap<>();
    }

    /**
     * Tags are looked up in the same map as contexts, so a tag matches the requests started under
     * that context string, and each of them gets the new execution context. Tags with no entry are
     * skipped.
     */
    public synchronized void registerExecutionContextForTags(final IJobRequestExecutionContext executionContext, final String... tags) {
        for (final String tag : tags) {
            registerExecutionContextForTag(executionContext, tag);
        }
    }

    private void registerExecutionContextForTag(final IJobRequestExecutionContext executionContext, final String tag) {
        final Collection<IJobRequest> requestList = mContext2requestMap.get(tag);
        if (requestList != null) {
            for (final IJobRequest request : requestList) {
                request.onExecutionContextUpdated(executionContext);
            }
        }
    }

    public synchronized void cancelAllRequest(final String... contexts) {
        for (final String context : contexts) {
            cancelAllRequest(context);
        }
    }

    /**
     * Cancels each request before dropping the list and the key. A later unregister for this
     * context then finds no collection and does nothing.
     */
    private void cancelAllRequest(final String context) {
        final Collection<IJobRequest> requestList = mContext2requestMap.get(context);
        if (requestList != null) {
            for (final IJobRequest request : requestList) {
                request.cancel();
            }
            requestList.clear();
        }
        mContext2requestMap.remove(context);
    }

    public synchronized void execute(final String context, final SingleJobRequest request) {
        // The listener is added before _execute so that removal is in place before the job can
        // finish. It returns false from refreshOnContextUpdated, so it is kept as is when the
        // context changes.
        request.addListener(new IJobExecutionListener() {
            @Override
            public void onSuccess(Object result) {
                unregisterRequest(context, request);
            }

            @Override
            public void onError(JobExecutionError executionError) {
                unregisterRequest(context, request);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        _execute(context, request);
    }

    /**
     * Uses the same registration as the single-job overload, with a multi-job listener.
     */
    public synchronized void execute(final String context, final MultiParallelJobRequest request) {
        request.addListener(new IMultiJobExecutionListener() {
            @Override
            public void onExecutionFinished(IMultiResponse result) {
                unregisterRequest(context, request);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        _execute(context, request);
    }

    /**
     * A cascade reports once through onExecutionFinished whether its steps succeeded or failed, so
     * this single callback covers every way it can end.
     */
    public synchronized void execute(final String context, final MultiCascadeJobRequest request) {
        request.addListener(new IMultiJobExecutionListener() {
            @Override
            public void onExecutionFinished(IMultiResponse result) {
                unregisterRequest(context, request);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        _execute(context, request);
    }


    /**
     * Registers before executing, so a request that completes at once still finds itself in the
     * map to remove. The lock is reentrant, so calling this from a synchronized execute does not
     * block.
     */
    private synchronized void _execute(final String context, final IJobRequest request) {
        registerRequest(context, request);
        request.executeOn(mJobExecutor);
    }


    /**
     * Creates the context's list on first use. The same request added twice is stored twice,
     * because LinkedList allows duplicates.
     */
    private void registerRequest(final String context, final IJobRequest request) {
        Collection<IJobRequest> requestList = mContext2requestMap.get(context);
        if (requestList == null) {
            requestList = new LinkedList<>();
            mContext2requestMap.put(context, requestList);
        }
        requestList.add(request);
    }

    /**
     * Runs from completion listeners, so it takes the manager lock itself. remove drops one
     * matching entry, compared with equals.
     */
    private synchronized void unregisterRequest(final String context, final IJobRequest request) {
        final Collection<IJobRequest> requestList = mContext2requestMap.get(context);
        if (requestList != null) {
            requestList.remove(request);
        }
    }
}
