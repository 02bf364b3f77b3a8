// Stands in for the AWS SDK's SNS NotFoundException: the endpoint or resource does not exist.
package com.amazonaws.services.sns.model;

public class NotFoundException extends RuntimeException {

    public NotFoundException(String errorMessage) {
        super(errorMessage);
    }
}
