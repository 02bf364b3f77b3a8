// Stands in for the AWS SDK's SNS SetEndpointAttributesRequest: attributes to write to an endpoint.
package com.amazonaws.services.sns.model;

import java.util.Map;

public class SetEndpointAttributesRequest {

    private String mEndpointArn;
    private Map<String, String> mAttributes;

    public SetEndpointAttributesRequest withEndpointArn(String endpointArn) {
        mEndpointArn = endpointArn;
        return this;
    }

    public SetEndpointAttributesRequest withAttributes(Map<String, String> attributes) {
        mAttributes = attributes;
        return this;
    }

    public String getEndpointArn() {
        return mEndpointArn;
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }
}
