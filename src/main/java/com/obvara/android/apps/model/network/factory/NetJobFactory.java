/*
 * Turns calls on an annotated interface into IJob objects from the jobs manager library. A dynamic
 * proxy handles each call: createAnnotationBean reads the method's NetworkJob, BaseURL or
 * NoBaseURL, and parameter annotations, together with the arguments, into an AnnotationBean. The
 * handler then picks an OkHttp job builder by HTTP verb, attaches the body for non-GET calls, and
 * wraps the builder in a job that parses the response as JSON or XML. Base URL, path delimiters
 * and timeouts are static fields shared with NetJobBuilder and read on every call.
 */
package com.obvara.android.apps.model.network.factory;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fennelia.jobsmanager.http.jackson.request.builder.JMJacksonHttpRequestBuilderUtils;
import com.fennelia.jobsmanager.http.okhttp.request.builder.JMOkHttpJobBuilder;
import com.fennelia.jobsmanager.http.simplexml.configuration.JMSimpleXmlDefaultConfiguration;
import com.fennelia.jobsmanager.http.simplexml.request.builder.JMSimpleXmlHttpRequestBuilderUtils;
import com.fennelia.jobsmanager.interfaces.IJob;

import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import okhttp3.FormBody;

public class NetJobFactory {

    /**
     * Prefix for every endpoint unless the method has NoBaseURL or its own BaseURL; the empty
     * default leaves endpoints unchanged.
     */
    static String _baseUrl = "";
    /**
     * Path placeholders are written as start + name + end; with "{" and "}", a Path("id")
     * parameter replaces "{id}". If either delimiter is null or empty, the bare name is replaced
     * instead.
     */
    static String _startDelimiterChar = "{";
    static String _endDelimiterChar = "}";
    /**
     * Connect and read timeouts are handed unchanged to each request builder when a call is made,
     * so changes through NetJobBuilder affect later calls.
     */
    static int _timeOutConnect = 20 * 1000;
    static int _timeOutRead = 10 * 1000;

    <T> T create(final Class<T> service) {

        //noinspection unchecked
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method != null) {
                    // Object methods such as toString or hashCode run on the handler instance
                    // rather than the proxy, so they never reach the annotation lookup, which
                    // needs a NetworkJob annotation.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    IJob iJob = null;
                    AnnotationBean annotationBeanObj = createAnnotationBean(method, args);
                    String contentType = annotationBeanObj.getInputContentType();
                    String inputJsonBody = null;
                    String inputXmlBody = null;
                    // The body is serialised to both JSON (Jackson) and XML (Simple XML persister)
                    // before the input type is consulted; only one string is used below, but the
                    // argument must be writable by both.
                    if (annotationBeanObj.getInputBody() != null) {
                        inputJsonBody = (new ObjectMapper()).writeValueAsString(annotationBeanObj.getInputBody());
                        StringWriter writer = new StringWriter();
                        JMSimpleXmlDefaultConfiguration.getDefaultPersister().write(annotationBeanObj.getInputBody(), writer);
                        inputXmlBody = writer.toString();
                    }
                    JMOkHttpJobBuilder connectionBuilder = null;
                    // POST starts from a GET builder; the body is set below
                    switch (annotationBeanObj.getConnectionMethod()) {
                        case DELETE:
                            connectionBuilder = getBuilderForDeleteRequest(annotationBeanObj.getUrl());
                            break;
                        case GET:
                            connectionBuilder = getBuilderForGetRequest(annotationBeanObj.getUrl());
                            break;
                        case POST:
                            connectionBuilder = getBuilderForGetRequest(annotationBeanObj.getUrl());
                            break;
                    }

                    // GET calls get no body. POST and DELETE methods need a RequestBody parameter,
                    // since inputSerialization is only set from one and switching on null throws
                    // NullPointerException.
                    if (annotationBeanObj.getConnectionMethod() != NetworkAnnotation.MethodType.GET) {
                        switch (annotationBeanObj.getInputSerialization()) {
                            case JSON:
                                // A JSON DELETE keeps the DELETE verb and gains a body; a JSON
                                // POST turns the GET-built request into a POST.
                                if (annotationBeanObj.getConnectionMethod() == NetworkAnnotation.MethodType.DELETE) {
                                    connectionBuilder.setDeleteMethod(contentType, inputJsonBody);
                                } else {
                                    connectionBuilder.setPostMethod(contentType, inputJsonBody);
                                }
                                break;
                            case XML:
                                // XML input is attached through setHttpJobBody for both POST and
                                // DELETE, with the content type taken from the RequestBody
                                // annotation.
                                connectionBuilder.setHttpJobBody(contentType, inputXmlBody);
                                break;
                            case BODY_MAP:
                                // BODY_MAP sends the form built from the BodyMap argument; that
                                // form is null when the map is empty or the argument is not a
                                // BodyMap.
                                connectionBuilder.setPostMethod(annotationBeanObj.getInputFormBody());
                                break;
                        }
                    }

                    // BODY_MAP has no case here, so that output type leaves iJob null and the
                    // proxy returns null.
                    switch (annotationBeanObj.getOutputSerialization()) {
                        case JSON:
                            iJob = JMJacksonHttpRequestBuilderUtils.createHttpJobWithJsonResult(connectionBuilder, annotationBeanObj.getOutputTarget());
                            break;
                        case XML:
                            iJob = JMSimpleXmlHttpRequestBuilderUtils.createHttpJobWithSimpleXmlResult(connectionBuilder, annotationBeanObj.getOutputTarget());
                            break;
                    }

                    return iJob;
                }
                return null;
            }

        });
    }

    /**
     * Both builders set the verb, endpoint and current static timeouts; the caller adds any body.
     */
    private static JMOkHttpJobBuilder getBuilderForGetRequest(String absoluteUrl){
        return JMOkHttpJobBuilder.newRequest().setGetMethod()
                .setEndpoint(absoluteUrl)
                .setReadTimeout(_timeOutRead)
                .setConnectTimeout(_timeOutConnect);
    }

    private static JMOkHttpJobBuilder getBuilderForDeleteRequest(String absoluteUrl){
        return JMOkHttpJobBuilder.newRequest().setDeleteMethod()
                .setEndpoint(absoluteUrl)
                .setReadTimeout(_timeOutRead)
                .setConnectTimeout(_timeOutConnect);
    }

    /**
     * The base URL is null under NoBaseURL, otherwise the method's BaseURL value, otherwise the
     * shared default. The parameters are then scanned in declaration order.
     */
    private AnnotationBean createAnnotationBean(Method method, Object[] args){
        AnnotationBean annotationBeanObj = new AnnotationBean();
        NetworkAnnotation.NetworkJob networkJob = method.getAnnotation(NetworkAnnotation.NetworkJob.class);
        annotationBeanObj.setConnectionMethod(networkJob.method());
        annotationBeanObj.setOutputSerialization(networkJob.outputSerialization());
        annotationBeanObj.setOutputTarget(networkJob.outputTarget());
        String relativeUrl = networkJob.endpoint();
        String defaultBaseUrl;
        NetworkAnnotation.NoBaseURL noBaseURLPathAnnotation = method.getAnnotation(NetworkAnnotation.NoBaseURL.class);
        NetworkAnnotation.BaseURL baseURLPathAnnotation = method.getAnnotation(NetworkAnnotation.BaseURL.class);
        if (noBaseURLPathAnnotation != null){
            defaultBaseUrl = null;
        }else if (baseURLPathAnnotation != null && baseURLPathAnnotation.baseUrl() != null){
            defaultBaseUrl = baseURLPathAnnotation.baseUrl();
        }else{
            defaultBaseUrl = _baseUrl;
        }

        // index counts parameters, not annotations, so it advances once per parameter after all of
        // that parameter's annotations are handled.
        int index = 0;
        Annotation[][] annotationForParameter = method.getParameterAnnotations();
        for (Annotation[] eachArrayOfAnnotations : annotationForParameter){
            for(int i = 0; i < eachArrayOfAnnotations.length; i++){
                Annotation annotation = eachArrayOfAnnotations[i];
                if (annotation instanceof NetworkAnnotation.Path) {
                    NetworkAnnotation.Path routeParamAnnotation = (NetworkAnnotation.Path) annotation;
                    if (args.length > index) {
                        Object object = args[index];
                        String startPathDelimiter = _startDelimiterChar;
                        String endPathDelimiter = _endDelimiterChar;
                        String replace = routeParamAnnotation.value();
                        // Wrap the placeholder name in the delimiters only when both are set
                        if (startPathDelimiter != null && startPathDelimiter.length() > 0
                                && endPathDelimiter != null && endPathDelimiter.length() > 0){
                            replace = startPathDelimiter.concat(replace);
                            replace = replace.concat(endPathDelimiter);
                        }
                        // Only String arguments substitute, and replace swaps every occurrence:
                        // endpoint "teams/{id}/players/{id}" with "7" gives "teams/7/players/7". A
                        // non-String argument or an absent placeholder leaves the URL as is.
                        if (object instanceof String && relativeUrl.contains(replace)) {
                            relativeUrl = relativeUrl.replace(replace, (String) object);
                        }
                    }
                }else if (annotation instanceof NetworkAnnotation.RequestBody){
                    NetworkAnnotation.RequestBody requestBodyAnnotation = (NetworkAnnotation.RequestBody)annotation;
                    annotationBeanObj.setInputSerialization(requestBodyAnnotation.inputSerialization());
                    // For BODY_MAP, the content type and raw body stay unset and only the form is
                    // stored.
                    if (annotationBeanObj.getInputSerialization() == NetworkAnnotation.SerializerType.BODY_MAP){
                        if (args.length > index && args[index] instanceof BodyMap){
                            BodyMap inputBodyMap = (BodyMap)args[index];
                            FormBody fromBody = convertBodyMapIntoFormBody(inputBodyMap);
                            annotationBeanObj.setInputFormBody(fromBody);
                        }
                    }else{
                        annotationBeanObj.setInputContentType(requestBodyAnnotation.inputContentType());
                        annotationBeanObj.setInputTarget(requestBodyAnnotation.inputTarget());
                        if (args.length > index){
                            annotationBeanObj.setInputBody(args[index]);
                        }
                    }
                }else if(annotation instanceof NetworkAnnotation.CustomURL){
                    // CustomURL replaces the whole relative endpoint, including earlier
                    // substitutions. Because parameters are handled in order, a later Path
                    // parameter still substitutes into the new URL.
                    if (args.length > index && args[index] instanceof String){
                        relativeUrl = (String)args[index];
                    }
                }
            }
            index++;
        }
        // concat adds no separator, so base "B/" plus endpoint "teams/7" gives "B/teams/7"; under
        // NoBaseURL the endpoint alone is used.
        defaultBaseUrl = defaultBaseUrl != null ? defaultBaseUrl : "";
        annotationBeanObj.setUrl(defaultBaseUrl.concat(relativeUrl));
        return annotationBeanObj;
    }

    private FormBody convertBodyMapIntoFormBody(BodyMap inputBodyMap){
        // An empty or missing map yields null rather than an empty form.
        if (inputBodyMap == null || inputBodyMap.size() <= 0){
            return null;
        }
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Fields follow the HashMap iteration order, which is unspecified, so form field order is
        // not fixed.
        for (String key : inputBodyMap.keySet()){
            formBodyBuilder.add(key, inputBodyMap.get(key));
        }
        return formBodyBuilder.build();
    }
}
