/*
 * Collects keyed jobs and turns them into an asynchronous MultiParallelJobRequest with a listener,
 * or into a synchronous one that waits up to a timeout.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.request.IMultiJobExecutionListener;

import java.util.HashMap;
import java.util.Map;

public class MultiParallelJobRequestBuilder {
    private final Map<Object, IJob> mRequestMap;

    public MultiParallelJobRequestBuilder() {
        mRequestMap = new HashMap<>();
    }

    /**
     * Keys must be unique because each one identifies a job's result in the combined response; a
     * repeated key throws IllegalArgumentException and leaves the map unchanged.
     */
    public MultiParallelJobRequestBuilder addJob(Object key, IJob request) {
        if (mRequestMap.containsKey(key)) {
            throw new IllegalArgumentException("You have already used the key '" + key +
                    "' for this request");
        } else {
            mRequestMap.put(key, request);
        }
        return this;

    }

    public MultiParallelJobRequest build(IMultiJobExecutionListener listener) {
        return new MultiParallelJobRequest(mRequestMap, listener);
    }

    /**
     * The timeout is passed on as the request's timeoutSec.
     */
    public Sync_MultiParallelJobRequest build_sync(int timeout) {
        return Sync_MultiParallelJobRequest.newRequest(mRequestMap, timeout);
    }

    public Sync_MultiParallelJobRequest build_sync() {
        return Sync_MultiParallelJobRequest.newRequest(mRequestMap);
    }
}
