/*
 * Collects per-job outcomes keyed by an arbitrary id, storing each as an entry that holds either a
 * result or a JobExecutionError. Each setter builds a fresh entry and replaces whatever was stored
 * under that id, so the last call for an id wins. Reads and writes go through methods synchronized
 * on the instance, while getResultCount reads the concurrent map without that lock.
 */
package com.fennelia.jobsmanager.core.response;

import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.util.concurrent.ConcurrentHashMap;

public class MultiResponse implements IMultiResponse {
    private final ConcurrentHashMap<Object, IMultiResponseEntry> resultMap = new ConcurrentHashMap<>();

    public synchronized IMultiResponseEntry getExecutionResult(Object id) {
        // Returns null for an id that was never set.
        return resultMap.get(id);
    }

    /**
     * A later success for the same id overwrites an earlier failure, and the reverse also holds.
     */
    public synchronized void setExecutionSuccess(Object id, Object result) {
        MultiResponseEntry entry = new MultiResponseEntry();
        entry.setResult(result);
        resultMap.put(id, entry);
    }

    public synchronized void setExecutionFailed(Object id, JobExecutionError error) {
        MultiResponseEntry entry = new MultiResponseEntry();
        entry.setError(error);
        resultMap.put(id, entry);
    }

    @Override
    public int getResultCount() {
        return resultMap.size();
    }

    public static class MultiResponseEntry implements IMultiResponseEntry {
        private JobExecutionError mError;
        private Object mResult;

        public JobExecutionError getError() {
            return mError;
        }

        public Object getResult() {
            return mResult;
        }

        /**
         * Failure is decided by the error alone, so a success recorded with a null result still
         * reports not failed.
         */
        public boolean isFailed() {
            return getError() != null;
        }

        public void setError(JobExecutionError mError) {
            this.mError = mError;
        }

        public void setResult(Object mResult) {
            this.mResult = mResult;
        }
    }
}
