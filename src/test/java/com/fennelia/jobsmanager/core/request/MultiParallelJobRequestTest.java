/*
 * Holds the first listener inside onExecutionFinished while a second thread calls
 * onExecutionContextUpdated, then checks two things. The second listener must still hear the
 * finish, and the update thread must get past its call. The latches fix the order of the steps:
 * the finish starts, the update is sent, and then the finish goes on. JobExecutor runs the request
 * with Runnable::run as its second argument. executor.finish() is called at the end so the
 * executor is closed before the last assertion.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.core.executor.JobExecutor;
import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.IJobRequestExecutionContext;
import com.fennelia.jobsmanager.interfaces.request.IMultiJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new execution context that arrives while a worker thread reports the finish waits for it, so
 * every listener still hears the finish.
 */
public class MultiParallelJobRequestTest {

    @Test
    public void aContextUpdateDuringTheFinishLeavesEveryListenerNotified() throws Exception {
        CountDownLatch finishing = new CountDownLatch(1);
        CountDownLatch updated = new CountDownLatch(1);
        CountDownLatch secondHeard = new CountDownLatch(1);
        IJob<String> job = () -> "news";
        MultiParallelJobRequest request = new MultiParallelJobRequestBuilder().addJob("home", job)
                .build(new Listener() {
                    @Override
                    public void onExecutionFinished(IMultiResponse multiResponse) {
                        finishing.countDown();
                        try {
                            // The wait is capped at 500 ms. If the update blocks until the finish
                            // is over, updated is not counted down, the wait times out and the
                            // finish continues.
                            updated.await(500, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag that catching InterruptedException
                            // clears.
                            Thread.currentThread().interrupt();
                        }
                    }
                });
        request.addListener(new Listener() {
            @Override
            public void onExecutionFinished(IMultiResponse multiResponse) {
                secondHeard.countDown();
            }
        });
        JobExecutor executor = new JobExecutor(1, Runnable::run);
        request.executeOn(executor);
        // The update thread starts only once the first listener is inside the finish.
        assertTrue(finishing.await(5, TimeUnit.SECONDS));
        Thread update = new Thread(() -> {
            request.onExecutionContextUpdated(new IJobRequestExecutionContext() {
            });
            updated.countDown();
        });
        update.start();

        // Fails when the update cuts the finish short before the second listener.
        assertTrue(secondHeard.await(5, TimeUnit.SECONDS));
        update.join(5000);
        executor.finish();
        // A count of 0 means the update call returned, within the join's 5 s.
        assertEquals(0, updated.getCount());
    }

    private abstract static class Listener implements IMultiJobExecutionListener {
        @Override
        public boolean refreshOnContextUpdated() {
            return false;
        }
    }
}
