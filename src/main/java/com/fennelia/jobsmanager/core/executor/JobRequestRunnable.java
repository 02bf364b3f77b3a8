package com.fennelia.jobsmanager.core.executor;

import com.fennelia.jobsmanager.interfaces.request.ISingleJobRequest;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

/**
 * Runnable representation of the request (thread priority management)
 */
public class JobRequestRunnable<O> implements Runnable {

    private final ISingleJobRequest<O> mRequest;
    private final IRequestResultThreadManager mRequestResultThreadMananger;

    /**
     * Creates a <code>JobRequestRunnable</code> for a given IJobRequest
     *
     * @param request the request
     */
    public JobRequestRunnable(final ISingleJobRequest<O> request,
                              final IRequestResultThreadManager requestResultThreadMananger) {
        mRequest = request;
        mRequestResultThreadMananger = requestResultThreadMananger;
    }

    @Override
    public void run() {
        // Cancellation is checked before the job, after it, and before an error is reported, and
        // again on the result thread, where a cancel may come after the delivery was handed on. A
        // request canceled mid-job still runs to the end but delivers nothing.
        try {
            //if not canceled executes, else requires abort
            if (!mRequest.isCanceled()) {

                final O result = mRequest.executeJob();
                //if not canceled, notify result, else require abort
                if (!mRequest.isCanceled()) {
                    // Delivery goes through the result thread manager, which decides the thread
                    // that runs the listeners.
                    mRequestResultThreadMananger.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!mRequest.isCanceled()) {
                                mRequest.deliverResponse(result);
                            }
                        }
                    });
                }
            }

        } catch (final Throwable t) {
            //if not canceled notify an error, else require abort
            if (!mRequest.isCanceled()) {
                // Any Throwable from the job, including Errors, is wrapped and reported the same
                // way.
                mRequestResultThreadMananger.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!mRequest.isCanceled()) {
                            mRequest.deliverError(new JobExecutionError(t));
                        }
                    }
                });
            }
        }
    }

    public int getPriority() {
        return mRequest.getPriority();
    }
}
