package com.fennelia.jobsmanager.http.simplexml.request.builder;

import com.fennelia.jobsmanager.http.interfaces.request.builder.IHttpJob;
import com.fennelia.jobsmanager.http.interfaces.request.builder.IHttpJobBuilder;
import com.fennelia.jobsmanager.http.simplexml.configuration.JMSimpleXmlDefaultConfiguration;
import com.fennelia.jobsmanager.http.simplexml.request.JMSimpleXmlHttpJob;

import java.io.StringWriter;

import org.simpleframework.xml.core.Persister;

public class JMSimpleXmlHttpRequestBuilderUtils {

    private JMSimpleXmlHttpRequestBuilderUtils() {
    }

    /**
     * Set XML body with default serializer
     *
     * @param httpRequestBuilder request builder
     * @param body               body to be serialized
     * @param <E>                request builder type
     * @return request builder with set body
     * @throws Exception XML serialization exception
     * @see JMSimpleXmlHttpRequestBuilderUtils#setJsonBody(IHttpJobBuilder, Object, Persister)
     */
    public static <E extends IHttpJobBuilder> E setJsonBody(E httpRequestBuilder, Object body) throws Exception {
        // Reads the shared default Persister on every call, so a later setDefaultPersister applies
        // to later bodies.
        return setJsonBody(httpRequestBuilder, body, JMSimpleXmlDefaultConfiguration.getDefaultPersister());
    }

    /**
     * Sets XML body with given serializer
     *
     * @param httpRequestBuilder request builder
     * @param body               model to be serialized
     * @param persister          serializer used to serialize
     * @param <E>                request builder type
     * @return request builder with set body
     * @throws Exception XML serialization exception
     */
    public static synchronized <E extends IHttpJobBuilder> E setJsonBody(
            E httpRequestBuilder, Object body, Persister persister) throws Exception {
        StringWriter stringWriter = new StringWriter();
        persister.write(body, stringWriter);
        // The content type is fixed to XML in UTF-8 whatever the persister writes. Any exception
        // from write propagates before the builder is touched.
        return httpRequestBuilder.setHttpJobBody("application/xml; charset=utf-8", stringWriter.toString());
    }

    /**
     * Create request to be executed with default settings
     *
     * @param httpRequestBuilder built with http connection preferences
     * @param returnType         class type to be returned as a result
     * @param <XML_OUTPUT>       type of the model returned
     * @return request that can be executed
     * @see JMSimpleXmlHttpRequestBuilderUtils#createHttpJobWithSimpleXmlResult(IHttpJobBuilder, Class, Persister, boolean)
     */
    public static <XML_OUTPUT> JMSimpleXmlHttpJob<XML_OUTPUT> createHttpJobWithSimpleXmlResult(
            IHttpJobBuilder httpRequestBuilder, Class<XML_OUTPUT> returnType) {
        // Reads the shared Persister and strict flag now; later configuration changes do not reach
        // this job.
        return createHttpJobWithSimpleXmlResult(
                httpRequestBuilder,
                returnType,
                JMSimpleXmlDefaultConfiguration.getDefaultPersister(),
                JMSimpleXmlDefaultConfiguration.isStrictMode());
    }

    /**
     * Creates job with forced XML parsing after request
     *
     * @param httpRequestBuilder http connection preferences
     * @param returnType         class type to be returned as a result
     * @param persister          serializer used for parsing
     * @param strictModel        whether XML parsing should be strict
     * @param <XML_OUTPUT>       type of the model returned
     * @return request that can be executed
     */
    public static <XML_OUTPUT> JMSimpleXmlHttpJob<XML_OUTPUT> createHttpJobWithSimpleXmlResult(
            IHttpJobBuilder httpRequestBuilder, Class<XML_OUTPUT> returnType, Persister persister, boolean strictModel) {
        // build() is called once, when the job is created, not each time the job executes.
        IHttpJob httpJob = httpRequestBuilder.build();
        // The persister and strict flag are kept for every later execute() call.
        return new JMSimpleXmlHttpJob<>(httpJob, returnType, persister, strictModel);
    }
}
