package com.fennelia.jobsmanager.interfaces.response;

/**
 * Generic Job Execution Error
 * <P>
 * It is intended to be used as error delivery mechanism to the
 * {@link com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener}
 * <P>
 * It wraps the actual error which then has to be (explicitly) cast to the appropriate sub-class
 *
 */
public class JobExecutionError extends Exception {

    /**
     * Subclasses such as JMSimpleXmlJobExecutionError add context, and listeners sort errors by
     * that runtime type.
     */
    public JobExecutionError(Throwable throwable) {
        super(throwable);
    }

    public JobExecutionError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * @return actual error thrown during Job execution
     */
    public Throwable getThrowable() {
        // Returns the throwable given to the constructor, which may be null.
        return getCause();
    }
}
