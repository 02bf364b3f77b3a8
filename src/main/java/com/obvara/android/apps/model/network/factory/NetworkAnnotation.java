package com.obvara.android.apps.model.network.factory;

import android.support.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations kept at runtime so that NetJobFactory can read them through reflection when a proxy
 * method is called.
 */
public class NetworkAnnotation {

    public enum SerializerType{
        JSON,
        XML,
        BODY_MAP
    }

    /**
     * POST and DELETE send the RequestBody argument. GET ignores it.
     */
    public enum MethodType{
        GET,
        POST,
        DELETE
    }

    /**
     * Marks an interface method as creator of the job to execute
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface NetworkJob {
        @Nullable
        String endpoint();
        MethodType method();
        SerializerType outputSerialization();
        Class outputTarget();
    }
    /**
     * Marks a job argument as part of relative URL endpoint
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Path {
        /**
         * Placeholder name without delimiters, which NetJobFactory adds; for example "id" matches
         * "{id}" in the endpoint.
         */
        String value();
    }
    /**
     * Marks a job argument as content for the body of the request
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface RequestBody {
        /**
         * With BODY_MAP the argument must be a BodyMap, and inputContentType is not used.
         */
        SerializerType inputSerialization();
        Class inputTarget();
        String inputContentType();
    }

    /**
     * Marks a job argument as the endpoint that replaces the one declared in the job annotation
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CustomURL {}

    /**
     * Base url used for this job instead of the default one
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BaseURL {
        /**
         * Ignored when NoBaseURL is also present on the method.
         */
        String baseUrl();
    }

    /**
     * Flag. The endpoint of this job is a custom url not related with the standard baseUrl
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface NoBaseURL {}

}
