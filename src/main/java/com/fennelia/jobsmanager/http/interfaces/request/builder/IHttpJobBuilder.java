/*
 * Produces an HTTP job and attaches a body given as a media type string plus text content.
 */
package com.fennelia.jobsmanager.http.interfaces.request.builder;

public interface IHttpJobBuilder {
    <E extends IHttpJob> E build();
    <E extends IHttpJobBuilder> E setHttpJobBody(String mediaTypeString, String content);
}
