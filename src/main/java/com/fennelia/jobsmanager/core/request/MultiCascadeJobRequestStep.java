/*
 * Pairs a step key with the builder that picks its job. The builder is raw, so output types are
 * checked only by MultiCascadeJobRequestBuilder.
 */
package com.fennelia.jobsmanager.core.request;

public class MultiCascadeJobRequestStep {

    private final Object mKey;

    private INextJobBuilder mJobBuilder;

    public MultiCascadeJobRequestStep(final Object key, final INextJobBuilder jobBuilder) {
        mKey = key;
        mJobBuilder = jobBuilder;
    }

    public INextJobBuilder getJobBuilder() {
        return mJobBuilder;
    }

    public Object getKey() {
        return mKey;
    }

}
