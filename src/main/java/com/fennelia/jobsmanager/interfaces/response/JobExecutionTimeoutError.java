package com.fennelia.jobsmanager.interfaces.response;

/**
 * Generic representation of a Job Execution Timeout
 *
 */
public class JobExecutionTimeoutError extends Exception {

}
