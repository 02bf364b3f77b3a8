// Stands in for the AWS SDK's SNS CreatePlatformEndpointResult: the new endpoint's ARN.
package com.amazonaws.services.sns.model;

public class CreatePlatformEndpointResult {

    private final String mEndpointArn;

    public CreatePlatformEndpointResult(String endpointArn) {
        mEndpointArn = endpointArn;
    }

    public String getEndpointArn() {
        return mEndpointArn;
    }
}
