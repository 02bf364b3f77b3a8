// Stands in for the AWS SDK's SNS GetEndpointAttributesResult: the endpoint's attributes.
package com.amazonaws.services.sns.model;

import java.util.Map;

public class GetEndpointAttributesResult {

    private final Map<String, String> mAttributes;

    public GetEndpointAttributesResult(Map<String, String> attributes) {
        mAttributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }
}
