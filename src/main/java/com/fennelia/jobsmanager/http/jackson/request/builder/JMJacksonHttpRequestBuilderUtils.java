/*
 * Static helpers connect any IHttpJobBuilder to Jackson. One serializes an object to a JSON string
 * and sets it as the request body. The other builds the HTTP job and wraps it so its response is
 * parsed into a given class. The overloads without a mapper fall back to the shared default.
 */
package com.fennelia.jobsmanager.http.jackson.request.builder;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fennelia.jobsmanager.http.interfaces.request.builder.IHttpJob;
import com.fennelia.jobsmanager.http.interfaces.request.builder.IHttpJobBuilder;
import com.fennelia.jobsmanager.http.jackson.configuration.JMJacksonDefaultConfiguration;
import com.fennelia.jobsmanager.http.jackson.request.JMJacksonHttpJob;
import com.fennelia.jobsmanager.interfaces.IJob;

public class JMJacksonHttpRequestBuilderUtils {

    public static <E extends IHttpJobBuilder> E setJsonBody(E httpJobBuilder, Object jsonBody) throws JsonProcessingException {
        return setJsonBody(httpJobBuilder, jsonBody, JMJacksonDefaultConfiguration.getDefaultObjectMapper());
    }

    public static <E extends IHttpJobBuilder> E setJsonBody(E httpJobBuilder, Object jsonBody, ObjectMapper objectMapper) throws JsonProcessingException {
        // Serialization runs before the builder is touched, so a JsonProcessingException leaves
        // the builder unchanged. With the OkHttp builder, setting this body also makes the request
        // a POST.
        return httpJobBuilder.setHttpJobBody("application/json; charset=utf-8", objectMapper.writeValueAsString(jsonBody));
    }

    public static <JSON_OUTPUT> IJob<JSON_OUTPUT> createHttpJobWithJsonResult(IHttpJobBuilder httpJobBuilder, Class<JSON_OUTPUT> outputClass) {
        return createHttpJobWithJsonResult(httpJobBuilder, outputClass, JMJacksonDefaultConfiguration.getDefaultObjectMapper());
    }

    public static <JSON_OUTPUT> IJob<JSON_OUTPUT> createHttpJobWithJsonResult(IHttpJobBuilder httpJobBuilder, Class<JSON_OUTPUT> outputClass, ObjectMapper objectMapper) {
        // build runs here, so the endpoint, headers and body must already be set on the builder
        // before this call.
        IHttpJob httpJob = httpJobBuilder.build();
        return new JMJacksonHttpJob<>(httpJob, outputClass, objectMapper);
    }
}
