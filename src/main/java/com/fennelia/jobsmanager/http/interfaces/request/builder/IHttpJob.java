/*
 * Marks a job whose execution yields an HTTP response, so HTTP jobs fit the generic job type.
 */
package com.fennelia.jobsmanager.http.interfaces.request.builder;

import com.fennelia.jobsmanager.http.interfaces.response.IHttpJobResponse;
import com.fennelia.jobsmanager.interfaces.IJob;

public interface IHttpJob extends IJob<IHttpJobResponse> {
}
