/*
 * Exposes an HTTP response's status code and body bytes, and reading the body may throw.
 */
package com.fennelia.jobsmanager.http.interfaces.response;

public interface IHttpJobResponse {
    int getStatusCode();
    byte[] getResponseData() throws Exception;
}
