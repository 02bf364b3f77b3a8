package com.fennelia.jobsmanager.core.executor;

import com.fennelia.jobsmanager.interfaces.IJobExecutor;
import com.fennelia.jobsmanager.interfaces.request.ISingleJobRequest;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs job requests on a fixed-size pool, taking waiting jobs highest priority first.
 */
public class JobExecutor implements IJobExecutor {

    private IRequestResultThreadManager mRequestResultThreadManager;

    private final PriorityBlockingQueue<Runnable> mRequestQueue;
    ThreadPoolExecutor mThreadPoolExecutor;

    /**
     * Creates the JobExecutor setting threadPoolSize with NUMBER_OF_CORES threads and
     * AndroidMainThreadRequestResultManager as request result thread manager.
     */
    public JobExecutor() {
        this(Runtime.getRuntime().availableProcessors(), new AndroidMainThreadRequestResultManager());
    }
    /**
     * Creates the JobExecutor setting threadPoolSize with NUMBER_OF_CORES threads
     *
     * @param requestResultThreadManager the request result thread manager
     */
    public JobExecutor(IRequestResultThreadManager requestResultThreadManager) {
        this(Runtime.getRuntime().availableProcessors(), requestResultThreadManager);
    }
    /**
     * Creates the JobExecutor with the given number of threads
     *
     * @param threadPoolSize             the number of threads used for the JobExecutor
     * @param requestResultThreadManager the request result thread manager
     */
    public JobExecutor(int threadPoolSize, IRequestResultThreadManager requestResultThreadManager) {
        mRequestResultThreadManager = requestResultThreadManager;
        // Only JobRequestRunnable instances ever enter this queue, because execute wraps every
        // request; the casts below rely on that. The capacity 5 is only the initial size, and the
        // queue grows without bound.
        mRequestQueue = new PriorityBlockingQueue<Runnable>(5, new Comparator<Runnable>() {
            @Override
            public int compare(Runnable lhs, Runnable rhs) {
                final JobRequestRunnable lhsRequest = (JobRequestRunnable) lhs;
                final JobRequestRunnable rhsRequest = (JobRequestRunnable) rhs;
                // Higher priority sorts first: with priorities 1 and 5 this returns 4, which puts
                // the priority-5 job ahead.
                return rhsRequest.getPriority() - lhsRequest.getPriority();
            }
        });
        // Core and maximum size are equal, so the pool never grows past threadPoolSize. Priority
        // only orders jobs that wait after all threads are busy.
        mThreadPoolExecutor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, mRequestQueue);
    }

    @Override
    public void execute(ISingleJobRequest runnable) {
        final JobRequestRunnable jobRequestRunnable = new JobRequestRunnable(runnable, mRequestResultThreadManager);
        mThreadPoolExecutor.execute(jobRequestRunnable);
    }

    /**
     * Starts the shutting down of the JobExecutor
     */
    public void finish() {
        // Jobs already queued still run; later execute calls are rejected.
        mThreadPoolExecutor.shutdown();
    }
}
