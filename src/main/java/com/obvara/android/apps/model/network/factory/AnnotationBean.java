/*
 * Carries the settings of one network call from NetJobFactory.createAnnotationBean, which reads
 * them from a proxied method's annotations and arguments, to the invocation handler that builds
 * the request.
 */
package com.obvara.android.apps.model.network.factory;

import okhttp3.FormBody;

class AnnotationBean {
    /**
     * HTTP verb from the method's NetworkJob annotation; the factory switches on it to pick a
     * request builder.
     */
    private NetworkAnnotation.MethodType connectionMethod;
    /**
     * Full URL: the chosen base URL, or an empty string, concatenated with the relative endpoint
     * after path substitution.
     */
    private String url;
    /**
     * Selects whether the response is parsed with Jackson or Simple XML into outputTarget.
     */
    private NetworkAnnotation.SerializerType outputSerialization;
    private Class outputTarget;
    /**
     * Set only when a parameter carries RequestBody, so it is null otherwise; the factory switches
     * on it for non-GET calls.
     */
    private NetworkAnnotation.SerializerType inputSerialization;
    private String inputContentType;
    private Class inputTarget;
    /**
     * Filled only for BODY_MAP input from a non-empty BodyMap argument, otherwise null.
     */
    private FormBody inputFormBody;
    /**
     * Raw argument for JSON or XML input; the factory serialises it to both formats before
     * choosing one.
     */
    private Object inputBody;

    public NetworkAnnotation.MethodType getConnectionMethod() {
        return connectionMethod;
    }

    public void setConnectionMethod(NetworkAnnotation.MethodType connectionMethod) {
        this.connectionMethod = connectionMethod;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public NetworkAnnotation.SerializerType getOutputSerialization() {
        return outputSerialization;
    }

    public void setOutputSerialization(NetworkAnnotation.SerializerType outputSerialization) {
        this.outputSerialization = outputSerialization;
    }

    public Class getOutputTarget() {
        return outputTarget;
    }

    public void setOutputTarget(Class outputTarget) {
        this.outputTarget = outputTarget;
    }

    public NetworkAnnotation.SerializerType getInputSerialization() {
        return inputSerialization;
    }

    public void setInputSerialization(NetworkAnnotation.SerializerType inputSerialization) {
        this.inputSerialization = inputSerialization;
    }

    public String getInputContentType() {
        return inputContentType;
    }

    public void setInputContentType(String inputContentType) {
        this.inputContentType = inputContentType;
    }

    public Class getInputTarget() {
        return inputTarget;
    }

    public void setInputTarget(Class inputTarget) {
        this.inputTarget = inputTarget;
    }

    public void setInputFormBody(FormBody formBody) {
        this.inputFormBody = formBody;
    }

    public FormBody getInputFormBody() {
        return inputFormBody;
    }

    public Object getInputBody() {
        return inputBody;
    }

    public void setInputBody(Object inputBody) {
        this.inputBody = inputBody;
    }
}
