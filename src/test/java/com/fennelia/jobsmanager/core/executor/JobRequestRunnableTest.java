/*
 * Runs two jobs through JobRequestRunnable on the test thread, one returning a value and one
 * throwing. The delivery executor only queues, so each job ends without delivering. The test then
 * cancels the request and runs the queued delivery by hand. The listener records whatever reaches
 * it, and the list must stay empty for both jobs.
 */
package com.fennelia.jobsmanager.core.executor;

import com.fennelia.jobsmanager.core.request.SingleJobRequest;
import com.fennelia.jobsmanager.core.request.SingleJobRequestBuilder;
import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A request cancelled after its job has ended, while its result or error waits on the result
 * thread (as a screen's tab switch does with a fast server), delivers nothing.
 */
public class JobRequestRunnableTest {

    @Test
    public void aRequestCancelledBeforeItsDeliveryRunsDeliversNothing() {
        List<String> delivered = new ArrayList<>();
        IJob<String> succeeds = () -> "news";
        IJob<String> fails = () -> {
            throw new IllegalStateException("no network");
        };
        for (IJob<String> job : new IJob[]{succeeds, fails}) {
            SingleJobRequest<String> request = SingleJobRequestBuilder.setJob(job).build(new IJobExecutionListener<String>() {
                @Override
                public void onSuccess(String result) {
                    delivered.add(result);
                }

                @Override
                public void onError(JobExecutionError error) {
                    // A delivered error would add "no network", the message of the failing job's
                    // exception.
                    delivered.add(error.getCause().getMessage());
                }

                @Override
                public boolean refreshOnContextUpdated() {
                    return false;
                }
            });
            List<Runnable> waiting = new ArrayList<>();
            // waiting::add is the delivery executor: run() finishes the job here and leaves the
            // delivery in the list instead of running it.
            new JobRequestRunnable<>(request, waiting::add).run();
            assertEquals(1, waiting.size());
            request.cancel();
            // The delivery runs only after cancel(), which is the order under test.
            waiting.get(0).run();
        }
        assertEquals(new ArrayList<String>(), delivered);
    }
}
