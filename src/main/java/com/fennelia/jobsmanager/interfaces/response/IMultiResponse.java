package com.fennelia.jobsmanager.interfaces.response;

/**
 * Interface for classes whose purpose is to handle and provide responses for Multi Job Requests
 * <P>
 * This means that execution responses for every Job Request contained in Multi Job Request
 * should be accessible through this Multi Response result
 *
 */
public interface IMultiResponse {

    /**
     * This is expected to provide information how many Job Request results it contains
     * <P>
     * See {@link IMultiResponseEntry}
     *
     * @return Number of scheduled Job Requests
     */
    int getResultCount();

    /**
     * Gets Job Execution result information by requestIndentifier
     * <P>
     * If you are using Generics when creating Requests, you can directly get result for that
     * particular Job Requests by expecting it's generic result type
     * <P>
     * Object requestIndentifier -> IMultiResponseEntry requestResult
     *
     * @param requestIndentifier Identifier of Job Request of which result you want
     * @return Job Request result
     */
    IMultiResponseEntry getExecutionResult(Object requestIndentifier);

    /**
     * Is called when executing a request with requestIdendifier is successful
     *
     * @param requestIndentifier Identifier of Job Request which has finised successfully
     * @param result             Request result instance
     */
    void setExecutionSuccess(Object requestIndentifier, Object result);

    /**
     * Is called when execution a request with requestIdentifier has failed
     *
     * @param requestIndentifier Identifier of Job Request which has finised unsuccessfully
     * @param error              Request error instance
     */
    void setExecutionFailed(Object requestIndentifier, JobExecutionError error);

    /**
     * <P>
     * Generic result/response interface for each separate Job Request
     * <P>
     * It is kept simple: it has information if it is:
     * 1) failed - then it means that error can be obtained with {@link #getError()} method
     * 2) or it is successful - then it means that result can be obtained with {@link #getResult()}
     *
     */
    interface IMultiResponseEntry {

        /**
         * If Job Request has finished it will be propagated to this IMultiResponseEntry
         * <P>
         * {@link #isFailed()} should be called before trying to access error instance
         *
         * @return Job Execution error or null if it finished successfully
         */
        JobExecutionError getError();

        /**
         * If Job Request has finished it will be propagated to this IMultiResponseEntry
         * <P>
         * {@link #isFailed()} should be called before trying to access result instance
         *
         * @return Job Execution result instance or null if it failed
         */
        Object getResult();

        /**
         * @return Has job execution finished with an error
         */
        boolean isFailed();

    }
}
