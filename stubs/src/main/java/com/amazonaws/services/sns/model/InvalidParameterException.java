// Stands in for the AWS SDK's SNS InvalidParameterException: a request the service refuses.
package com.amazonaws.services.sns.model;

public class InvalidParameterException extends RuntimeException {

    public InvalidParameterException(String errorMessage) {
        super(errorMessage);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
