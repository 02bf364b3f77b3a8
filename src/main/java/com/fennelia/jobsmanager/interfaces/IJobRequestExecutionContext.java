package com.fennelia.jobsmanager.interfaces;

/**
 * Marker interface for context for given Job Request
 *
 */
public interface IJobRequestExecutionContext {

}
