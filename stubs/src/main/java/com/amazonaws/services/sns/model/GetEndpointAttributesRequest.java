// Stands in for the AWS SDK's SNS GetEndpointAttributesRequest: names the endpoint to read.
package com.amazonaws.services.sns.model;

public class GetEndpointAttributesRequest {

    private String mEndpointArn;

    public GetEndpointAttributesRequest withEndpointArn(String endpointArn) {
        mEndpointArn = endpointArn;
        return this;
    }

    public String getEndpointArn() {
        return mEndpointArn;
    }
}
